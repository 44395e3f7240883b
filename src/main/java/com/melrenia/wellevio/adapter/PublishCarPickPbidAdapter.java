/*
 * Shows groups of options as an outer list whose rows each hold a nested ListView backed by
 * PublishCarPickPbidItemsAdapter over the group's getListData(). The outer rows are never enabled.
 * Selection happens in the inner lists, whose click listener passes the clicked inner row's tag
 * map to the hosting activity's clickListItem.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class PublishCarPickPbidAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<SimpeGroupItem> listData;

	public PublishCarPickPbidAdapter(Context c,List<SimpeGroupItem> list) {
		context = c;
		mInflater = LayoutInflater.from(context);
		listData = list;
	}

	public int getCount() {
		// One position past the last group is the footer row, which getView builds when position
		// equals listData.size().
		return listData.size()+1;
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
    @Override  
    public boolean isEnabled(int position) {  
        return false;  
    }

	public View getView(int position, View convertView, ViewGroup parent) {
		View convertView1;
		// The footer check uses the extra position added in getCount.
		if(position==listData.size()){
			convertView1 = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		}else{			
			convertView1 = mInflater.inflate(R.layout.base_list_items_list_tag, null);
			SimpeGroupItem siItem = listData.get(position);
			//组名
			TextView itemContent = (TextView) convertView1.findViewById(R.id.itemContent);
			itemContent.setText(siItem.getTitle());
			// An empty group title hides the name view, so the group shows only its inner list.
			if(siItem.getTitle().equals("")){
				itemContent.setVisibility(View.GONE);
			}
			//组内
			PublishCarPickPbidItemsAdapter adapter = new PublishCarPickPbidItemsAdapter(context, siItem.getListData());
			ListView list1= (ListView) convertView1.findViewById(R.id.itemList);
			list1.setAdapter(adapter);
			list1.setOnItemClickListener(new List1OnItemClickListener());
			
		}
		return convertView1;
	}
	
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Inner rows must carry their data map as the view tag. The map is passed to the
			// activity, which must be a ObvaVo168Activity.
			Map<String, String> map = (Map<String, String>) view.getTag();
			((V40ObvaVo168Activity)context).clickListItem(map);
		}
	}
}
