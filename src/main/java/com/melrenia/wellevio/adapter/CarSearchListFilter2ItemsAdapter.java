/*
 * Renders the inner item rows of the car search filter, one row per map in dataList. Each row
 * shows the map's "v" text, with a visible marker and blue text when "selected" is "1" and black
 * text otherwise. Unlike the car list version, every row uses the same layout and shows no price.
 * Each view keeps its map as its tag for the click listener in CarSearchListFilterAdapter2.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.CarSearchListFilterActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint({ "InflateParams", "ViewHolder" }) public class CarSearchListFilter2ItemsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	private CarSearchListFilterActivity exActivity;
	private ColorStateList font_blue_nav, font_black;

	public CarSearchListFilter2ItemsAdapter(Context context,
			List<Map<String, String>> dataList) {
		this.mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		// The context must be a CarSearchListFilterActivity; any other context makes this cast
		// throw.
		exActivity = (CarSearchListFilterActivity) context;
		font_blue_nav = exActivity.getResources().getColorStateList(
				R.color.font_blue_nav);
		font_black = exActivity.getResources().getColorStateList(
				R.color.font_black);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemMap = dataList.get(position);
		View view;
		// A new view is inflated on every call and convertView is ignored, so colour and
		// visibility are always set again below.
		view = mInflater.inflate(R.layout.car_list_filter_2_items, null);

		TextView contentText = (TextView) view.findViewById(R.id.itemContent);
		contentText.setText(itemMap.get("v"));

		TextView itemSelected = (TextView) view.findViewById(R.id.itemSelected);
		// Each map needs a "selected" entry. Only "1" counts as selected, and a missing entry
		// throws here.
		if (itemMap.get("selected").equals("1")) {
			itemSelected.setVisibility(View.VISIBLE);
			contentText.setTextColor(font_blue_nav);
		} else {
			itemSelected.setVisibility(View.GONE);
			contentText.setTextColor(font_black);
		}

		view.setTag(itemMap);

		// Only the last row hides line1. With three items, only position 2 hides it.
		if (position == dataList.size() - 1) {
			TextView line1 = (TextView) view.findViewById(R.id.line1);
			line1.setVisibility(View.GONE);
		}
		return view;
	}

}
