/*
 * Builds a fixed eleven-row menu whose layout for each row is hard-coded by position. Positions 0,
 * 2 and 6 are separators and 10 is a footer. Position 3 is the member services row with a dot, 9
 * is the contact row with a phone number, and 1, 4, 5, 7 and 8 use the standard item layout.
 * getItem returns an empty string for every row, so click handling has to go by position. The
 * xinwen flag and a stored preference decide whether the dots on rows 1 and 3 appear.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;

@SuppressLint({ "InflateParams" })
public class DiscoveryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	// When false, row 1 shows its dot.
	private boolean xinwen;

	public DiscoveryAdapter(Context context, boolean xinwen) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.xinwen = xinwen;
	}

	@Override
	public int getCount() {
		// This count must agree with the position checks in getView and isEnabled. Adding a row
		// means updating all three.
		return 11;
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
		// The enabled set is exactly the content rows. Separators 0, 2 and 6 and footer 10 do not
		// take clicks.
		if(position==1||position==4||position==5||position==7||position==8||position==9||position==3){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;

		if (position == 0 || position == 2 || position == 6) {
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		} else if (position == 10) {
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else if (position == 3) {
			view = mInflater.inflate(R.layout.discovery_items_services, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText("会员服务");
			ImageView itemIcon = (ImageView) view.findViewById(R.id.itemIcon);
			itemIcon.setImageResource(R.drawable.dis_icon7);
			TextView itemDot = (TextView) view.findViewById(R.id.itemDot);

			// The dot shows while the "is" entry in this preference file is missing or empty. Once
			// any non-empty value is stored there, the dot stays at its layout default the next
			// time the row is built.
			SharedPreferences settings = context.getSharedPreferences("sevices_hot",Context.MODE_PRIVATE);
			String str = settings.getString("is", "");
			
			if (str.equals("")) {
				itemDot.setVisibility(View.VISIBLE);
			}

		} else if (position == 9) {
			view = mInflater.inflate(R.layout.discovery_items_phone, null);
			ImageView itemIcon = (ImageView) view.findViewById(R.id.itemIcon);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			itemIcon.setImageResource(R.drawable.dis_icon5);
			titleText.setText("联系客服");
			TextView content = (TextView) view.findViewById(R.id.itemContent);
			content.setText("4000000000");

			TextView line1 = (TextView) view.findViewById(R.id.line1);
			TextView line2 = (TextView) view.findViewById(R.id.line2);

			// Shows line1 and hides line2, as rows 4 and 5 also do. Rows 1, 7 and 8 keep the
			// layout's defaults.
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.GONE);
		} else {
			view = mInflater.inflate(R.layout.discovery_items, null);

			ImageView itemIcon = (ImageView) view.findViewById(R.id.itemIcon);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			TextView itemDot = (TextView) view.findViewById(R.id.itemDot);
			
			// This branch is reached only for positions 1, 4, 5, 7 and 8, since every other
			// position is claimed above.
			if (position == 1) {
				itemIcon.setImageResource(R.drawable.dis_icon3);
				titleText.setText("168快报");
				
				if (!xinwen) {
					itemDot.setVisibility(View.VISIBLE);
				}
				
			} else if (position == 4) {
				itemIcon.setImageResource(R.drawable.dis_icon6);
				titleText.setText("找人/车商");

				TextView line1 = (TextView) view.findViewById(R.id.line1);
				TextView line2 = (TextView) view.findViewById(R.id.line2);

				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.GONE);
			} else if (position == 5) {
				itemIcon.setImageResource(R.drawable.dis_icon4);
				titleText.setText("车型资料库");

				TextView line1 = (TextView) view.findViewById(R.id.line1);
				TextView line2 = (TextView) view.findViewById(R.id.line2);

				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.GONE);
			} else if (position == 7) {
				itemIcon.setImageResource(R.drawable.dis_icon8);
				titleText.setText("推荐168给朋友");
			} else if (position == 8) {
				itemIcon.setImageResource(R.drawable.dis_icon9);
				titleText.setText("意见反馈");
			}
		}

		return view;

	}
}
