/*
 * Lists groups of specification items, each row embedding a nested ListView that
 * DiscoveryConfigMidInfoItemsAdapter fills from the group's list data, with one footer row at the
 * end. No row takes clicks, and the nested lists get no click listener.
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

import com.melrenia.wellevio.R;

import java.util.List;

@SuppressLint({ "InflateParams" })
public class DiscoveryConfigMidInfoAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<SimpeGroupItem> listData;
	private Context context;

	public DiscoveryConfigMidInfoAdapter(Context context,
			List<SimpeGroupItem> listData) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// The extra row is the footer at position listData.size().
		return listData.size() + 1;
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

		if (position == listData.size()) {
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else {

			view = mInflater.inflate(R.layout.base_list_items_list_tag, null);

			SimpeGroupItem groupItem = listData.get(position);

			TextView itemContent = (TextView) view
					.findViewById(R.id.itemContent);
			itemContent.setText(groupItem.getTitle());
			
			// An untitled group hides both the title and its divider line, so its items follow
			// straight on from the previous group.
			if(groupItem.getTitle().equals("")){
				itemContent.setVisibility(View.GONE);
				
				TextView itemLine = (TextView) view
						.findViewById(R.id.itemLine);
				itemLine.setVisibility(View.GONE);
			}

			// A new inner adapter is created on every bind because no view is reused.
			DiscoveryConfigMidInfoItemsAdapter adapter = new DiscoveryConfigMidInfoItemsAdapter(
					context, groupItem.getListData());
			ListView list1 = (ListView) view.findViewById(R.id.itemList);
			list1.setAdapter(adapter);
		}
		
		
		return view;

	}

}
