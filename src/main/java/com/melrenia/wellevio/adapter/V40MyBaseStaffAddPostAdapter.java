/*
 * Renders a list of string maps where the key "c" picks the row kind. "sep" and "footer" inflate
 * spacer layouts that cannot be clicked, and anything else becomes a title row showing the key "t"
 * with its next-step arrow hidden. getItem returns an empty string, so click handlers must read
 * the row's map from the view tag set at the end of getView.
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

public class V40MyBaseStaffAddPostAdapter extends BaseAdapter {

	private List<Map<String, String>> dataList;
	private LayoutInflater mInflater;

	public V40MyBaseStaffAddPostAdapter(Context context, List<Map<String, String>> datas) {
		this.mInflater = LayoutInflater.from(context);
		this.dataList = datas;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public boolean isEnabled(int position) {
		// Each map must hold "c". A missing entry makes equals run on null and throw
		// NullPointerException.
		return !dataList.get(position).get("c").equals("sep") && !dataList.get(position).get("c").equals("footer");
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (dataList.get(position).get("c").equals("sep")) {
			v = mInflater.inflate(R.layout.v40_base_list_items_sep_10, null);
		} else if (dataList.get(position).get("c").equals("footer")) {
			v = mInflater.inflate(R.layout.v40_common_list_items_footer_80, null);
		} else {
			v = mInflater.inflate(R.layout.v40_common_list_items_next, null);
			TextView itemTitle = (TextView) v.findViewById(R.id.itemTitle);
			itemTitle.setText(dataList.get(position).get("t"));
			ImageView nextStep = (ImageView) v.findViewById(R.id.nextStep);
			nextStep.setVisibility(View.GONE);

			// For kinds "1" and "2", the title row swaps its first divider for the second. For
			// example, c="2" hides line1 and shows line2, while c="3" keeps the layout's default
			// dividers.
			if (dataList.get(position).get("c").equals("2") || dataList.get(position).get("c").equals("1")) {
				TextView line1 = (TextView) v.findViewById(R.id.line1);
				TextView line2 = (TextView) v.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}

		}

		v.setTag(dataList.get(position));
		return v;
	}

}
