/*
 * Builds list rows from string maps. A map whose "c" value is "ad" becomes an image row: its
 * picture is loaded with Picasso from "imgsrc", it shows "title" and an optional recommend badge.
 * Any other map becomes a plain text row that shows "t" with its arrow image made visible. Every
 * row is tagged with its map, and only the last row swaps its line1 divider for line2.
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

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class CarIndex2ItemsAdapter extends BaseAdapter {
	/**
	 * Shared by every getView call to inflate row layouts; Picasso loads the ad images
	 * asynchronously into the row's ImageView.
	 */
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	private Picasso pi;

	public CarIndex2ItemsAdapter(Context context, List<Map<String, String>> dataList) {
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.pi=Picasso.with(context);
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemMap;
		itemMap = dataList.get(position);
		
		View view;
		// Every map needs a non-null "c" value, and "ad" maps also need "recommend", or the equals
		// calls throw. The convertView argument is not used, so each call inflates a fresh row.
		if (itemMap.get("c").equals("ad")) {
			view = mInflater.inflate(R.layout.car_index_2_items_ad, null);
			ImageView itemImage = (ImageView) view.findViewById(R.id.itemImage);
			pi.load(itemMap.get("imgsrc")).into(itemImage);
			
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemMap.get("title"));
			
			ImageView itemRecommend = (ImageView) view.findViewById(R.id.itemRecommend);
			// Only the exact string "1" shows the badge, and any other value hides it.
			if(itemMap.get("recommend").equals("1")){
				itemRecommend.setVisibility(View.VISIBLE);
			}else{
				itemRecommend.setVisibility(View.GONE);
			}
		} else {
			view = mInflater.inflate(R.layout.base_list_items_simple, null);
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			contentText.setText(itemMap.get("t"));
			
			ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
			nextStep.setVisibility(View.VISIBLE);
		}
		// Click handlers can read the row's map back with getTag().
		view.setTag(itemMap);
		
		// With 3 maps, only position 2 hides line1 and shows line2, so the final row ends with a
		// different divider; the other rows keep the layout's defaults.
		if (position == dataList.size() - 1) {
			TextView line1 = (TextView) view.findViewById(R.id.line1);
			TextView line2 = (TextView) view.findViewById(R.id.line2);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
		}
		return view;
	}
}
