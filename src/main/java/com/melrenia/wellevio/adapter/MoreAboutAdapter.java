/*
 * Drives the fixed eight-row "about" list: row 0 is a header, rows 1 to 6 are entries each with
 * its own icon and title, and row 7 is a footer. There is no backing data, so getItem returns an
 * empty string for every position. The constructor casts its context to the about activity, and
 * the version row reads that activity's hasNewVersion flag each time the row is built.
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

import com.melrenia.wellevio.MoreAboutActivity;
import com.melrenia.wellevio.R;

@SuppressLint("InflateParams")
public class MoreAboutAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private MoreAboutActivity exActivity;

	public MoreAboutAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		exActivity = (MoreAboutActivity) context;
	}

	@Override
	public int getCount() {
		// One header, six entries and one footer make eight.
		return 8;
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
		// Only the six entries (1 to 6) are clickable; the header and footer are not.
		if (position <= 0 || position > 6) {
			return false;
		}
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			convertView = mInflater.inflate(
					R.layout.more_about_items_header, null);
		} else if (position <= 0 || position > 6) {
			convertView = mInflater.inflate(R.layout.base_list_items_footer_80,
					null);
		} else {
			convertView = mInflater.inflate(R.layout.more_about_items, null);
			ImageView itemIcon = (ImageView) convertView
					.findViewById(R.id.itemIcon);
			TextView itemTitle = (TextView) convertView
					.findViewById(R.id.itemTitle);
			TextView line1 = (TextView) convertView.findViewById(R.id.line1);
			TextView line2 = (TextView) convertView.findViewById(R.id.line2);
			if (position == 1) {
				itemIcon.setImageResource(R.drawable.about_icon1);
				itemTitle.setText("联系我们");
				// Entries 1 to 5 show line1 as the divider; entry 6 shows line2 instead because it
				// ends the group.
				line1.setVisibility(View.VISIBLE);
			} else if (position == 2) {
				itemIcon.setImageResource(R.drawable.about_icon2);
				itemTitle.setText("汇款账户");
				line1.setVisibility(View.VISIBLE);
			} else if (position == 3) {
				itemIcon.setImageResource(R.drawable.about_icon6);
				itemTitle.setText("车行168介绍");
				line1.setVisibility(View.VISIBLE);
			} else if (position == 4) {
				itemIcon.setImageResource(R.drawable.about_icon3);
				itemTitle.setText("检查新版本");
				line1.setVisibility(View.VISIBLE);
				// The flag is read when the row is built, so a change appears only after the row
				// is rebuilt.
				if (exActivity.hasNewVersion) {
					TextView versionText = (TextView) convertView
							.findViewById(R.id.itemVersion);
					versionText.setText("有新版本");
					versionText.setVisibility(View.VISIBLE);
				}
			} else if (position == 5) {
				itemIcon.setImageResource(R.drawable.about_icon4);
				itemTitle.setText("意见反馈");
				line1.setVisibility(View.VISIBLE);
			} else if (position == 6) {
				itemIcon.setImageResource(R.drawable.about_icon5);
				itemTitle.setText("车行168用户服务使用协议");
				line2.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

}
