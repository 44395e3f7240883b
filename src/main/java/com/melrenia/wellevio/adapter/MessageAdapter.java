/*
 * Feeds the message-center list from a list of string maps, choosing a row layout per item by its
 * "tag" value: spacer, footer, a fixed comments entry, or an ordinary message row. Ordinary rows
 * show avatar, name, content and a date built from a seconds timestamp, and add a count badge when
 * the unread value is not "0". Every call to getView inflates a new view and ignores convertView,
 * so no state from a recycled row carries over. Each map must carry "tag", and non-separator rows
 * also need "unread"; a missing value makes the equals call throw.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.view.BadgeView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class MessageAdapter extends BaseAdapter {

	// Shared by every getView call; built once from the constructor context.
	private LayoutInflater mInflater;
	// Kept only as the context for each BadgeView.
	private Context exActivity;
	private List<Map<String, String>> dataList;
	private Picasso pi;

	public MessageAdapter(Context context, List<Map<String, String>> dataList) {
		mInflater = LayoutInflater.from(context);
		exActivity = context;
		this.dataList = dataList;
		pi = Picasso.with(context);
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

	// Spacer and footer rows cannot be clicked or selected; every other tag, including "comment",
	// stays enabled.
	@Override
	public boolean isEnabled(int position) {
		String tag = dataList.get(position).get("tag");
		if (tag.equals("sep") || tag.equals("footer")) {
			return false;
		}
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemInfo = dataList.get(position);
		String tag = itemInfo.get("tag");
		if (tag.equals("sep")) {
			convertView = mInflater.inflate(R.layout.base_list_items_sep_20,
					null);
		} else if(tag.equals("footer")) {
			convertView = mInflater.inflate(R.layout.base_list_items_footer_80,
					null);
		}else if (tag.equals("comment")) {
			convertView = mInflater
					.inflate(R.layout.message_items_other, null);
			// The row's map is stored as the view tag, so a click handler can read the item back
			// from the view.
			convertView.setTag(itemInfo);
			ImageView itemIcon = (ImageView) convertView
					.findViewById(R.id.itemIcon);
			TextView itemTitle = (TextView) convertView
					.findViewById(R.id.itemTitle);
			TextView itemDot = (TextView) convertView.findViewById(R.id.itemDot);
			itemIcon.setImageResource(R.drawable.mes_icon_3);
			itemTitle.setText("评价");
			// The red dot shows only when "unread" is anything other than the exact string "0".
			if(itemInfo.get("unread").equals("0")){
				itemDot.setVisibility(View.GONE);
			}else{
				itemDot.setVisibility(View.VISIBLE);
			}
		} else {
			convertView = mInflater.inflate(R.layout.message_items, null);
			convertView.setTag(itemInfo);
			ImageView avatarImage = (ImageView) convertView
					.findViewById(R.id.itemAvatar);
			// A null or empty avatar falls back to a fixed default image address instead of
			// passing an empty path to Picasso.
			if (itemInfo.get("avatar") == null
					|| itemInfo.get("avatar").equals("")) {
				try{
					// Picasso throws IllegalArgumentException on a path it rejects; it is caught
					// so the row still renders, just without an avatar.
					pi.load("http://img.example/_90.jpg").into(avatarImage);
				}catch(IllegalArgumentException e){
					
				}
			} else {
				try{	
					pi.load(itemInfo.get("avatar")).into(avatarImage);
				}catch(IllegalArgumentException e){
					
				}
			}
			TextView nameText = (TextView) convertView
					.findViewById(R.id.itemName);
			nameText.setText(itemInfo.get("name"));
			TextView contentText = (TextView) convertView
					.findViewById(R.id.itemContent);
			contentText.setText(itemInfo.get("content"));
			// 发布日期
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// "pdate" is in seconds and is scaled by 1000 to milliseconds; for example "86400"
			// becomes 86400000 ms, which formats as 1970-01-02 in a UTC time zone. A non-numeric
			// value makes Long.valueOf throw.
			String date = sdf.format(new java.sql.Date(Long.valueOf(
					itemInfo.get("pdate")).longValue() * 1000));
			TextView timeText = (TextView) convertView
					.findViewById(R.id.itemDate);
			timeText.setText(date);
			// The badge is attached to the avatar container and shows the raw "unread" string,
			// such as "3".
			if (!itemInfo.get("unread").equals("0")) {
				RelativeLayout layout_avatar = (RelativeLayout) convertView
						.findViewById(R.id.layout_avatar);
				BadgeView badge = new BadgeView(exActivity, layout_avatar);
				badge.setText(itemInfo.get("unread"));
				badge.setBadgePosition(2);
				badge.setBadgeMargin(3);
				badge.show();
			}
		}
		return convertView;
	}

}
