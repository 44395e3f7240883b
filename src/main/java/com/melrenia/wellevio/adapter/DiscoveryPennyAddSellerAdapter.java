/*
 * Lists seller groups below a search row. Position 0 is a search bar whose button opens
 * DiscoveryPennyAddSellerSearchActivity, and each later position shows one group as a title plus a
 * nested ListView driven by DiscoveryPennyAddSellerItemsAdapter. Outer rows are disabled, so
 * selection happens in the nested lists. There, the tapped row's view tag (the entry map set by
 * the items adapter) is passed to the host activity's clickListItem, so the context must be a
 * V40ObvaVo168Activity.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.DiscoveryPennyAddSellerSearchActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class DiscoveryPennyAddSellerAdapter extends BaseAdapter {

	private List<SimpeGroupItem> dataList;
	private LayoutInflater mInflater;
	private Context context;

	public DiscoveryPennyAddSellerAdapter(Context context,
			List<SimpeGroupItem> dataList) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	public int getCount() {
		// The extra row holds the search bar, so an empty dataList still gives a count of 1.
		return dataList.size() + 1;
	}

	public Object getItem(int position) {
		// Rows carry no item object; the outer list never handles clicks, so nothing reads it.
		return "";
	}

	public long getItemId(int position) {
		return position;
	}

	public boolean isEnabled(int position) {
		// Outer rows are disabled, so taps go only to the search button or the nested list items.
		return false;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (position == 0) {
			view = mInflater.inflate(R.layout.base_list_items_search, null);
			TextView itemContent = (TextView) view
					.findViewById(R.id.itemContent);
			itemContent.setText("请输入姓名或手机号");
			Button itemSearchButton = (Button) view
					.findViewById(R.id.itemSearchButton);
			itemSearchButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The context must be a ObvaVo168Activity. The search screen is started with
					// request code 1.
					Intent intent = new Intent(context,
							DiscoveryPennyAddSellerSearchActivity.class);
					((V40ObvaVo168Activity) context)
							.startActivityForResult(intent, 1);
				}
			});
		} else {
			view = mInflater.inflate(R.layout.base_list_items_list_tag, null);

			// The index shifts by one because position 0 is the search row; for example, position
			// 3 shows dataList entry 2.
			SimpeGroupItem groupItem = dataList.get(position - 1);
			TextView itemContent = (TextView) view
					.findViewById(R.id.itemContent);
			itemContent.setText(groupItem.getTitle());

			// A new items adapter and click listener are created for the group on every getView
			// call.
			DiscoveryPennyAddSellerItemsAdapter adapter = new DiscoveryPennyAddSellerItemsAdapter(
					context, groupItem.getListData());
			ListView list1 = (ListView) view.findViewById(R.id.itemList);
			list1.setAdapter(adapter);
			list1.setOnItemClickListener(new List1OnItemClickListener());
		}
		return view;
	}

	// 监听器
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> l, View v, int position,
				long id) {
			// The tag is the entry map that DiscoveryPennyAddSellerItemsAdapter stores on each
			// item view, so the activity receives the raw seller map.
			@SuppressWarnings("unchecked")
			Map<String, String> tag = (Map<String, String>) v.getTag();

			((V40ObvaVo168Activity) context).clickListItem(tag);
		}
	}
}
