/*
 * Supplies exactly three fixed rows for brand, source type and area, reading their current values
 * and the selected row index from public fields of the FindCarListFilterActivity passed as
 * context. The fields are read only when a row is built, so new values appear only once the list
 * asks for its views again.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrenia.wellevio.FindCarListFilterActivity;
import com.melrenia.wellevio.R;

@SuppressLint({ "InflateParams", "ViewHolder" })
public class FindCarListFilterAdapter1 extends BaseAdapter {
	private LayoutInflater mInflater; 
	private FindCarListFilterActivity exActivity;

	public FindCarListFilterAdapter1(Context context){
		this.mInflater = LayoutInflater.from(context);
		this.exActivity = (FindCarListFilterActivity)context;
	}

	@Override
	public int getCount() {
		return 3;
	}
	
	@Override
	public Object getItem(int position) {
		// Items are the positions as strings, "0" to "2", not data objects.
		return position + "";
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
		View view = mInflater.inflate(R.layout.find_list_filter_1_items,null);
		LinearLayout itemLayout = (LinearLayout)view.findViewById(R.id.itemLayout);
		TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
		TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
		TextView itemContent2 = (TextView)view.findViewById(R.id.itemContent2);
		// The row whose position equals the activity's selected field gets a white background;
		// every other row gets the list_filter_bg colour.
		if(exActivity.selected == position){
			itemLayout.setBackgroundResource(R.color.white);
		}else{
			itemLayout.setBackgroundResource(R.color.list_filter_bg); 
		}
		// Each position has its own fixed title and activity field; itemContent2 is hidden in all
		// three rows.
		if(position == 0){
			itemTitle.setText("选择品牌");
			itemContent.setText(exActivity.pbname);
			itemContent2.setVisibility(View.GONE);
		}else if(position == 1){
			itemTitle.setText("车源类型");
			itemContent.setText(exActivity.mode_name);
			itemContent2.setVisibility(View.GONE);
		}else if(position == 2){
			itemTitle.setText("所在地区");
			itemContent.setText(exActivity.area_name);
			itemContent2.setVisibility(View.GONE);
		}
		
		return view;
	}
	
}
