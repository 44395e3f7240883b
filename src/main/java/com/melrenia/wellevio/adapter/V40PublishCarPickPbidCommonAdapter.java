/*
 * Shows the groups of the common-brand editing screen. Each group is a row with its title, hidden
 * when empty, above a nested ListView fed by V40PublishCarPickPbidCommonItemsAdapter, and one
 * footer row follows the last group. The outer rows are disabled; adding and removing happen
 * through the buttons of the nested rows.
 */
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

public class V40PublishCarPickPbidCommonAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<V40SimpeGroupItemHaveTitle> listData;
	private Context context;

	public V40PublishCarPickPbidCommonAdapter(Context context,List<V40SimpeGroupItemHaveTitle> listData) {
		super();
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.listData = listData;
	} 

	/**
	 * Returns one row per group plus one for the footer; with 2 groups, positions 0 and 1 are
	 * groups and position 2 is the footer.
	 */
	public int getCount() {
		return listData.size() + 1;
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * Every call inflates a new layout and a new nested adapter. That nested adapter casts the
	 * context to V40PublishCarPickPbidCommonActivity, so this adapter needs that activity too.
	 */
	public View getView(int position, View v, ViewGroup p) {

		View view;
		
		if(position == listData.size()){
			view = mInflater.inflate(R.layout.v40_common_list_items_footer_80, null);
		}else{

			view = mInflater.inflate(R.layout.v40_base_list_items_list_tag, null);

			V40SimpeGroupItemHaveTitle item = listData.get(position);
			
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(item.getTitle());
			if(item.getTitle().equals("")){
				itemContent.setVisibility(View.GONE);
			}
			V40PublishCarPickPbidCommonItemsAdapter list = new V40PublishCarPickPbidCommonItemsAdapter(context, item.getListData());
			ListView itemList = (ListView) view.findViewById(R.id.itemList);
			itemList.setAdapter(list);
			
			
		}

		
		
		return view;
	}

	

	
	
}
