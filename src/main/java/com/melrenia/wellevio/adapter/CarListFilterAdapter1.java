/*
 * Supplies the five fixed category rows of the car list filter's left column. Each row reads its
 * current label from a field of the host CarListFilterActivity. The activity's selected field
 * picks which row gets the white background. Rows pick up changes to those fields only when the
 * list asks for their views again.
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

import com.melrenia.wellevio.CarListFilterActivity;
import com.melrenia.wellevio.R;

@SuppressLint({ "ViewHolder", "InflateParams" }) public class CarListFilterAdapter1 extends BaseAdapter {
	private LayoutInflater mInflater;
	private CarListFilterActivity exActivity;
	
	public CarListFilterAdapter1(Context context) {
		this.mInflater = LayoutInflater.from(context);
		// The context must be a CarListFilterActivity, since getView reads its selected and name
		// fields.
		exActivity = (CarListFilterActivity) context;
	}

	@Override
	public int getCount() {
		// The count is fixed at five to match the branches in getView, which handle positions 0 to
		// 4.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		// The item is the position as text, so position 3 gives "3".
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
		
		// Only the row whose index equals selected is white; with selected set to 2, only the
		// third row is white and the others get list_filter_bg.
		if(exActivity.selected == position){
			itemLayout.setBackgroundResource(R.color.white);
		}else{
			itemLayout.setBackgroundResource(R.color.list_filter_bg);
		}
		
		if(position == 0){
			itemTitle.setText("选择车型");
			itemContent.setText(exActivity.mname);
			itemContent2.setText(exActivity.price_name);
			
			// Only the first row uses itemContent2, and it is hidden when price_name is the empty
			// string. A null price_name would throw here.
			if(exActivity.price_name.equals("")){
				itemContent2.setVisibility(View.GONE);
			}
		}else if(position == 1){
			itemTitle.setText("车型颜色");
			itemContent.setText(exActivity.color_name);
			itemContent2.setVisibility(View.GONE);
		}else if(position == 2){
			itemTitle.setText("车源类型");
			itemContent.setText(exActivity.mode_name);
			itemContent2.setVisibility(View.GONE);
		}else if(position == 3){
			itemTitle.setText("所在地区");
			itemContent.setText(exActivity.area_name);
			itemContent2.setVisibility(View.GONE);
		}else if(position == 4){
			itemTitle.setText("商家类型");
			itemContent.setText(exActivity.type_name);
			itemContent2.setVisibility(View.GONE);
		}
		return view;
	}
}
