/*
 * Lists the groups of the car search filter's right side. Each SimpeGroupItem becomes a row with a
 * title, hidden when empty, above a nested ListView fed by CarSearchListFilter2ItemsAdapter.
 * Clicking a nested item takes the map that adapter stored as the view's tag and passes it to
 * CarSearchListFilterActivity.clickListItem.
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

import com.melrenia.wellevio.CarSearchListFilterActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint({ "InflateParams", "ViewHolder" }) public class CarSearchListFilterAdapter2 extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<SimpeGroupItem> dataList;
	private CarSearchListFilterActivity exActivity;
	
	public CarSearchListFilterAdapter2(Context context, List<SimpeGroupItem> dataList) {
		this.mInflater = LayoutInflater.from(context);
		// The context must be a CarSearchListFilterActivity, because it is handed to the nested
		// adapter and receives the clicks.
		exActivity = (CarSearchListFilterActivity) context;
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
		return true;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and a new nested adapter, so the nested list always
		// reflects the group's current list.
		View view = mInflater.inflate(R.layout.base_list_items_list_tag, null);
		SimpeGroupItem groupItem = dataList.get(position);
		TextView itemContent = (TextView) view.findViewById(R.id.itemContent); 
		itemContent.setText(groupItem.getTitle());
		// A group with an empty title shows only its items.
		if(groupItem.getTitle().equals("")){
			itemContent.setVisibility(View.GONE);
		}
		
		CarSearchListFilter2ItemsAdapter adapter = new CarSearchListFilter2ItemsAdapter(exActivity, groupItem.getListData());
		ListView list1 = (ListView)view.findViewById(R.id.itemList);
		list1.setAdapter(adapter);
		list1.setOnItemClickListener(new List1OnItemClickListener());
		return view;
	}
	//Listview item的点击
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			@SuppressWarnings("unchecked") 
			Map<String,String> tag = (Map<String,String>) v.getTag();
			exActivity.clickListItem(tag);
		}
	}

}
