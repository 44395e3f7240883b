/*
 * Renders rows described by string maps, choosing each row's layout from the value under key "c":
 * "sep" gives a separator, "footer" a footer, and anything else a text row showing the "t" value.
 * isEnabled reads the same key, so separators and footers are never clickable. Text rows carry a
 * tag that click handlers can read, and some rows swap line1 for line2.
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

public class SimpleListWithCustom2Adapter extends BaseAdapter { 
	private List<Map<String,String>> dataList;
	private LayoutInflater mInflater;

	public SimpleListWithCustom2Adapter(Context context,List<Map<String,String>> datalist) {
		this.mInflater = LayoutInflater.from(context);
		this.dataList=datalist; 
	}
  
	@Override
	public int getCount() {
		return  dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position returns an empty string, so row data must come from the view tag rather
		// than getItem.
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override 
	public boolean isEnabled(int position) { 
		// Every map must hold "c", because equals is called on its value here and in getView.
		return dataList.get(position).get("c").equals("sep")==false&&dataList.get(position).get("c").equals("footer")==false;
	} 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (dataList.get(position).get("c").equals("sep")) {
			convertView = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		
		} else if(dataList.get(position).get("c").equals("footer")) {  
			convertView = mInflater.inflate(R.layout.base_list_items_footer_80, null);
			
		}  else {			 
		
			convertView = mInflater.inflate(R.layout.base_list_items_simple, null);
			
			// Only a "c" of "1" tags the row with that code; every other text row, including "2",
			// is tagged with its display text.
			if (dataList.get(position).get("c").equals("1")) {
				convertView.setTag(dataList.get(position).get("c"));
			} else {
				convertView.setTag(dataList.get(position).get("t"));
			}
				 
			
			TextView contentText=(TextView)convertView.findViewById(R.id.itemContent);
			contentText.setText(dataList.get(position).get("t"));
			
			ImageView nextStep=(ImageView)convertView.findViewById(R.id.nextStep);
			// The nextStep arrow is hidden on every text row.
			nextStep.setVisibility(android.view.View.GONE);
			
			// With 10 entries, the row at position 6 (size minus 4) gets line2 whatever its code,
			// as do rows coded "1" or "2".
			if (dataList.get(position).get("c").equals("2")||dataList.get(position).get("c").equals("1")||position==dataList.size()-4) {
				TextView line1=(TextView)convertView.findViewById(R.id.line1);
				TextView line2=(TextView)convertView.findViewById(R.id.line2);
				
				line1.setVisibility(android.view.View.GONE);
				line2.setVisibility(android.view.View.VISIBLE);
			}
		
			
		} 
		
		
		
		return convertView;
	}
	
	
 
}
