/*
 * Lists the options of one filter group inside the ListView embedded by UserDetailFilterAdapter. A
 * map whose "id" is "sep" becomes a disabled separator row. Any other map shows its "name", adds
 * an arrow when "show" is "1", and stores the map as the view tag that the outer adapter's
 * listener reads.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class UserDetailFilterListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;


	
	public UserDetailFilterListAdapter(Context context, List<Map<String, String>> dataList){
		mInflater = LayoutInflater.from(context);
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
	public boolean isEnabled(int position){
		// Every map needs an "id" entry, or this throws NullPointerException.
		return !dataList.get(position).get("id").equals("sep");
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		Map<String, String> itemMap = dataList.get(position);
		if(itemMap.get("id").equals("sep")){
			view = mInflater.inflate(R.layout.base_list_items_sep_20,null);
		}else{
			view = mInflater.inflate(R.layout.base_list_items_simple,null);
			
			view.setTag(itemMap);
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			contentText.setText(itemMap.get("name"));
			
			ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
			// A missing "show" entry throws NullPointerException. Any value other than "1" hides
			// the arrow.
			if(itemMap.get("show").equals("1")){
				nextStep.setVisibility(View.VISIBLE);
			}else{
				nextStep.setVisibility(View.GONE);
			}
			
			// The last row and any row with id "0" swap line1 for line2. For example, with three
			// entries, position 2 uses line2.
			if(position == (dataList.size() - 1) || itemMap.get("id").equals("0")){
				TextView line1 = (TextView) view.findViewById(R.id.line1);
				TextView line2 = (TextView) view.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}
}
