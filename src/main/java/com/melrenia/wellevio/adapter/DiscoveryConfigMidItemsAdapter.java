/*
 * Lists the models of one group of the configuration lookup, with name and price, tagging each row
 * with its map. The subclasses reuse mInflater and dataList and replace getView.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

/**
 * Model rows of one group of the configuration lookup: model name ("name") and guide price
 * ("price", in 万). Each row is tagged with its map, whose "id" the host opens.
 */
@SuppressLint("InflateParams")
public class DiscoveryConfigMidItemsAdapter extends BaseAdapter {
	protected LayoutInflater mInflater;
	/**
	 * Read by the subclasses' getView, so it stays protected.
	 */
	protected List<Map<String, String>> dataList;

	public DiscoveryConfigMidItemsAdapter(Context context, List<Map<String, String>> dataList) {
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemMap = dataList.get(position);

		// A new view is inflated on every call and convertView is never reused, so the line change
		// below cannot carry over to other rows.
		View view = mInflater.inflate(R.layout.discovery_config_mid_items, null);
		TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
		itemContent.setText(itemMap.get("name"));
		TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
		// The price text gets the 万 suffix here, so the data holds only the number.
		itemPrice.setText(itemMap.get("price") + "万");
		view.setTag(itemMap);

		// The last row of the group hides line1 and shows line2, e.g. the fifth row of a five-row
		// group.
		if (position == dataList.size() - 1) {
			TextView line1 = (TextView) view.findViewById(R.id.line1);
			TextView line2 = (TextView) view.findViewById(R.id.line2);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
		}
		return view;
	}
}
