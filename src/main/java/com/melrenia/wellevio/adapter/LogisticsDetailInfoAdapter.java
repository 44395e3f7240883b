/*
 * Renders a read-only list of detail entries. Each map's "tag" chooses a separator, footer, title
 * or "sep_w" separator layout. Every other tag falls back to an info row that shows "info" as its
 * title and "date" as its content. No view is given a tag, and convertView is ignored, so a new
 * row is inflated on every call.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class LogisticsDetailInfoAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> listData;
	
	public LogisticsDetailInfoAdapter(Context context, List<Map<String, String>> listData){
		this.mInflater	= LayoutInflater.from(context);
		this.listData 	= listData;
	}
	
	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position){
		// No row is enabled, so the list reports no item clicks.
		return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemInfo = listData.get(position);
		// A map without "tag" leaves tag null, and the first equals below then throws a
		// NullPointerException.
		String tag = itemInfo.get("tag");
		View view;
		if(tag.equals("sep")){
			view = mInflater.inflate(R.layout.base_list_items_sep_20,null);
		}else if(tag.equals("footer")){
			view = mInflater.inflate(R.layout.base_list_items_footer_80,null);
		}else if(tag.equals("title")){
			// Title rows read "content", not "info".
			view = mInflater.inflate(R.layout.logistics_detail_info_items_title,null);
			TextView itemContent	= (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("content"));
		}else if(tag.equals("sep_w")){
			view = mInflater.inflate(R.layout.logistics_detail_info_items_sep,null);
		}else{
			view = mInflater.inflate(R.layout.logistics_detail_info_items,null);
			TextView itemTitle	= (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText(itemInfo.get("info"));
			TextView itemContent	= (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("date"));
		}
		return view;
	}
	
}
