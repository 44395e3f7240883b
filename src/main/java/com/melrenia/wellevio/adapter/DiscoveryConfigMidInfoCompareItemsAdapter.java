package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of one configuration group when two models are compared: parameter name ("name"), the
 * first model's value ("val") and the second model's value ("val2").
 */
@SuppressLint("InflateParams")
public class DiscoveryConfigMidInfoCompareItemsAdapter extends DiscoveryConfigMidInfoItemsAdapter {

	public DiscoveryConfigMidInfoCompareItemsAdapter(Context context, List<Map<String, String>> dataList) {
		super(context, dataList);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemMap = dataList.get(position);

		View view = mInflater.inflate(R.layout.discovery_config_mid_info_compare_items, null);
		TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
		itemTitle.setText(itemMap.get("name"));
		TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
		itemContent.setText(itemMap.get("val"));
		TextView itemContent2 = (TextView) view.findViewById(R.id.itemContent2);
		itemContent2.setText(itemMap.get("val2"));
		return view;
	}
}
