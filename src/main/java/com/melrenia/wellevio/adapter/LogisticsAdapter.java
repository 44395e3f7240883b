/*
 * Builds the rows of a logistics query screen from tagged string maps. The search row reads and
 * shows the activity's start and end fields and forwards clicks to toStart, toEnd, toQuery and
 * toTel. Result rows ("line") and question rows show values taken only from their map. Any
 * unrecognised tag becomes a row showing the activity's cartypeContent. The owning
 * LogisticsActivity carries the query state, and this adapter only reads it and calls back into
 * it.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.LogisticsActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams") public class LogisticsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	private LogisticsActivity exActivity;

	/**
	 * The context must be a LogisticsActivity; the cast throws ClassCastException for any other
	 * context.
	 */
	public LogisticsAdapter(Context context, List<Map<String, String>> dataList) {
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		exActivity = (LogisticsActivity) context;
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

	/**
	 * Only "cartype", "line" and "question" rows take list clicks; the rest are headers,
	 * separators or rows with their own buttons. A map without "tag" throws NullPointerException.
	 */
	@Override
	public boolean isEnabled(int position) {
		return dataList.get(position).get("tag").equals("cartype") || dataList.get(position).get("tag").equals("line") || dataList.get(position).get("tag").equals("question");
	}

	/**
	 * Each call inflates a new row with no reuse of convertView, so row state always comes fresh
	 * from the map or the activity.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Map<String, String> itemMap = dataList.get(position);
		final String tag = itemMap.get("tag");

		View view;
		if (tag.equals("sep")) {
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		} else if (tag.equals("search")) {
			view = mInflater.inflate(R.layout.logistics_items_search, null);
			TextView itemStartTxt = (TextView) view.findViewById(R.id.itemStartTxt);
			itemStartTxt.setText(itemMap.get("startTxt"));
			TextView itemEndTxt = (TextView) view.findViewById(R.id.itemEndTxt);
			itemEndTxt.setText(itemMap.get("endTxt"));
			TextView itemStart = (TextView) view.findViewById(R.id.itemStart);
			// An empty start or end on the activity shows the "请选择" placeholder instead of a blank
			// label. A null value would throw here.
			if(exActivity.start.equals("")) {
				itemStart.setText("请选择");
			} else {
				itemStart.setText(exActivity.start);
			}
			TextView itemEnd = (TextView) view.findViewById(R.id.itemEnd);
			if(exActivity.end.equals("")) {
				itemEnd.setText("请选择");
			} else {
				itemEnd.setText(exActivity.end);
			}
			RelativeLayout layout_left = (RelativeLayout) view.findViewById(R.id.layout_left);
			layout_left.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					exActivity.toStart();
				}
			});
			RelativeLayout layout_right = (RelativeLayout) view.findViewById(R.id.layout_right);
			layout_right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					exActivity.toEnd();
				}
			});
		} else if (tag.equals("btn")) {
			view = mInflater.inflate(R.layout.logistics_items_button, null);
			RelativeLayout layout_action = (RelativeLayout) view.findViewById(R.id.layout_action);
			TextView actionButton = (TextView) view.findViewById(R.id.actionButton);
			actionButton.setText("查询");
			
			layout_action.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					exActivity.toQuery();
				}
			});
		} else if (tag.equals("sep_1")) {
			view = mInflater.inflate(R.layout.car_items_sep, null);
		} else if (tag.equals("none")) {
			view = mInflater.inflate(R.layout.penny_findcar_items_none, null);
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText("暂无运单");
		} else if (tag.equals("msg")) {
			view = mInflater.inflate(R.layout.logistics_items_telsep, null);
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemMap.get("v"));
		} else if (tag.equals("footer")) {
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else if (tag.equals("tel")) {
			view = mInflater.inflate(R.layout.logistics_items_tel, null);
			Button servicePhone = (Button) view.findViewById(R.id.servicePhone);
			// The leading space pads the number away from the button's own content.
			servicePhone.setText(" " + itemMap.get("v"));
			servicePhone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					exActivity.toTel();
				}
			});
		} else if (tag.equals("line")) {
			view = mInflater.inflate(R.layout.logistics_items_order, null);
			TextView itemStart = (TextView) view.findViewById(R.id.itemStart);
			itemStart.setText(itemMap.get("start"));
			TextView itemEnd = (TextView) view.findViewById(R.id.itemEnd);
			itemEnd.setText(itemMap.get("end"));
			TextView itemDate = (TextView) view.findViewById(R.id.itemDate);
			itemDate.setText(itemMap.get("date"));
			TextView itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
			itemTitle2.setText(itemMap.get("carnum"));
			TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
			itemPrice.setText(itemMap.get("price"));
			TextView itemStatus = (TextView) view.findViewById(R.id.itemStatus);
			// Only the exact value "red" gives red status text; every other colour value falls
			// back to black. A map without "color" throws NullPointerException.
			if(itemMap.get("color").equals("red")) {
				itemStatus.setTextColor(view.getResources().getColor(R.color.font_red_penny));
			} else {
				itemStatus.setTextColor(view.getResources().getColor(R.color.font_black));
			}
			itemStatus.setText(itemMap.get("status"));
		} else if (tag.equals("question_title")) {
			view = mInflater.inflate(R.layout.logistics_items_questiontitle, null);
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemMap.get("content"));
		} else if (tag.equals("question")) {
			view = mInflater.inflate(R.layout.logistics_items_question, null);
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemMap.get("content"));
		} else {
			// This catch-all serves "cartype" and any unknown tag. Its content comes from
			// exActivity.cartypeContent rather than the map, so it shows the latest selection on
			// each redraw.
			view = mInflater.inflate(R.layout.base_list_items_select_right, null);
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText(itemMap.get("msg"));
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(exActivity.cartypeContent);
			TextView line1 = (TextView) view.findViewById(R.id.line1);
			TextView line2 = (TextView) view.findViewById(R.id.line2);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
		}
		// The whole map is stored as the view tag, so a click handler can read any field of the
		// row.
		view.setTag(itemMap);

		return view;
	}
}
