/*
 * Backs a filter list whose rows are separators, a footer or selectable entries, chosen by each
 * map's "tag" value. The pbid passed to the constructor marks the currently chosen entry. getView
 * shows a check mark only on the entry whose "pbid" equals it, and isEnabled lets only entries
 * tagged "pbid" be selected.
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

public class CarCheapFilterAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<Map<String, String>> dataList;

	private String pbid;

	public CarCheapFilterAdapter(Context context, List<Map<String, String>> dataList, String pbid) {
		this.mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.pbid = pbid;
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public boolean isEnabled(int position) {
		// Only rows tagged "pbid" are enabled, so separator and footer rows cannot be selected.
		// Each map must carry a "tag" value.
		Map<String, String> itemInfo = dataList.get(position);
		String tag = itemInfo.get("tag");
		return tag.equals("pbid");
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		Map<String, String> itemInfo = dataList.get(position);
		String tag = itemInfo.get("tag");

		// "sep" and "footer" get their own layouts. Any other tag is drawn as a filter entry,
		// which must carry "show_name" and "pbid".
		if (tag.equals("sep")) {
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		}else if (tag.equals("footer")) {
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		}else {
			view = mInflater.inflate(R.layout.car_cheap_filter_items, null);
	
			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("show_name"));
			
			ImageView itemMark = (ImageView)view.findViewById(R.id.itemMark);
			
			String pbid = itemInfo.get("pbid");
			// equals is called on the entry's own pbid, so each entry needs one. The constructor's
			// pbid may be null, in which case no entry is marked.
			if (pbid.equals(this.pbid)) {
				itemMark.setVisibility(View.VISIBLE);
			}else {
				itemMark.setVisibility(View.GONE);
			}
		}
		
		return view;
	}
}
