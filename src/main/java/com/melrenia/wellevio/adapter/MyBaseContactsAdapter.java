/*
 * Shows a read-only list of contact fields, each row drawn from a string map: separators and a
 * footer chosen by "id", and a title and content row for any other id. The "show" flag controls
 * both whether a row is clickable and whether its arrow appears, and "isBottom" picks which
 * divider line is made visible.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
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

@SuppressLint("InflateParams")
public class MyBaseContactsAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;// 获得系统服务
	private List<Map<String,String>> dataList;// 数据
    
	public MyBaseContactsAdapter(Context context, List<Map<String,String>> dataList) {
		
		//LayoutInflater.from方法返回 LayoutInflate mInflater
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int id) {
		return dataList.get(id);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public boolean isEnabled(int position) {
		
		// A "show" of "0" disables the row, matching the hidden arrow drawn in getView; a missing
		// "show" key throws NullPointerException.
		if (dataList.get(position).get("show").equals("0") == false) {
			return true;
		}
		return false;
	}

	@Override
	public View getView(int id, View view, ViewGroup parent) {
		
		Map<String, String> item = dataList.get(id);
		
		String itemId = item.get("id");
		if (itemId.equals("sep")) {
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
    	} else if (itemId.equals("footer")) {
    		view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
    	} else {
    		view = mInflater.inflate(R.layout.my_base_contacts_items, null);
    		// The row map is stored as the tag, so a click handler can recover the row from the
    		// clicked view.
    		view.setTag(item);
    		
    		TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
			itemTitle.setText(item.get("title"));
			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			itemContent.setText(item.get("content"));
			// For the qq and weixin rows an empty content shows a placeholder hint instead of a
			// blank.
			if (itemId.equals("qq") || itemId.equals("weixin")) {
				itemContent.setHint("未填写");
			}
			ImageView nextStep = (ImageView)view.findViewById(R.id.nextStep);
			if (item.get("show").equals("0")) {
				nextStep.setVisibility(View.GONE);
			} else {
				nextStep.setVisibility(View.VISIBLE);
			}
			
			// An "isBottom" of "0" shows line1 and any other value shows line2; neither line is
			// hidden here, so the layout's defaults decide the other one.
			if (item.get("isBottom").equals("0")) {
				TextView line1 = (TextView)view.findViewById(R.id.line1);
				line1.setVisibility(View.VISIBLE);
			} else {
				TextView line2 = (TextView)view.findViewById(R.id.line2);
				line2.setVisibility(View.VISIBLE);
			}
    	}
		
		return view;
	}
}
