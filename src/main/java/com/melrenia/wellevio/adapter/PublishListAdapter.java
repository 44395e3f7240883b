package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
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

/**
 * ListView rows of the older Publish tab (fragment.PublishFragment); PublishAdapter is the
 * RecyclerView form the newer tab uses. Each row is a map whose "tag" picks the row: "tag" a
 * group title (content), "car" one published car, "sep_1" the line after a car, and "warning"
 * the row asking to complete the profile before publishing. Every row is tagged with its map,
 * which the tab's click handlers read.
 */
@SuppressLint("InflateParams")
public class PublishListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> listData;

	public PublishListAdapter(Context context, List<Map<String, String>> listData) {
		this.mInflater = LayoutInflater.from(context);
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

	/** Only car rows and the warning row open something. */
	@Override
	public boolean isEnabled(int position) {
		String tag = listData.get(position).get("tag");
		return "car".equals(tag) || "warning".equals(tag);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemInfo = listData.get(position);
		String tag = itemInfo.get("tag");
		View view;
		if ("tag".equals(tag)) {
			view = mInflater.inflate(R.layout.v40_publish_items_tag, null);
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("content"));
		} else if ("car".equals(tag)) {
			view = mInflater.inflate(R.layout.publish_items_car, null);
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText(itemInfo.get("title"));
			TextView itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
			itemTitle2.setText(itemInfo.get("title2"));
			TextView itemTitle3 = (TextView) view.findViewById(R.id.itemTitle3);
			itemTitle3.setText(itemInfo.get("title3"));
			TextView itemTitle4 = (TextView) view.findViewById(R.id.itemTitle4);
			itemTitle4.setText(itemInfo.get("title4"));
			TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
			itemPrice.setText(itemInfo.get("price"));
			TextView itemPriceShow = (TextView) view.findViewById(R.id.itemPriceShow);
			itemPriceShow.setText(itemInfo.get("price1") + " / " + itemInfo.get("price2"));
			TextView itemPdate = (TextView) view.findViewById(R.id.itemPdate);
			itemPdate.setText(itemInfo.get("pdate"));
			// recommend "1": the car is pinned.
			ImageView itemRecommend = (ImageView) view.findViewById(R.id.itemRecommend);
			itemRecommend.setVisibility("1".equals(itemInfo.get("recommend")) ? View.VISIBLE : View.GONE);
		} else if ("warning".equals(tag)) {
			view = mInflater.inflate(R.layout.publish_items_warning, null);
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText("完善资料后即可发布车源");
		} else {
			view = mInflater.inflate(R.layout.v40_common_list_items_line, null);
		}
		view.setTag(itemInfo);
		return view;
	}
}
