/*
 * Lays out a two-model comparison: a header row, then one row per group with a nested list, then a
 * footer. The header reads firstTitle, mname1 and mname2 straight from the host activity when the
 * row is bound. Those fields therefore need their values before the list is drawn or refreshed.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.DiscoveryConfigMidInfoCompareActivity;
import com.melrenia.wellevio.R;

import java.util.List;

@SuppressLint({ "InflateParams" })
public class DiscoveryConfigMidInfoCompareAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<SimpeGroupItem> listData;
	private DiscoveryConfigMidInfoCompareActivity exActivity;

	public DiscoveryConfigMidInfoCompareAdapter(Context context,
			List<SimpeGroupItem> listData) {
		// The cast means this adapter can only be built from a
		// DiscoveryConfigMidInfoCompareActivity; any other context throws ClassCastException here.
		exActivity = (DiscoveryConfigMidInfoCompareActivity) context;
		this.mInflater = LayoutInflater.from(context);
		this.listData = listData;
	}

	// One header row with the model names, the groups, then a footer.
	@Override
	public int getCount() {
		return listData.size() + 2;
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;

		if (position == 0) {
			view = mInflater
					.inflate(
							R.layout.discovery_config_mid_info_compare_items_mname,
							null);

			TextView firstTitle = (TextView) view
					.findViewById(R.id.firstTitle);
			firstTitle.setText(exActivity.firstTitle);

			TextView contentText = (TextView) view
					.findViewById(R.id.itemContent);
			contentText.setText(exActivity.mname1);
			
			TextView content2Text = (TextView) view
					.findViewById(R.id.itemContent2);
			content2Text.setText(exActivity.mname2);
			
		} else if (position == listData.size() + 1) {
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else {

			view = mInflater.inflate(R.layout.base_list_items_list_tag, null);

			// The header row shifts group rows by one, so position 1 reads group 0.
			SimpeGroupItem groupItem = listData.get(position - 1);

			TextView itemContent = (TextView) view
					.findViewById(R.id.itemContent);
			// Unlike the other group adapters, an empty title is not hidden here.
			itemContent.setText(groupItem.getTitle());

			// The inner adapter gets the activity itself as its context.
			DiscoveryConfigMidInfoCompareItemsAdapter adapter = new DiscoveryConfigMidInfoCompareItemsAdapter(
					exActivity, groupItem.getListData());
			ListView list1 = (ListView) view.findViewById(R.id.itemList);
			list1.setAdapter(adapter);
		}

		return view;

	}

}
