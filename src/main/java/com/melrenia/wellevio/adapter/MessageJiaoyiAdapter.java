/*
 * Binds a list of transaction notices, given as string maps, to rows. A "tag" of "sep" produces a
 * disabled section header that still shows its "content" text; any other tag gives a
 * title-and-content row. That row keeps its map as the view tag and shows an unread dot when
 * "isread" is "0". Each map needs a "tag" value, and non-separator maps also need "isread", or
 * equals throws.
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

@SuppressLint("InflateParams")
public class MessageJiaoyiAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;

	public MessageJiaoyiAdapter(Context context,
			List<Map<String, String>> dataList) {
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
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
		String tag = dataList.get(position).get("tag");
		// Separator rows are headers only, so they do not respond to clicks.
		if (tag.equals("sep")) {
			return false;
		}
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemInfo = dataList.get(position);
		if (itemInfo.get("tag").equals("sep")) {
			convertView = mInflater.inflate(
					R.layout.message_jiaoyi_items_sep, null);
			TextView itemContent = (TextView) convertView
					.findViewById(R.id.itemContent);
			// The separator layout has its own itemContent view, so header text comes from the
			// same "content" key as normal rows.
			itemContent.setText(itemInfo.get("content"));
		} else {
			convertView = mInflater.inflate(R.layout.message_jiaoyi_items,
					null);
			convertView.setTag(itemInfo);
			TextView itemTitle = (TextView) convertView
					.findViewById(R.id.itemTitle);
			TextView itemContent = (TextView) convertView
					.findViewById(R.id.itemContent);
			itemTitle.setText(itemInfo.get("title"));
			itemContent.setText(itemInfo.get("content"));

			TextView itemdot = (TextView) convertView.findViewById(R.id.itemdot);
			// The dot is only ever made visible here; because each row is freshly inflated, every
			// other row keeps the layout's own visibility.
			if (itemInfo.get("isread").equals("0")) {// 未读
				itemdot.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

}
