/*
 * Shows flat string maps either as section headers ("t" equals "title") or as selectable entries,
 * followed by one footer row that has no map behind it. getCount adds one row for the footer, and
 * isEnabled and getView test position == listData.size() first, so the footer index never reaches
 * listData. Entries show "name", "count" plus a suffix, a price only when "t" is "mid", and blue
 * text with a check image when "selected" is "1".
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

/**
 * 平台车源 （厂商车源）品系车源
 */
public class CarList2Adapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;

	private List<Map<String, String>> listData;
	private String tag;

	public CarList2Adapter(Context context, List<Map<String, String>> listData) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.listData = listData;
	}

	public int getCount() {
		// For example, 4 maps give 5 rows, and position 4 is the footer.
		return listData.size() + 1;
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public boolean isEnabled(int position) {
		// Headers and the footer cannot be clicked; only entry rows are enabled.
		if (position != listData.size()) {
			Map<String, String> itemMap = listData.get(position);
			return (!itemMap.get("t").equals("title"));
		} else {
			return false;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		if (position == listData.size()) {// 列表最后
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else {
			Map<String, String> itemMap = listData.get(position);
			if (itemMap.get("t").equals("title")) {
				view = mInflater.inflate(R.layout.base_list_items_tag_25, null);
				TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
				itemContent.setText(itemMap.get("content"));
			} else {
				view = mInflater.inflate(R.layout.car_list2_items, null);
				TextView contentText = (TextView) view.findViewById(R.id.itemContent);
				TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
				TextView itemNumber = (TextView) view.findViewById(R.id.itemNumber);
				ImageView selectedImg = (ImageView) view.findViewById(R.id.selectedImg);

				contentText.setText(itemMap.get("name"));
				// For any "t" other than "mid", the price view keeps whatever text the layout
				// gives it.
				if (itemMap.get("t").equals("mid")) {
					itemPrice.setText(itemMap.get("price"));
				}
				itemNumber.setText(itemMap.get("count") + "条");
				// Both branches set the text colour and the image visibility, so every row gets an
				// explicit state.
				if (itemMap.get("selected").equals("1")) {
					contentText.setTextColor(view.getResources().getColor(R.color.font_blue));
					selectedImg.setVisibility(View.VISIBLE);
				} else {
					contentText.setTextColor(view.getResources().getColor(R.color.font_black));
					selectedImg.setVisibility(View.GONE);
				}
			}
		}
		return view;
	}
}
