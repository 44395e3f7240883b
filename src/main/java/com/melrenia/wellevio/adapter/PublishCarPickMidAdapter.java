/*
 * Lists model choices from string maps keyed by "id". "sep" and "footer" become disabled spacers,
 * "custom" becomes a fixed entry with an arrow, and any other id shows "name" and "price".
 * Clickable rows carry their whole map as the view tag, so the row's data travels with its view.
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

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class PublishCarPickMidAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;

	public PublishCarPickMidAdapter(Context c, List<Map<String, String>> list) {
		mInflater = LayoutInflater.from(c);
		dataList = list;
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
		String id = dataList.get(position).get("id");
		// Only the two spacer kinds are disabled; every other id, including "custom", is
		// clickable.
		if (id.equals("sep") || id.equals("footer")) {
			return false;
		} else {
			return true;
		}
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View convertView1;
		Map<String, String> map = dataList.get(position);
		String id = map.get("id");

		if (id.equals("sep")) {
			convertView1 = mInflater.inflate(R.layout.base_list_items_sep_20,
					null);
		} else if (id.equals("footer")) {
			convertView1 = mInflater.inflate(R.layout.base_list_items_footer_80,
					null);
		} else if (id.equals("custom")) {
			convertView1 = mInflater.inflate(R.layout.base_list_items_simple,
					null);
			// Here the tag is the map, not the id string.
			convertView1.setTag(map);
			TextView itemContent = (TextView) convertView1
					.findViewById(R.id.itemContent);
			itemContent.setText("自定义车型");
			ImageView nextStep = (ImageView) convertView1
					.findViewById(R.id.nextStep);
			nextStep.setVisibility(View.VISIBLE);
			TextView line1 = (TextView) convertView1
					.findViewById(R.id.line1);
			TextView line2 = (TextView) convertView1
					.findViewById(R.id.line2);
			// The custom row always uses line2, the same bottom line a model row gets when a
			// spacer follows it.
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
		} else {
			convertView1 = mInflater.inflate(
					R.layout.publish_car_pick_mid_items, null);
			convertView1.setTag(map);
			TextView itemContent = (TextView) convertView1
					.findViewById(R.id.itemContent);
			itemContent.setText(map.get("name"));
			TextView itemPrice = (TextView) convertView1
					.findViewById(R.id.itemPrice);
			// A price of "0" leaves the price view unset; any other value is shown with the 万
			// unit, so "15.8" shows as 15.8万.
			if (!map.get("price").equals("0")) {
				itemPrice.setText(map.get("price") + "万");
			}
			// This reads the next row, so a model row must not be the last in dataList; only "sep"
			// triggers the line switch here, not "footer".
			if(dataList.get(position+1).get("id").equals("sep")){
				TextView line1 = (TextView) convertView1
						.findViewById(R.id.line1);
				TextView line2 = (TextView) convertView1
						.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}
		}
		return convertView1;
	}
}
