/*
 * Shows a list of titled groups, where each outer row inflates a title and a nested ListView
 * driven by a new CarIndex2ItemsAdapter built from the group's list data. Outer rows are disabled;
 * taps are handled by the nested lists, which pass the tapped row's map to the host activity.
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

@SuppressLint({ "InflateParams", "ViewHolder" })
public class CarIndex2Adapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	private List<SimpeGroupItem> dataList;

	public CarIndex2Adapter(Context context, List<SimpeGroupItem> dataList) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int k) {
		return dataList.get(k);
	}

	public long getItemId(int k) {
		return k;
	}

	@Override
	public boolean isEnabled(int position) {
		// Outer rows never respond to clicks; only the items of the nested lists do.
		return false;
	}

	public View getView(int position, View v, ViewGroup p) {

		// A new view and a new nested adapter are created on every call.
		View mView = mInflater.inflate(R.layout.base_list_items_list_tag, null);
		
		SimpeGroupItem group = dataList.get(position);
		
		TextView itemContent = (TextView) mView.findViewById(R.id.itemContent);
		itemContent.setText(group.getTitle());
		
		CarIndex2ItemsAdapter adapter1 = new CarIndex2ItemsAdapter(context, group.getListData());
		ListView list1 = (ListView) mView.findViewById(R.id.itemList);
		list1.setAdapter(adapter1);
		list1.setOnItemClickListener(new List1OnItemClickListener());
		
		return mView;
	}
	
	// This expects each nested row view to carry its data map as its tag. It also needs the
	// context to be a ObvaVo168Activity.
	class List1OnItemClickListener implements AdapterView.OnItemClickListener
	{
		@SuppressWarnings("unchecked")
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			// The tag is an Object, so this cast is unchecked; a nested row without a map tag
			// passes null on to the activity.
			Map<String, String> map = (Map<String, String>)view.getTag();
			((V40ObvaVo168Activity)context).clickListItem(map);
		}
	}
}
