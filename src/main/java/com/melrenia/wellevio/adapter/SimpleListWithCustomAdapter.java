/*
 * Shows each string in dataList as a text row, then appends three fixed rows: a separator, a row
 * titled customTitle and tagged "custom", and a footer. getCount, isEnabled and getView all derive
 * these positions from dataList.size(), so they must stay in step. With 3 strings the count is 6:
 * positions 0 to 2 are data, 3 is the separator, 4 is the custom row and 5 is the footer.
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

public class SimpleListWithCustomAdapter extends BaseAdapter {
	private List<String> dataList;
	private String customTitle;
	private LayoutInflater mInflater;

	public SimpleListWithCustomAdapter(Context context,List<String> datalist, String customtitle) {
		this.mInflater = LayoutInflater.from(context);
		this.dataList=datalist;
		this.customTitle=customtitle;
	}

	@Override
	public int getCount() {
		// Three added rows: a separator at size, the custom row at size+1 and a footer at size+2.
		return  dataList.size() + 3;
	}

	@Override
	public Object getItem(int position) {
		// Returns "" for every position; clicks identify rows through the view tag.
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override 
	public boolean isEnabled(int position) { 
		// Only the separator and footer positions are disabled, so both data rows and the custom
		// row accept taps.
		return position!=dataList.size()&&position!=dataList.size()+2; 
	} 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position<dataList.size()) {
			convertView = mInflater.inflate(R.layout.base_list_items_simple, null);
			// The tag is the string itself, so click handlers receive the displayed text.
			convertView.setTag(dataList.get(position));
			
			TextView contentText=(TextView)convertView.findViewById(R.id.itemContent);
			contentText.setText(dataList.get(position));
			
			ImageView nextStep=(ImageView)convertView.findViewById(R.id.nextStep);
			nextStep.setVisibility(android.view.View.GONE);
			
			// Only the last data row swaps line1 for line2. For an empty list this check compares
			// with -1, so no row matches.
			if (position==dataList.size()-1) {
				TextView line1=(TextView)convertView.findViewById(R.id.line1);
				TextView line2=(TextView)convertView.findViewById(R.id.line2);
				
				line1.setVisibility(android.view.View.GONE);
				line2.setVisibility(android.view.View.VISIBLE);
			}
		
		} else {
				if (position==dataList.size()) {  
					convertView = mInflater.inflate(R.layout.base_list_items_sep_20, null);
					
				} else if(position==dataList.size()+1) {  
					convertView = mInflater.inflate(R.layout.base_list_items_simple, null);
					// The fixed tag "custom" lets a click handler tell this row apart from the
					// data strings.
					convertView.setTag("custom");
					
					TextView contentText=(TextView)convertView.findViewById(R.id.itemContent);
					contentText.setText(customTitle);
					
					TextView line1=(TextView)convertView.findViewById(R.id.line1);
					TextView line2=(TextView)convertView.findViewById(R.id.line2);
					
					// The custom row always shows line2 in place of line1.
					line1.setVisibility(android.view.View.GONE);
					line2.setVisibility(android.view.View.VISIBLE);
					
				}  else {			 
					// The only remaining position is size+2, the footer.
					convertView = mInflater.inflate(R.layout.base_list_items_footer_80, null);
				} 
			}
		
		return convertView;
	}
	
	
 
}
