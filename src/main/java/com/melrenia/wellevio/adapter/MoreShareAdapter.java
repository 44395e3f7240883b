/*
 * Drives a fixed seven-row share menu with no backing data. Even positions 0, 2 and 4 are spacers,
 * odd positions 1, 3 and 5 are the three share entries, and position 6 is a footer. Only the three
 * entries are enabled, matching the rows getView builds with an icon and title.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;

@SuppressLint("InflateParams")
public class MoreShareAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	public MoreShareAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Three spacers, three entries and one footer make seven.
		return 7;
	}

	@Override
	public Object getItem(int position) {
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Must match the entry positions used in getView, or spacers would become clickable.
		if (position == 1 || position == 3 || position == 5) {
			return true;
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0 || position == 2 || position == 4) {
			convertView = mInflater.inflate(R.layout.base_list_items_sep_20,
					null);
		} else if (position == 1 || position == 3 || position == 5) {
			convertView = mInflater.inflate(R.layout.more_share_items, null);
			ImageView itemIcon = (ImageView) convertView
					.findViewById(R.id.itemIcon);
			TextView itemTitle = (TextView) convertView
					.findViewById(R.id.itemTitle);
			if (position == 1) {
				itemIcon.setImageResource(R.drawable.share168_1);
				itemTitle.setText("短信推荐给朋友");
			} else if (position == 3) {
				itemIcon.setImageResource(R.drawable.share168_2);
				itemTitle.setText("微信推荐给朋友");
			} else if (position == 5) {
				itemIcon.setImageResource(R.drawable.share168_3);
				itemTitle.setText("二维码扫描");
			}

			TextView line1 = (TextView) convertView.findViewById(R.id.line1);
			TextView line2 = (TextView) convertView.findViewById(R.id.line2);
			// Each entry stands alone between spacers, so all three use line2 and hide line1.
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
		} else {
			// Only position 6 reaches this branch.
			convertView = mInflater.inflate(R.layout.base_list_items_footer_80,
					null);
		}
		return convertView;
	}

}
