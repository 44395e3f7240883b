package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;

/**
 * Groups of the older common-brand editing screen: V40PublishCarPickPbidCommonAdapter's groups and
 * footer, whose nested rows are the older PublishCarPickPbidCommonItemsAdapter, which carries the
 * add and remove buttons of PublishCarPickPbidCommonActivity.
 */
public class PublishCarPickPbidCommonAdapter extends V40PublishCarPickPbidCommonAdapter {
	private Context context;

	@SuppressWarnings({"unchecked", "rawtypes"})
	public PublishCarPickPbidCommonAdapter(Context context, List<SimpeGroupItem> listData) {
		super(context, (List) listData);
		this.context = context;
	}

	public View getView(int position, View v, ViewGroup p) {
		// The last row is the footer.
		if (position == getCount() - 1) {
			return super.getView(position, v, p);
		}
		View view = LayoutInflater.from(context).inflate(R.layout.base_list_items_list_tag, null);
		SimpeGroupItem item = (SimpeGroupItem) getItem(position);
		TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
		itemContent.setText(item.getTitle());
		if (item.getTitle().equals("")) {
			itemContent.setVisibility(View.GONE);
		}
		PublishCarPickPbidCommonItemsAdapter list = new PublishCarPickPbidCommonItemsAdapter(context, item.getListData());
		ListView itemList = (ListView) view.findViewById(R.id.itemList);
		itemList.setAdapter(list);
		return view;
	}
}
