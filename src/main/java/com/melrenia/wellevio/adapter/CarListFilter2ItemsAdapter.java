/*
 * Builds the inner item rows of the car list filter, one row per map in dataList. Each row shows
 * the map's "v" text and a marker and text colour driven by its "selected" value. When the host
 * activity's selected field is 0, the row also shows a price from "v2". Each view keeps its map as
 * its tag so the click listener in CarListFilterAdapter2 can hand that map back to the activity.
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

import com.melrenia.wellevio.CarListFilterActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams") public class CarListFilter2ItemsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	private CarListFilterActivity exActivity;
	/**
	 * Both colours are resolved once in the constructor, so getView only swaps them: blue for a
	 * selected row and black otherwise.
	 */
	private ColorStateList font_blue_nav,font_black;

	public CarListFilter2ItemsAdapter(Context context,
                                      List<Map<String, String>> dataList) {
		this.mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		// The context must be a CarListFilterActivity, because getView reads its selected field;
		// any other context makes this cast throw.
		exActivity = (CarListFilterActivity) context;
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

	/**
	 * A fresh view is inflated on every call and convertView is ignored, so every piece of row
	 * state below is set from scratch.
	 */
	@Override  public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemMap = dataList.get(position);
		View view;
		// When the activity's selected field is 0, rows use the model layout and fill itemPrice
		// from "v2"; any other value gives the plain layout with no price.
		if(exActivity.selected == 0){
			view = mInflater.inflate(R.layout.car_list_filter_2_items_model,
					null);
			TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
			itemPrice.setText(itemMap.get("v2"));
		}else{
			view = mInflater.inflate(R.layout.car_list_filter_2_items,
					null);
		}

		TextView contentText = (TextView) view.findViewById(R.id.itemContent);
		contentText.setText(itemMap.get("v"));

		TextView itemSelected = (TextView) view.findViewById(R.id.itemSelected);
		// Each map needs a "selected" entry. Only the exact string "1" marks the row, any other
		// value counts as unselected, and a missing entry throws here.
		if (itemMap.get("selected").equals("1")) {
			itemSelected.setVisibility(View.VISIBLE);
			contentText.setTextColor(font_blue_nav);
		} else {
			itemSelected.setVisibility(View.GONE);
			contentText.setTextColor(font_black);
		}

		view.setTag(itemMap);

		// Only the final row hides line1. With four items, position 3 hides it and positions 0 to
		// 2 keep it.
		if (position == dataList.size() - 1) {
			TextView line1 = (TextView) view.findViewById(R.id.line1);
			line1.setVisibility(View.GONE);
		}
		return view;
	}

}
