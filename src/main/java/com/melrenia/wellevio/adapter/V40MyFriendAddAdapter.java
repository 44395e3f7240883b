/*
 * Supplies a fixed three-row menu. getCount is always 3 and getItem returns an empty string, so
 * callers tell the rows apart by position alone. Each row is freshly inflated and given a
 * hard-coded label: people you may know, phone contacts, and search by name or phone number. Only
 * the last row hides its line2 divider.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.R;

public class V40MyFriendAddAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

	
    public V40MyFriendAddAdapter(Context context){
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null;
			
		view = mInflater.inflate(R.layout.v40_more_items, null);
		
		TextView content = view.findViewById(R.id.itemContent);
		TextView line2 = view.findViewById(R.id.line2);
		
		// The labels are tied to positions 0 to 2, matching getCount; any other position would be
		// left with the layout's default text.
		if(position == 0){
			content.setText("可能认识的人");
			line2.setVisibility(View.VISIBLE);
		}else if(position == 1){
			content.setText("手机通讯录");
			line2.setVisibility(View.VISIBLE);
		}else if(position == 2){
			content.setText("按名称/手机号查找");
			// The divider is hidden only on the last row, so no line is drawn below the end of the
			// menu.
			line2.setVisibility(View.GONE);
		}
		
		return view;
    }
}
