/*
 * Shows groups of filter options. Each group is a row with a title and an embedded ListView backed
 * by UserDetailFilterListAdapter, and one footer row follows the groups. The outer rows are
 * disabled, so taps arrive through each inner list's listener. That listener reads the tapped
 * option's map from its view tag and hands it to the hosting activity's clickListItem.
 */
package com.melrenia.wellevio.adapter;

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

public class UserDetailFilterAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private List<SimpeGroupItem> listData;

	public UserDetailFilterAdapter(Context context,List<SimpeGroupItem> listData){
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.listData = listData;
	}	
	@Override
	public int getCount() {
		// One extra row holds the footer. For example, two groups give three rows, and position 2
		// is the footer.
		return listData.size()+1;
	}
	
	public Object getItem(int position) {
		return listData.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position){
		return false;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null;
		if(position == listData.size()){
			view = mInflater.inflate(R.layout.base_list_items_footer_80,null);
		}else{
			view = mInflater.inflate(R.layout.base_list_items_list_tag,null);
			SimpeGroupItem groupItem = listData.get(position);
	
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			contentText.setText(groupItem.getTitle());
			// An empty title hides the heading, leaving only the group's option list.
			if(groupItem.getTitle().equals("")){
				contentText.setVisibility(View.GONE);
			}
	
	    	// Each time a group row is drawn, it gets a new inner adapter and a new click
	    	// listener.
	    	UserDetailFilterListAdapter filterListAdapter = new UserDetailFilterListAdapter(context,groupItem.getListData());
			ListView list1 = (ListView) view.findViewById(R.id.itemList);
			list1.setAdapter(filterListAdapter); 
		
			list1.setOnItemClickListener(new List1OnItemClickListener());
		}
		return view;
	}
	
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position,long id) {
			// The tapped row's map comes from the view tag set by UserDetailFilterListAdapter. The
			// context must be a ObvaVo168Activity, or the cast throws ClassCastException.
			@SuppressWarnings("unchecked")
			Map<String, String> itemInfo = (Map<String, String>)v.getTag();			
			((V40ObvaVo168Activity)context).clickListItem(itemInfo);
		}
	}
}
