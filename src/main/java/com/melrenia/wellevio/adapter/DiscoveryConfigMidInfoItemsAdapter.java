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
 * Rows of one configuration group of a model: parameter name ("name") and value ("val"). The
 * row named "mname" is the model-name heading and shows its value alone.
 */
@SuppressLint("InflateParams")
public class DiscoveryConfigMidInfoItemsAdapter extends DiscoveryConfigMidItemsAdapter {

	public DiscoveryConfigMidInfoItemsAdapter(Context context, List<Map<String, String>> dataList) {
		super(context, dataList);
	}

	/** The rows only show values. */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemMap = dataList.get(position);

		View view;
		if ("mname".equals(itemMap.get("name"))) {
			view = mInflater.inflate(R.layout.discovery_config_mid_info_items_mname, null);
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemMap.get("val"));
		} else {
			view = mInflater.inflate(R.layout.discovery_config_mid_info_items, null);
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText(itemMap.get("name"));
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemMap.get("val"));
		}
		return view;
	}
}
