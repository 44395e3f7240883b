/*
 * Shows one row per group with the group's title and a nested ListView. The nested list is backed
 * by a new V40PublishFilterListAdapter over that group's list data. A footer row follows the last
 * group. A tap on a nested item casts the tapped view's tag to a map and passes it to the
 * context's clickListItem. The context must therefore be a V40ObvaVo168Activity.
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
public class PublishFilterAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	
	private List<SimpeGroupItem> listData;
	
	public PublishFilterAdapter(Context context, List<SimpeGroupItem> listData) {
		this.context = context;
        this.mInflater = LayoutInflater.from(context);	        
        this.listData = listData;
    }

	@Override
	public int getCount() {
		// The extra position is the footer row after the groups.
		return listData.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override    //是否是可点击项
    public boolean isEnabled(int position) {
        // Outer rows are never enabled; item taps are handled only by each nested ListView's
        // listener.
        return false;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view ;
		
		// Position listData.size() is the footer, so groups fill positions 0 to size - 1.
		if (position == listData.size()) {
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else {
			view = mInflater.inflate(R.layout.base_list_items_list_tag, null);
			
			SimpeGroupItem groupItem = listData.get(position);
			
			//标题
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(groupItem.getTitle());
			//内容
			V40PublishFilterListAdapter adapter = new V40PublishFilterListAdapter(context, groupItem.getListData());
			ListView list1 = (ListView) view.findViewById(R.id.itemList);
			list1.setAdapter(adapter);
	        list1.setOnItemClickListener(new List1OnItemClickListener());
		}
		return view;
	}
	
	//列表项的点击事件
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// The cast assumes each nested row view carries a Map<String, String> as its tag.
			@SuppressWarnings("unchecked")
			Map<String, String> tag = (Map<String, String>) v.getTag();
			
			((V40ObvaVo168Activity)context).clickListItem(tag);	
		}
	}
}
