/*
 * Lists the groups on the right side of the car list filter. Each SimpeGroupItem becomes a row
 * with an optional title over a nested ListView driven by CarListFilter2ItemsAdapter. A click on a
 * nested item reads the map that adapter stored as the view's tag and passes it to
 * CarListFilterActivity.clickListItem.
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

import com.melrenia.wellevio.CarListFilterActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint({ "ViewHolder", "InflateParams" }) public class CarListFilterAdapter2 extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<SimpeGroupItem> dataList;
	private CarListFilterActivity exActivity;

	public CarListFilterAdapter2(Context context,
			List<SimpeGroupItem> dataList) {
		this.mInflater = LayoutInflater.from(context);
		// The context must be a CarListFilterActivity, because it is passed on to the nested
		// adapter and receives the clicks.
		exActivity = (CarListFilterActivity) context;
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
		// Every call inflates a new row and builds a new nested adapter from the group's list,
		// ignoring convertView.
		View view = mInflater.inflate(R.layout.base_list_items_list_tag,
				null);
		SimpeGroupItem groupItem = dataList.get(position);
		TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
		itemContent.setText(groupItem.getTitle());
		// An empty title hides the heading, so the group shows only its items.
		if(groupItem.getTitle().equals("")){
			itemContent.setVisibility(View.GONE);
		}
		
		CarListFilter2ItemsAdapter adapter = new CarListFilter2ItemsAdapter(
				exActivity, groupItem.getListData());
		ListView list1 = (ListView) view.findViewById(R.id.itemList);
		list1.setAdapter(adapter);
		list1.setOnItemClickListener(new List1OnItemClickListener());
		return view;
	}

	// Listview item的点击
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			@SuppressWarnings("unchecked")
			Map<String, String> tag = (Map<String, String>) v.getTag();
			exActivity.clickListItem(tag);
		}
	}

}
