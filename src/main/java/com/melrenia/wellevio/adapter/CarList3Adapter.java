/*
 * Renders each SimpeGroupItem as a titled block holding a MyGridView of its entries, backed by
 * V40CommonCarFilterItemsAdapter. Outer rows are never enabled, so all interaction goes through
 * the grid cells. A tap on a cell is passed, with that cell's tag map, to
 * V40ObvaVo168Activity.clickListItem, so the context must be that activity.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.view.MyGridView;

import java.util.List;
import java.util.Map;

/**
 * 车源条件 配置
 */
public class CarList3Adapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;

	private List<SimpeGroupItem> listData;

	public CarList3Adapter(Context context, List<SimpeGroupItem> listData) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.listData = listData;
	}

	public int getCount() {
		return listData.size();
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public boolean isEnabled(int position) {
		// Whole rows are never selectable; only the grid cells inside them respond to taps.
		return false;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, but it still gets a new grid adapter and listener for the
		// group now at this position.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.base_list_items_grid_tag, null);
		}
		SimpeGroupItem groupItem = listData.get(position);

		TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
		itemContent.setText(groupItem.getTitle());
		// getTitle() must not be null. An empty title hides the heading, so the grid starts at the
		// top of the block.
		if (groupItem.getTitle().equals("")) {
			itemContent.setVisibility(View.GONE);
		} else {
			itemContent.setVisibility(View.VISIBLE);
		}
		V40CommonCarFilterItemsAdapter adapter = new V40CommonCarFilterItemsAdapter(context, groupItem.getListData());
		MyGridView grid1 = (MyGridView) convertView.findViewById(R.id.itemGrid);
		grid1.setAdapter(adapter);
		grid1.setOnItemClickListener(new List1OnItemClickListener());
		return convertView;
	}

	/** 列表分类点击 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// Each grid item's tag must be a Map, and the context must be a ObvaVo168Activity,
			// which handles the click.
			Map<String, String> tag = (Map<String, String>) v.getTag();
			V40ObvaVo168Activity obvaVo168Activity = (V40ObvaVo168Activity) context;
			obvaVo168Activity.clickListItem(tag);
		}
	}
}
