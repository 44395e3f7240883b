/*
 * Drives a list for V40MyBiddingActivity from string maps whose "tag" value picks the row layout:
 * separators, footers, an empty-state row, a service-phone row, bid ("jingjia") rows and, for any
 * other tag, find-car rows. The Context given to the constructor or to setData must be that
 * activity, since it is cast there and later used for dialogs, colors and the cancel callback
 * toCel. Each getView inflates a new row and tags it with its map so click handling can read the
 * data.
 */
package com.melrenia.wellevio.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MyBiddingActivity;
import com.melrenia.wellevio.utils.Constant;

import java.util.List;
import java.util.Map;

public class V40MyBiddingAdapter extends BaseAdapter {
	private List<Map<String, String>> listData;
	private LayoutInflater mInflater;
	private V40MyBiddingActivity exActivity;

	public V40MyBiddingAdapter(Context context, List<Map<String, String>> data) {
		this.mInflater = LayoutInflater.from(context);
		exActivity = (V40MyBiddingActivity) context;
		this.listData = data;
	}

	/**
	 * Swaps in a new list and activity reference, then notifyDataSetChanged makes the list call
	 * getCount and getView again. A null list would throw on the next getCount.
	 */
	public void setData(Context context, List<Map<String, String>> data) {
		exActivity = (V40MyBiddingActivity) context;
		this.listData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every map needs a "tag". Rows tagged sep, mypennyfindcar, button, phone or none cannot
		// be clicked, while footer, jingjia and all other tags stay enabled.
		String tag = listData.get(position).get("tag");
		return !tag.equals("sep") && !tag.equals("mypennyfindcar") && !tag.equals("button") && !tag.equals("phone")
				&& !tag.equals("none");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		Map<String, String> map = listData.get(position);
		String tag = map.get("tag");

		if (tag.equals("sep")) {
			v = mInflater.inflate(R.layout.v40_common_list_items_sep, null);
		} else if (tag.equals("footer")) {
			v = mInflater.inflate(R.layout.v40_common_list_items_footer_80, null);
			// The constant comes first in "white".equals, so a map without "color" keeps the
			// layout's default background instead of throwing.
			if ("white".equals(map.get("color"))) {
				LinearLayout root_layout = (LinearLayout) v.findViewById(R.id.root_layout);
				root_layout.setBackgroundColor(v.getResources().getColor(R.color.base_list_item_white));
			}
		} else if (tag.equals("none")) {
			v = mInflater.inflate(R.layout.v40_penny_findcar_items_none, null);
			TextView itemContent = (TextView) v.findViewById(R.id.itemContent);
			ImageView itemImg = (ImageView) v.findViewById(R.id.itemImg);
			// Only type "1" gets the find-car empty message and image, and any other type shows
			// the bidding empty state. A missing "type" throws NullPointerException.
			if (map.get("type").equals("1")) {
				itemContent.setText("您还没有任何寻车信息哟～！");
				itemImg.setImageResource(R.drawable.v40_penny_findcar_none);
			} else {
				itemContent.setText("您还没有参加任何竞价哟～！");
				itemImg.setImageResource(R.drawable.v40_penny_jingjia_none);
			}

		} else if (tag.equals("phone")) {
			v = mInflater.inflate(R.layout.v40_penny_findcar_items_phone, null);
			if ("white".equals(map.get("color"))) {
				RelativeLayout root_layout = (RelativeLayout) v.findViewById(R.id.root_layout);
				root_layout.setBackgroundColor(v.getResources().getColor(R.color.base_list_item_white));
			}
			Button servicePhone = (Button) v.findViewById(R.id.servicePhone);
			servicePhone.setText("客服电话：" + Constant.SERVICE_PHONE_ACTION_NUMBER);
			servicePhone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(exActivity);
					builder.setTitle("拨打电话");
					builder.setMessage(Constant.SERVICE_PHONE_ACTION_NUMBER);
					// Because the dialog is not cancelable, the back key and outside taps do not
					// close it, so the user must pick a button. The negative button's empty
					// listener still closes it, because AlertDialog dismisses itself after a
					// button click.
					builder.setCancelable(false);
					builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							PermissionCheckUtil.checkSystemCallPhoneAndStart(exActivity, Constant.SERVICE_PHONE_ACTION_NUMBER);
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					builder.create().show();
				}
			});
		} else if (tag.equals("jingjia")) {
			v = mInflater.inflate(R.layout.v40_penny_findcar_items_jingjia, null);

			((TextView) v.findViewById(R.id.itemModelName)).setText(map.get("title"));

			ImageView top = (ImageView) v.findViewById(R.id.img_top);
			// The icon is only ever made visible, never hidden. Because the row is freshly
			// inflated, any value other than "1" leaves the layout's default in place.
			if (map.get("is_sticky").equals("1"))
				top.setVisibility(View.VISIBLE);

			TextView itemDate = (TextView) v.findViewById(R.id.itemDate);
			itemDate.setText(map.get("adate"));

			TextView label2Text = (TextView) v.findViewById(R.id.label2Text);
			if (!TextUtils.isEmpty(map.get("requestTags"))) {
				label2Text.setText(map.get("requestTags"));
				label2Text.setVisibility(View.VISIBLE);
			} else {
				label2Text.setVisibility(View.GONE);
			}

			TextView color = (TextView) v.findViewById(R.id.tv_color);
			color.setText(map.get("car_color"));
			RelativeLayout rl_price = (RelativeLayout) v.findViewById(R.id.rl_price);
			TextView tv_price = (TextView) v.findViewById(R.id.tv_price);
			TextView tv_price_num = (TextView) v.findViewById(R.id.tv_price_num);
			// The price row needs both fields to be non-empty. For example, my_price_info "x" with
			// my_price_num "3" shows the row with 3 in the quote-count text, while an empty count
			// hides it. Both keys must be present, since equals is called on their values.
			if (map.get("my_price_info").equals("") || map.get("my_price_num").equals(""))
				rl_price.setVisibility(View.GONE);
			else {
				tv_price.setText(map.get("my_price_info"));
				tv_price_num.setText("已有" + map.get("my_price_num") + "人报价");
				rl_price.setVisibility(View.VISIBLE);
			}

			LinearLayout ll_setprice = (LinearLayout) v.findViewById(R.id.ll_setprice);
			TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
			TextView tv_change = (TextView) v.findViewById(R.id.tv_change);
			// The listener is attached even when ll_setprice is hidden. The lambda captures this
			// row's map, so each row cancels its own priceId.
			tv_cancel.setOnClickListener(view -> exActivity.toCel(map.get("priceId")));
			if (map.get("processtype").equals("3")) {
				ll_setprice.setVisibility(View.VISIBLE);
			} else
				ll_setprice.setVisibility(View.GONE);

			TextView itemNum = (TextView) v.findViewById(R.id.itemNum);
			// Any processcolor other than gray or green, including an empty string, falls through
			// to the red text color.
			if (map.get("processcolor").equals("gray"))
				itemNum.setTextColor(exActivity.getResources().getColorStateList(R.color.base_font_gray_light));
			else if (map.get("processcolor").equals("green"))
				itemNum.setTextColor(exActivity.getResources().getColorStateList(R.color.base_font_green));
			else
				itemNum.setTextColor(exActivity.getResources().getColorStateList(R.color.base_font_red_common));
			itemNum.setText(map.get("processcontent"));

		} else {
			v = mInflater.inflate(R.layout.v40_findcar_items_pennyfindcar, null);

			ImageView top = (ImageView) v.findViewById(R.id.img_top);
			if (map.get("is_sticky").equals("1"))
				top.setVisibility(View.VISIBLE);

			((TextView) v.findViewById(R.id.itemModelName)).setText(map.get("title"));
			((TextView) v.findViewById(R.id.itemDate)).setText(map.get("adate"));
			TextView itemColor = (TextView) v.findViewById(R.id.itemColor);
			if (!map.get("title2").equals("")) {
				itemColor.setText(map.get("title2"));
				itemColor.setVisibility(View.VISIBLE);
			}

			TextView itemDealerName = (TextView) v.findViewById(R.id.itemDealerName);
			if (!map.get("requestTags").equals(""))
				itemDealerName.setText(map.get("requestTags"));
			ImageView imgIcon = (ImageView) v.findViewById(R.id.imgIcon);
			// Processtype "8" and "7" each set their own icon and show it. Other values leave
			// imgIcon as the layout defines it.
			if (map.get("processtype").equals("8")) {
				imgIcon.setImageResource(R.drawable.v40_success_pic);
				imgIcon.setVisibility(View.VISIBLE);
			} else if (map.get("processtype").equals("7")) {
				imgIcon.setImageResource(R.drawable.v40_overdue_pic);
				imgIcon.setVisibility(View.VISIBLE);
			}
			TextView itemNum = (TextView) v.findViewById(R.id.itemNum);
			if (map.get("processcolor").equals("gray"))
				itemNum.setTextColor(exActivity.getResources().getColorStateList(R.color.base_font_gray));
			else if (map.get("processcolor").equals("green"))
				itemNum.setTextColor(exActivity.getResources().getColorStateList(R.color.base_font_green));
			else
				itemNum.setTextColor(exActivity.getResources().getColorStateList(R.color.base_font_red));

			itemNum.setText(map.get("processcontent"));

			// hide the divider when the next row is the footer
			if (position + 1 < listData.size()) {
				Map<String, String> nextmap = listData.get(position + 1);
				String nexttag = nextmap.get("tag");
				if ("footer".equals(nexttag)) {
					TextView line1 = (TextView) v.findViewById(R.id.line1);
					line1.setVisibility(View.INVISIBLE);
				}
			}

		}

		// The map is set as the tag so listeners that receive the row view can read its data.
		v.setTag(map);
		return v;
	}
}
