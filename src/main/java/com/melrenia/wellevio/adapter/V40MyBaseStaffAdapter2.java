/*
 * Builds one list row per V40SimpeGroupItemHaveTitle. An item whose title is "no" becomes an
 * empty-state row, and any other item becomes a titled row holding a MyGridView fed by
 * V40MyBaseSaleShowAdapter with that item's list data. The stored Context is used both for nested
 * adapters and for the click callback, which casts it to V40MyBaseStaffActivity.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MyBaseStaffActivity;
import com.melrenia.wellevio.view.MyGridView;

import java.util.List;

public class V40MyBaseStaffAdapter2 extends BaseAdapter {
	private List<V40SimpeGroupItemHaveTitle> dataList;
	private LayoutInflater mInflater;
	private Context context;

	public V40MyBaseStaffAdapter2(Context context, List<V40SimpeGroupItemHaveTitle> dataList) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// Every call inflates a fresh layout instead of reusing convertView, so no visibility set
		// for an earlier row can carry over into this one.
		V40SimpeGroupItemHaveTitle sgish = dataList.get(position);
		if (sgish.getTitle().equals("no")) {
			v = mInflater.inflate(R.layout.my_staff_items_no, null);
			Button itemButton = (Button) v.findViewById(R.id.itemButton);
			itemButton.setText("添加展示销售");
			// The button is hidden, so its listener fires only if the button is shown again. The
			// cast inside throws ClassCastException if the adapter was built with a Context that
			// is not a V40MyBaseStaffActivity.
			itemButton.setVisibility(View.GONE);
			itemButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((V40MyBaseStaffActivity) context).toAddSale();
				}
			});
			ImageView itemImg = (ImageView) v.findViewById(R.id.itemImg);
			TextView itemContent = (TextView) v.findViewById(R.id.itemContent);
			itemContent.setText("您还未添加任何展示销售～！");
		} else {
			v = mInflater.inflate(R.layout.my_base_staff_items_sale, null);
			MyGridView itemGrid = (MyGridView) v.findViewById(R.id.itemGrid);
			TextView itemContent = (TextView) v.findViewById(R.id.itemContent);
			if (sgish.getListData().size() > 0) {
				itemContent.setText(sgish.getTitle());
			} else {
				// An item with an empty list shows neither the title nor the grid, though the grid
				// still gets an adapter below.
				itemGrid.setVisibility(View.GONE);
				itemContent.setVisibility(View.GONE);
			}
			itemGrid.setAdapter(new V40MyBaseSaleShowAdapter(context, sgish.getListData()));
		}
		v.setTag(sgish);
		return v;
	}
}
