/*
 * Renders the route list shown by LogisticsQueryWayActivity, choosing a layout per row from the
 * map's "tag": spacer, route header, company heading, message, service phone, and by default a
 * route row. A route row shows "origin----destination" with a price. Its order button opens
 * LogisticsPublishActivity with the activity's cartype and cartypeName plus that row's own origin
 * and destination, then finishes the current activity.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.LogisticsPublishActivity;
import com.melrenia.wellevio.LogisticsQueryWayActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class LogisticsQueryWayAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private LogisticsQueryWayActivity exActivity;
	private List<Map<String, String>> dataList;

	/**
	 * The context must be a LogisticsQueryWayActivity, or the cast throws; that activity provides
	 * cartype, cartypeName and toTel.
	 */
	public LogisticsQueryWayAdapter(Context context, List<Map<String, String>> dataList) {
		this.mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.exActivity = (LogisticsQueryWayActivity) context;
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

	/**
	 * Rows are never enabled as list items, so only the inner buttons respond to taps.
	 */
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * Inflates a new view per call. Every map needs "tag", and each branch reads only its own
	 * keys.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = null;
		final Map<String, String> itemMap = dataList.get(position);
		String tag = itemMap.get("tag");
		if (tag.equals("sep")) {
			// 分隔符
			v = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		} else if (tag.equals("title")) {
			v = mInflater.inflate(R.layout.logistics_items_search2, null);

			TextView itemStartTxt = (TextView) v.findViewById(R.id.itemStartTxt);
			itemStartTxt.setText(itemMap.get("startTxt"));

			TextView itemEndTxt = (TextView) v.findViewById(R.id.itemEndTxt);
			itemEndTxt.setText(itemMap.get("endTxt"));

			TextView itemStart = (TextView) v.findViewById(R.id.itemStart);
			itemStart.setText(itemMap.get("start"));

			TextView itemEnd = (TextView) v.findViewById(R.id.itemEnd);
			itemEnd.setText(itemMap.get("end"));

			ImageView itemImg = (ImageView) v.findViewById(R.id.itemImg);
			itemImg.setImageResource(R.drawable.logistics_index_img_2);

			TextView itemNum = (TextView) v.findViewById(R.id.itemNum);
			itemNum.setText(exActivity.cartypeName + " " + itemMap.get("carNum") + "台");

			TextView line1 = (TextView) v.findViewById(R.id.line1);
			TextView line2 = (TextView) v.findViewById(R.id.line2);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
		} else if (tag.equals("company")) {
			// Company rows fill only the title of this layout from "title".
			v = mInflater.inflate(R.layout.findcar_detail_items_findinfo, null);

			TextView itemTitle = (TextView) v.findViewById(R.id.itemTitle);
			itemTitle.setText(itemMap.get("title"));
		} else if (tag.equals("msg")) {
			v = mInflater.inflate(R.layout.logistics_items_telsep, null);
			TextView itemContent = (TextView) v.findViewById(R.id.itemContent);
			itemContent.setText(itemMap.get("v"));
		} else if (tag.equals("tel")) {
			v = mInflater.inflate(R.layout.logistics_items_tel, null);
			Button servicePhone = (Button) v.findViewById(R.id.servicePhone);
			servicePhone.setText(" " + itemMap.get("v"));
			// The tap is delegated to the activity's toTel; the number shown comes from "v", and
			// this listener does not pass it on.
			servicePhone.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					exActivity.toTel();
				}
			});
		} else {
			v = mInflater.inflate(R.layout.logistics_query_way_items, null);
			TextView itemTitle = (TextView) v.findViewById(R.id.itemTitle);
			// Plain string concatenation joins the two ends, so a missing key appears as the text
			// "null" instead of throwing.
			itemTitle.setText(itemMap.get("origin") + "----" + itemMap.get("destination"));

			TextView itemPrice = (TextView) v.findViewById(R.id.itemPrice);
			itemPrice.setText(itemMap.get("price"));

			Button itemSumbit = (Button) v.findViewById(R.id.itemSumbit);
			itemSumbit.setText("下单");
			itemSumbit.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Unlike the search-results adapter, this sends the route endpoints from the
					// row map rather than the activity's origin and destination, and it uses the
					// "origin"/"destination" extra keys.
					Intent intent = new Intent(exActivity, LogisticsPublishActivity.class);
					intent.putExtra("cartype", exActivity.cartype);
					intent.putExtra("cartypeName", exActivity.cartypeName);
					intent.putExtra("origin", itemMap.get("origin"));
					intent.putExtra("destination", itemMap.get("destination"));
					exActivity.startActivity(intent);
					exActivity.finish();
				}
			});
		}

		// The row map is kept as the view tag so the row's data can be read back from the view.
		v.setTag(itemMap);

		return v;
	}
}
