package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;

/**
 * Groups of the older common-brand editing screen: one titled nested list per group, plus a
 * trailing footer row. The nested rows carry the add and remove buttons.
 */
public class PublishCarPickPbidCommonAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<SimpeGroupItem> listData;
	private Context context;

	public PublishCarPickPbidCommonAdapter(Context context, List<SimpeGroupItem> listData) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.listData = listData;
	}

	public int getCount() {
		// One extra row for the footer.
		return listData.size() + 1;
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are not selectable; the buttons in the nested rows act.
	 */
	public boolean isEnabled(int position) {
		return false;
	}

	public View getView(int position, View v, ViewGroup p) {
		View view;
		if (position == listData.size()) {
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else {
			view = mInflater.inflate(R.layout.base_list_items_list_tag, null);

			SimpeGroupItem item = listData.get(position);
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(item.getTitle());
			if (item.getTitle().equals("")) {
				itemContent.setVisibility(View.GONE);
			}
			PublishCarPickPbidCommonItemsAdapter list = new PublishCarPickPbidCommonItemsAdapter(context, item.getListData());
			ListView itemList = (ListView) view.findViewById(R.id.itemList);
			itemList.setAdapter(list);
		}
		return view;
	}
}
