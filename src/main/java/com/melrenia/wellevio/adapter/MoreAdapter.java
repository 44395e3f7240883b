/*
 * Builds the "more" settings list from string maps keyed by "tag": spacer, footer, logout button,
 * an about row with a new-version hint, or a plain entry. The constructor casts its context to the
 * "more" activity, whose logoutConfirm method and hasNewVersion flag the rows use. Every map needs
 * a "tag", and plain entries also need "isBottom", or equals throws.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.MoreActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class MoreAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private MoreActivity exActivity;
	private List<Map<String, String>> dataList;

	public MoreAdapter(Context context, List<Map<String, String>> dataList) {
		mInflater = LayoutInflater.from(context);
		exActivity = (MoreActivity) context;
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
		// The logout row is disabled as a list item; its text view carries its own click listener
		// instead, so only the text responds.
		if (tag.equals("sep") || tag.equals("logout") || tag.equals("footer")) {
			return false;
		}
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemInfo = dataList.get(position);
		String tag = itemInfo.get("tag");
		if (tag.equals("sep")) {
			convertView = mInflater.inflate(R.layout.base_list_items_sep_20,
					null);
		} else if (tag.equals("footer")) {
			convertView = mInflater.inflate(R.layout.base_list_items_footer_80,
					null);
		} else if (tag.equals("logout")) {
			convertView = mInflater.inflate(R.layout.more_items_logout, null);
			TextView itemContent = (TextView) convertView
					.findViewById(R.id.itemContent);
			itemContent.setText("退出登录");
			itemContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 退出登录，弹出确认对话框
					exActivity.logoutConfirm();
				}
			});
		} else if (tag.equals("about")) {
			convertView = mInflater.inflate(R.layout.more_items_about, null);
			TextView contentText = (TextView) convertView
					.findViewById(R.id.itemContent);
			contentText.setText(itemInfo.get("content"));

			// Read at bind time, so the hint appears only when the row is rebuilt after the flag
			// becomes true.
			if (exActivity.hasNewVersion) {
				TextView versionText = (TextView) convertView
						.findViewById(R.id.itemVersion);
				versionText.setText("有新版本");
				versionText.setVisibility(View.VISIBLE);
			}
		} else {
			convertView = mInflater.inflate(R.layout.more_items, null);
			TextView contentText = (TextView) convertView
					.findViewById(R.id.itemContent);
			contentText.setText(itemInfo.get("content"));

			// "isBottom" equal to "0" shows line1; any other value shows line2 for the last entry
			// of a group.
			if (itemInfo.get("isBottom").equals("0")) {
				TextView line1 = (TextView) convertView
						.findViewById(R.id.line1);
				line1.setVisibility(View.VISIBLE);
			} else {
				TextView line2 = (TextView) convertView
						.findViewById(R.id.line2);
				line2.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

}
