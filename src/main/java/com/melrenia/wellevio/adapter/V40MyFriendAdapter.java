/*
 * Builds an outer list in which each row is a titled group holding its own inner ListView, backed
 * by a new V40MyFriendItemsAdapter for that group's maps. The follow-click callback is passed down
 * to every inner adapter. Item clicks on an inner list go through List1OnItemClickListener, which
 * reads the clicked row's tag as a map and forwards it to the ItemClickListenner given to the
 * constructor. The outer list treats only the first group as enabled, and that group's title is
 * hidden.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.OnMultiItemClickListener;

import java.util.List;
import java.util.Map;

public class V40MyFriendAdapter extends BaseAdapter {

	private List<V40SimpeGroupItemHaveTitle> dataList;
    private LayoutInflater mInflater;
    private Context context;
    private ItemClickListenner itemClickListenner;
    private ItemFollowClickListenner itemFollowClickListenner;
	/**
	 * Both callbacks are stored for later; the follow callback is handed to each inner adapter
	 * when its row is built.
	 */
	public V40MyFriendAdapter(Context context, List<V40SimpeGroupItemHaveTitle> dataList,ItemClickListenner itemClickListenner,ItemFollowClickListenner itemFollowClickListenner){
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.itemClickListenner = itemClickListenner;
		this.itemFollowClickListenner = itemFollowClickListenner;
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Only position 0 reports itself as enabled to the outer list; every other group row
		// returns false.
		if(position ==0){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null;
		
		view = mInflater.inflate(R.layout.v40_base_list_items_list_tag, null);
		
		V40SimpeGroupItemHaveTitle simpeGroup = dataList.get(position);
		
		TextView content = view.findViewById(R.id.itemContent);
		content.setText(simpeGroup.getTitle());
		// The first group's title is hidden, so its inner list appears with no heading; later
		// groups show their title above their list.
		if(position == 0){
			content.setVisibility(View.GONE);
		}else{
			content.setVisibility(View.VISIBLE);
		}
		
		TextView itemLine = view.findViewById(R.id.itemLine);
		itemLine.setVisibility(View.GONE);
		
		// A new inner adapter and a new click listener are created on every getView call, because
		// the row itself is always freshly inflated.
		V40MyFriendItemsAdapter adapter = new V40MyFriendItemsAdapter(context, simpeGroup.getListData());
		adapter.setFollowClickListenner(itemFollowClickListenner);
    	
        ListView list = (ListView) view.findViewById(R.id.itemList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new List1OnItemClickListener());
		
        return view;
    }
	
	class List1OnItemClickListener extends OnMultiItemClickListener{

		@Override
		public void onMultiClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// The cast assumes every inner row view carries a Map<String, String> as its tag; the
			// cast is unchecked.
			@SuppressWarnings("unchecked")
			Map<String, String> itemInfo = (Map<String, String>) view.getTag();

			itemClickListenner.ItemClick(itemInfo);
		}
	}
	
	/**
	 * Receives the map of the inner row the user clicked.
	 */
	public interface ItemClickListenner{
		void ItemClick(Map<String, String> itemInfo);
	}
	
	/**
	 * Passed down to the inner adapters and called with a row's map when a follow action is
	 * triggered there.
	 */
	public interface ItemFollowClickListenner{
		void Click(Map<String, String> itemInfo);
	}
}
