/*
 * Lists the entries of one group, chosen by position when the adapter is built, with a separator
 * above, then a separator and a final custom-entry row below. With n entries the count is n+3:
 * position 0 is a separator, 1..n map to entries 0..n-1, n+1 is a separator and n+2 is the custom
 * row, for example n=4 gives 7 rows. getItem returns an empty string, so each entry row carries
 * its map as the view tag instead.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class FindCarPublishPickMidAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private SimpeGroupItem2 groupInfo;
    
    // The group is picked once here; an out-of-range position throws IndexOutOfBoundsException.
    public FindCarPublishPickMidAdapter(Context context, List<SimpeGroupItem2> dataList, int position) {
        mInflater = LayoutInflater.from(context);
        groupInfo = dataList.get(position);
    }

	public int getCount() {
		return groupInfo.getListData().size() +3;
	}

	public Object getItem(int index) {
		return "";
	}

	public long getItemId(int index) {
		return index;
	}
	
	public boolean isEnabled(int position) {
	    // Only the two separator rows are disabled; entries and the custom row stay clickable.
	    if(position == 0 || position == getCount()-2){
            return false;
        }
	    return true;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		// With no entries the count is 3, so positions 0 and 1 are both separators and 2 is the
		// custom row.
		if(position == 0 || position == getCount()-2){
		    view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		}else if(position == getCount()-1){
			view = mInflater.inflate(R.layout.base_list_items_simple, null);
			
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText("自定义求购车型");
			
			TextView line1 = (TextView) view.findViewById(R.id.line1);
			TextView line2 = (TextView) view.findViewById(R.id.line2);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
		}else{
            @SuppressWarnings("unchecked")
            Map<String, String> detailInfo = groupInfo.getListData().get(position-1);
            view = mInflater.inflate(R.layout.car_filter_model_items, null);
            view.setTag(detailInfo);
            
            TextView textView = (TextView)view.findViewById(R.id.itemTitle);
            textView.setText(detailInfo.get("sname"));
            
            TextView textView2 = (TextView)view.findViewById(R.id.itemPrice);
            // Every entry needs a "price" key, or this throws NullPointerException; an empty price
            // leaves the layout's default text.
            if(!detailInfo.get("price").equals("") ){
                textView2.setText(detailInfo.get("price"));
            }
            // The last entry sits just before the bottom separator and swaps line1 for line2.
            if (position == getCount()-3) {
                TextView line1 = (TextView)view.findViewById(R.id.line1);
                TextView line2 = (TextView)view.findViewById(R.id.line2);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
		}
		
		return view;
	}
}
