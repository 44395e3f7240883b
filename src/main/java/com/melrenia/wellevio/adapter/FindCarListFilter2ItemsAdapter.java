/*
 * Shows a list of option rows for a filter screen, each row showing the map's "v" text and, when
 * "selected" is "1", a visible marker and blue text instead of black. The last row hides its
 * bottom divider. The context must be a FindCarListFilterActivity, cast in the constructor, whose
 * resources supply both text colours.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.FindCarListFilterActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint({ "InflateParams", "ViewHolder" })
public class FindCarListFilter2ItemsAdapter extends BaseAdapter {
	private LayoutInflater mInflater; 
	private List<Map<String,String>> dataList;
	private FindCarListFilterActivity exActivity;
	// Both colour lists are loaded once in the constructor and shared by every row instead of
	// being resolved on each getView call.
	private ColorStateList font_blue_nav,font_black;

	public FindCarListFilter2ItemsAdapter(Context context,List<Map<String,String>> dataList){
		this.mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.exActivity = (FindCarListFilterActivity)context;
		this.font_blue_nav = this.exActivity.getResources().getColorStateList(R.color.font_blue_nav);
		this.font_black = this.exActivity.getResources().getColorStateList(R.color.font_black);
	}

	@Override
	public int getCount() {
		return this.dataList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return this.dataList.get(position);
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
		Map<String,String> itemMap = this.dataList.get(position);
		View view = mInflater.inflate(R.layout.find_list_filter_2_items,null);
		view.setTag( itemMap );
		
		TextView contentText = (TextView)view.findViewById(R.id.itemContent);
		contentText.setText( itemMap.get("v") );
		
		TextView itemSelected = (TextView)view.findViewById(R.id.itemSelected);
		
		// Any value other than "1", including "0" or an empty string, counts as unselected; a
		// missing key throws NullPointerException.
		if( itemMap.get("selected").equals("1") ){
			itemSelected.setVisibility(View.VISIBLE);
			contentText.setTextColor(this.font_blue_nav);
		}else{
			itemSelected.setVisibility(View.GONE);
			contentText.setTextColor(this.font_black);
		}
		// Only the final position, size minus one, drops line1; with three items that is position
		// 2.
		if( position == this.dataList.size()-1 ){
			TextView line1 = (TextView)view.findViewById(R.id.line1);
			line1.setVisibility(View.GONE);
		}
		return view;
	}
	
}
