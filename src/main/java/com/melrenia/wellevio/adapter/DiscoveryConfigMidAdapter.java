/*
 * Lists groups, each row embedding a nested ListView that DiscoveryConfigMidItemsAdapter fills
 * from that group's list data, followed by one footer row. The outer rows are disabled, so clicks
 * reach only the nested lists. Their listener reads the clicked inner row's tag as a map and hands
 * it to the host activity's clickListItem.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.List;
import java.util.Map;

@SuppressLint({ "InflateParams" })
public class DiscoveryConfigMidAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<SimpeGroupItem> listData;
	private Context context;

	public DiscoveryConfigMidAdapter(Context context,
			List<SimpeGroupItem> listData) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// The extra row is the footer: with 3 groups, positions 0 to 2 are groups and 3 is the
		// footer.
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
		// Keeping outer rows disabled leaves the nested list items as the only clickable targets.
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
			
			// An empty title hides only the header text; the group's items are still listed.
			if(groupItem.getTitle().equals("")){
				itemContent.setVisibility(View.GONE);
			}

			// A new inner adapter and listener are built on every call, because no view is reused.
			DiscoveryConfigMidItemsAdapter adapter = new DiscoveryConfigMidItemsAdapter(context,groupItem.getListData());
			ListView list1 = (ListView) view.findViewById(R.id.itemList);
			list1.setAdapter(adapter);
			list1.setOnItemClickListener(new List1OnItemClickListener());
		}
		
		
		return view;

	}

	// This forwards the clicked row's tag to the host, so context must be a ObvaVo168Activity or
	// the cast throws.
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// This is an unchecked cast of whatever tag the inner adapter set; a row with no tag
			// passes null on to clickListItem.
			final Map<String, String> tag = (Map<String, String>)v.getTag();
			
			((V40ObvaVo168Activity)context).clickListItem(tag);
			
		}
	}

}
