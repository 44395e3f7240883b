/*
 * Backs a list of the user's orders in which every order row is preceded by a spacer row, so n
 * orders occupy 2n positions: even positions are spacers and odd positions map to order index
 * (position - 1) / 2. getCount, isEnabled and getView all depend on that mapping and must change
 * together. An empty list collapses to one placeholder row whose button opens WebActivity with a
 * title and page address as extras. Each order row carries its source map as the view tag, so a
 * click handler can read the order back from the clicked view.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.WebActivity;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MyOrderAdapter extends BaseAdapter {
	/**
	 * Each map holds one order's string fields; getView reads "avatar", "user", "mname", "price",
	 * "penny", "status", "orderid", "pdate", "ordertype" and "unread". The list is held by
	 * reference, so edits by the owner appear once the adapter is refreshed.
	 */
	private List<Map<String,String>> listData;
	private Context context;
	private LayoutInflater mInflater;
	private Picasso pi;
	
	public MyOrderAdapter (Context c, List<Map<String,String>> l) {
		mInflater = LayoutInflater.from(c);
		context = c;
		listData = l ;
		
		// One Picasso instance, obtained from the context, loads every avatar.
		pi = Picasso.with(context);
	}
	
	@Override
	public int getCount() {
		// Doubling makes room for a spacer before each order; for example, 3 orders give 6 rows.
		// With no orders, one row remains for the placeholder.
		if (listData.size() > 0) {
			return listData.size() * 2;
		} else {
			return 1;
		}
	}

	@Override
	public Object getItem(int position) {
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Spacers at even positions and the empty placeholder are not clickable; only odd positions,
	 * which hold orders, are.
	 */
	public boolean isEnabled (int position)
	{
		if (listData.size() > 0) {
			if (position % 2 == 0) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View layoutView = null;
		
		if (listData.size() > 0) {
			if (position % 2 == 0) {
				layoutView = mInflater.inflate(R.layout.base_list_items_sep_20, null);
			} else {
				// Odd position p maps to order (p - 1) / 2; for example, position 5 is order 2.
				Map<String,String> itemInfo = listData.get((position - 1)/2);
				
				layoutView = mInflater.inflate(R.layout.my_order_items, null);
				layoutView.setTag(itemInfo);

				ImageView itemAvatar = (ImageView) layoutView.findViewById(R.id.itemAvatar);
				TextView itemUser    = (TextView) layoutView.findViewById(R.id.itemUser);
				TextView itemModel   = (TextView) layoutView.findViewById(R.id.itemModel);
				TextView itemPrice   = (TextView) layoutView.findViewById(R.id.itemPrice);
				TextView itemPenny   = (TextView) layoutView.findViewById(R.id.itemPenny);
				TextView itemStatus  = (TextView) layoutView.findViewById(R.id.itemStatus);
				TextView itemDot     = (TextView) layoutView.findViewById(R.id.itemDot);
				TextView itemCode    = (TextView) layoutView.findViewById(R.id.itemCode);
				TextView itemPdate   = (TextView) layoutView.findViewById(R.id.itemPdate);

				ImageView itemOrderType = (ImageView) layoutView.findViewById(R.id.itemOrderType);
				
				// The avatar request is skipped when the value is the empty string, leaving the
				// layout's default image.
				if (!"".equals(itemInfo.get("avatar"))) {
					pi.load(itemInfo.get("avatar")).into(itemAvatar);
				}
				itemUser.setText(itemInfo.get("user"));
				itemModel.setText(itemInfo.get("mname"));
				itemPrice.setText("成交价：" + itemInfo.get("price"));
				itemPenny.setText("担保定金：" + itemInfo.get("penny"));
				itemStatus.setText(itemInfo.get("status"));
				// Either of these two status labels switches the status icon and text to the black
				// style. Every order needs a "status" value, or equals throws
				// NullPointerException.
				if (itemInfo.get("status").equals("交易关闭") || itemInfo.get("status").equals("交易成功")) {
					ImageView itemImg    = (ImageView) layoutView.findViewById(R.id.itemImg);
					itemImg.setImageResource(R.drawable.penny_status_icon_black);
					itemStatus.setTextColor(context.getResources().getColor(R.color.font_black));
				}
				itemCode.setText("订单号：" + itemInfo.get("orderid"));
				itemPdate.setText(itemInfo.get("pdate"));
				
				if (itemInfo.get("ordertype").equals("1")) {
					// ImageView.setAlpha(int) takes 0 to 255, so 204 draws the order-type badge at
					// 80% opacity.
					itemOrderType.setAlpha(204);
					itemOrderType.setVisibility(View.VISIBLE);
				}
				
				// An "unread" value of "1" shows the dot; "ordertype" and "unread" must both be
				// present, or equals throws.
				if (itemInfo.get("unread").equals("1")) {
					itemDot.setVisibility(View.VISIBLE);
				} 
			}
		} else {
			// Placeholder for an empty list; its button is wired here because the row itself is
			// disabled.
			layoutView = mInflater.inflate(R.layout.my_order_items_none, null);
			
			Button itemButton = (Button) layoutView.findViewById(R.id.itemButton);
			itemButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {          
					Intent intent = new Intent(context, WebActivity.class);
					intent.putExtra("title", "定金担保交易说明");
					intent.putExtra("url", "http://www.dealer-portal.example/m/v30html/assure_info.html");
					context.startActivity(intent);
				}
			});
		}
		return layoutView;
	}
	
}
