/*
 * Shows filter or search-history entries as plain name rows with the next-step arrow hidden. Each
 * row carries its map as tag for a click handler to read back. An entry named "搜索记录" acts as a
 * non-clickable heading.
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

public class V40PublishFilterListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;

	public V40PublishFilterListAdapter(Context context,
			List<Map<String, String>> dataList) {
		super();
		this.mInflater = LayoutInflater.from(context);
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

	/**
	 * Only an entry named "搜索记录" is disabled. Every entry needs a "name" value, because it is
	 * compared here without a check.
	 */
	public boolean isEnabled(int position) {
		Map<String, String> map = dataList.get(position);
		String name = map.get("name");
		
		if (name.equals("搜索记录")) {
			return false;
		}

		return true;
	}

	public View getView(int position, View v, ViewGroup p) {

		View view;

		Map<String, String> map = dataList.get(position);
		// Every call inflates a fresh row instead of reusing convertView.
		view = mInflater.inflate(R.layout.v40_common_list_items_next, null);
		view.setTag(map);
		
		TextView itemContent = (TextView) view.findViewById(R.id.itemTitle);
		itemContent.setText(map.get("name"));

		ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);

		nextStep.setVisibility(View.GONE);
		
		// The last row hides both divider lines, so the list ends without a separator.
		if (position == dataList.size() - 1 ) {
			TextView line1 = (TextView) view.findViewById(R.id.line1);
			TextView line2 = (TextView) view.findViewById(R.id.line2);

			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
		}
		return view;
	}
}
