/*
 * Shows filter groups, each as one row with an optional title and its own nested ListView whose
 * entries come from a FindCarListFilter2ItemsAdapter. The hosting context must be a
 * FindCarListFilterActivity, because the constructor casts it and the inner adapters and click
 * handler both use it. A tap on an inner entry takes that entry view's tag as a string map and
 * passes it to the activity's clickListItem.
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

import com.melrenia.wellevio.FindCarListFilterActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint({ "InflateParams", "ViewHolder" })
public class FindCarListFilterAdapter2 extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private FindCarListFilterActivity	exActivity;
	private List<SimpeGroupItem> dataList;
    
    // Passing any context that is not a FindCarListFilterActivity makes this cast throw
    // ClassCastException; the list reference itself is stored, not a copy.
    public FindCarListFilterAdapter2(Context context, List<SimpeGroupItem> dataList) {
        mInflater = LayoutInflater.from(context);
        exActivity =(FindCarListFilterActivity) context;
        this.dataList = dataList;
    }

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int index) {
		return dataList.get(index);
	}

	public long getItemId(int index) {
		return index;
	}
	
	public boolean isEnabled(int position) {
	    return true;
	}

	// A fresh row and a fresh inner adapter are built on every call, so no state carries over
	// between calls for the same position.
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.base_list_items_list_tag, null);
		SimpeGroupItem groupItem = dataList.get(position);
		
		TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
		itemContent.setText(groupItem.getTitle());
		// An empty title hides the header text entirely; a null title would throw
		// NullPointerException here.
		if(groupItem.getTitle().equals("")){
			itemContent.setVisibility(View.GONE);
		}
		
		FindCarListFilter2ItemsAdapter adapter = new FindCarListFilter2ItemsAdapter(exActivity, groupItem.getListData());
	    ListView list1 = (ListView)view.findViewById(R.id.itemList);
	    list1.setAdapter(adapter);
	    // Each row gets its own listener instance, but all of them forward to the same activity.
	    list1.setOnItemClickListener(new List1OnItemClickListener());
	    
		return view;
	}
	
	class List1OnItemClickListener implements AdapterView.OnItemClickListener{
		
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// The clicked inner view's tag must be a string map; any other tag type throws
			// ClassCastException, and an untagged view passes null on.
			Map<String, String> tag = (Map<String, String>) v.getTag();
			exActivity.clickListItem(tag);
		} 
	}
}
