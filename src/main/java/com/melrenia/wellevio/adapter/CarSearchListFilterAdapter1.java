/*
 * Supplies the five fixed category rows of the car search filter's left column. Each row's label
 * comes from a field of the host CarSearchListFilterActivity. The activity's selected index
 * decides which row has the white background. The second text view is hidden on every row, so each
 * row shows just a title and one value.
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

import com.melrenia.wellevio.CarSearchListFilterActivity;
import com.melrenia.wellevio.R;

@SuppressLint({ "InflateParams", "ViewHolder" }) public class CarSearchListFilterAdapter1 extends BaseAdapter {
	private LayoutInflater mInflater;
	private CarSearchListFilterActivity exActivity;
	
	public CarSearchListFilterAdapter1(Context context) {
		this.mInflater = LayoutInflater.from(context);
		// The context must be a CarSearchListFilterActivity, since getView reads its fields.
		exActivity = (CarSearchListFilterActivity) context;
	}

	@Override
	public int getCount() {
		// The count is fixed at five, matching the branches for positions 0 to 4.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		// The position is returned as text, so position 1 gives "1".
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
		View view = mInflater.inflate(R.layout.car_list_filter_1_items, null);
		LinearLayout itemLayout = (LinearLayout)view.findViewById(R.id.itemLayout);
		TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
		TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
		TextView itemContent2 = (TextView) view.findViewById(R.id.itemContent2);
		
		// With selected set to 0, the first row is white and the other four use list_filter_bg.
		if(exActivity.selected == position){
			itemLayout.setBackgroundResource(R.color.white);
		}else{
			itemLayout.setBackgroundResource(R.color.list_filter_bg);
		}
		
		if(position == 0){
			itemTitle.setText("选择品牌");
			// The first row shows pbname_name here, where the car list version shows mname and a
			// price.
			itemContent.setText(exActivity.pbname_name);
		}else if(position == 1){
			itemTitle.setText("车型颜色");
			itemContent.setText(exActivity.color_name);
			
		}else if(position == 2){
			itemTitle.setText("车源类型");
			itemContent.setText(exActivity.mode_name);
			
		}else if(position == 3){
			itemTitle.setText("所在地区");
			itemContent.setText(exActivity.area_name);
			
		}else if(position == 4){
			itemTitle.setText("商家类型");
			itemContent.setText(exActivity.type_name);
			
		}
		// This runs after every branch, so itemContent2 is never shown in this adapter.
		itemContent2.setVisibility(View.GONE);
		
		return view;
	}
}
