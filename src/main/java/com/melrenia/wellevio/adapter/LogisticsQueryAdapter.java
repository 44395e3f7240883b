/*
 * Renders the search results shown by LogisticsQueryActivity, choosing a layout from each row
 * map's "tag": spacer, route header, plain message, dismissible message ("msg2"), service phone,
 * and by default a company offer row. Offer rows show price, content, an optional company line, a
 * red-counted "more routes" link and an order button. The button's behaviour depends on "status":
 * "show" opens LogisticsQueryAboutActivity, "list" opens LogisticsQueryWayActivity, "stop" greys
 * it out, and any other value calls the activity's toSumbit. Both navigations pass the row's
 * company_id plus the activity's cartype, cartypeName, origin and destination, then finish the
 * current activity.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.melrenia.wellevio.LogisticsQueryAboutActivity;
import com.melrenia.wellevio.LogisticsQueryActivity;
import com.melrenia.wellevio.LogisticsQueryWayActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class LogisticsQueryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private LogisticsQueryActivity exActivity;
	private List<Map<String, String>> dataList;

	/**
	 * The context must be a LogisticsQueryActivity. Its public fields cartype, cartypeName, origin
	 * and destination are read at click time, not copied here, so their values when the user taps
	 * are the ones sent.
	 */
	public LogisticsQueryAdapter(Context context, List<Map<String, String>> dataList) {
		this.mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.exActivity = (LogisticsQueryActivity) context;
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
	 * All rows are disabled as list items, so interaction comes only from the buttons and layouts
	 * given listeners below.
	 */
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * Builds a new view for every call. Each row map needs "tag", and offer rows also need
	 * "price", "content", "company", "num", "status" and "remark", since several of these are
	 * dereferenced with equals or length.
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
		} else if (tag.equals("msg")) {
			v = mInflater.inflate(R.layout.logistics_items_telsep, null);
			TextView itemContent = (TextView) v.findViewById(R.id.itemContent);
			itemContent.setText(itemMap.get("v"));
		} else if (tag.equals("msg2")) {
			v = mInflater.inflate(R.layout.car_index_items_titletext, null);
			// The close button hides only this inner layout, and the row itself stays in the list.
			// Because getView inflates a new view each time, a redrawn row shows the message
			// again.
			final RelativeLayout layout_titleText = (RelativeLayout) v.findViewById(R.id.layout_titleText);
			TextView titleView = (TextView) v.findViewById(R.id.titleView);
			titleView.setText(itemMap.get("v"));
			Button closeButton = (Button) v.findViewById(R.id.closeButton);
			closeButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					layout_titleText.setVisibility(View.GONE);
				}
			});
		} else if (tag.equals("tel")) {
			v = mInflater.inflate(R.layout.logistics_items_tel, null);
			Button servicePhone = (Button) v.findViewById(R.id.servicePhone);
			// The leading space puts a gap between the button's text and whatever else the layout
			// places on the button.
			servicePhone.setText(" " + itemMap.get("v"));
			servicePhone.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					exActivity.toTel();
				}
			});
		} else {
			v = mInflater.inflate(R.layout.logistics_query_items, null);

			TextView itemPrice = (TextView) v.findViewById(R.id.itemPrice);
			itemPrice.setText(itemMap.get("price"));

			TextView itemTitle = (TextView) v.findViewById(R.id.itemTitle);
			itemTitle.setText(itemMap.get("content"));

			TextView itemContent = (TextView) v.findViewById(R.id.itemContent);
			// With no company text, CENTER_VERTICAL is added to the title and price so they sit
			// centred vertically in the row, and itemContent keeps its layout text.
			if (itemMap.get("company").equals("")) {
				LayoutParams param = (LayoutParams) itemTitle.getLayoutParams();
				param.addRule(RelativeLayout.CENTER_VERTICAL);
				itemTitle.setLayoutParams(param);

				LayoutParams param2 = (LayoutParams) itemPrice.getLayoutParams();
				param2.addRule(RelativeLayout.CENTER_VERTICAL);
				itemPrice.setLayoutParams(param2);
			} else {
				itemContent.setText(itemMap.get("company"));
			}

			RelativeLayout layout_More = (RelativeLayout) v.findViewById(R.id.layout_More);
			TextView itemMore = (TextView) v.findViewById(R.id.itemMore);
			// A count of "", "0" or "1" leaves the more-routes link at its layout default. Any
			// other string, for example "5", shows it.
			if (itemMap.get("num").equals("") || itemMap.get("num").equals("0") || itemMap.get("num").equals("1")) {

			} else {
				// 字体变色
				SpannableString ss = new SpannableString("共" + itemMap.get("num") + "条线路，点击查看>");
				// The red span runs from index 1 to num.length()+1, covering just the number after
				// the one-character prefix. For num "12" that is indices 1 to 3 of the built
				// string.
				ss.setSpan(new ForegroundColorSpan(exActivity.getResources().getColor(R.color.font_red)), 1, itemMap.get("num").length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				itemMore.setText(ss);
				layout_More.setVisibility(View.VISIBLE);

				// Only the "list" status makes the more-routes link clickable. For other statuses
				// it is shown but has no listener.
				if (itemMap.get("status").equals("list")) {
					layout_More.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(exActivity, LogisticsQueryWayActivity.class);
							intent.putExtra("cid", itemMap.get("company_id"));
							intent.putExtra("cartype", exActivity.cartype);
							intent.putExtra("cartypeName", exActivity.cartypeName);
							intent.putExtra("start", exActivity.origin);
							intent.putExtra("end", exActivity.destination);
							exActivity.startActivity(intent);
							exActivity.finish();
						}
					});
				}
			}

			TextView itemBeiZhu = (TextView) v.findViewById(R.id.itemBeiZhu);
			if (!itemMap.get("remark").equals("")) {
				itemBeiZhu.setText(itemMap.get("remark"));
				itemBeiZhu.setVisibility(View.VISIBLE);
			}

			Button itemSumbit = (Button) v.findViewById(R.id.itemSumbit);
			itemSumbit.setText("下单");
			// The status is read when the tap happens, from the same map that decides the "stop"
			// styling below.
			itemSumbit.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (itemMap.get("status").equals("show")) {
						Intent intent = new Intent(exActivity, LogisticsQueryAboutActivity.class);
						intent.putExtra("cid", itemMap.get("company_id"));
						intent.putExtra("cartype", exActivity.cartype);
						intent.putExtra("cartypeName", exActivity.cartypeName);
						intent.putExtra("start", exActivity.origin);
						intent.putExtra("end", exActivity.destination);
						exActivity.startActivity(intent);
						// finish() follows startActivity so the results screen is closed rather
						// than left on the back stack.
						exActivity.finish();
					} else if (itemMap.get("status").equals("list")) {
						Intent intent = new Intent(exActivity, LogisticsQueryWayActivity.class);
						intent.putExtra("cid", itemMap.get("company_id"));
						intent.putExtra("cartype", exActivity.cartype);
						intent.putExtra("cartypeName", exActivity.cartypeName);
						intent.putExtra("start", exActivity.origin);
						intent.putExtra("end", exActivity.destination);
						exActivity.startActivity(intent);
						exActivity.finish();
					} else {
						exActivity.toSumbit();
					}
				}
			});

			// status为stop时禁用下单按钮并显示暂停服务
			if (itemMap.get("status").equals("stop")) {
				itemSumbit.setClickable(false);
				itemSumbit.setText("暂停服务");
				itemSumbit.setTextColor(v.getResources().getColor(R.color.white));
				itemSumbit.setBackgroundResource(R.color.button_gray);
			}
		}

		// The row map is kept on the view as its tag so the row's data can be read back from the
		// view.
		v.setTag(itemMap);

		return v;
	}
}
