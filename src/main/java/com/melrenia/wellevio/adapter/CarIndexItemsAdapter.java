package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

/**
 * Brand rows of one letter group on the old home tab: the brand logo ("pic") and name ("name").
 * Each row is tagged with its map, whose "pbid" and "name" the click opens.
 */
@SuppressLint("InflateParams")
public class CarIndexItemsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	private Picasso pi;

	public CarIndexItemsAdapter(Context context, List<Map<String, String>> dataList) {
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.pi = Picasso.with(context);
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemMap = dataList.get(position);

		View view = mInflater.inflate(R.layout.car_index_items_brand, null);
		ImageView itemImage = (ImageView) view.findViewById(R.id.itemImage);
		String pic = itemMap.get("pic");
		if (pic != null && !pic.equals("")) {
			pi.load(pic).into(itemImage);
		}
		TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
		itemContent.setText(itemMap.get("name"));
		view.setTag(itemMap);

		// The last row of the group hides line1 and shows the full-width line2.
		if (position == dataList.size() - 1) {
			TextView line1 = (TextView) view.findViewById(R.id.line1);
			TextView line2 = (TextView) view.findViewById(R.id.line2);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
		}
		return view;
	}
}
