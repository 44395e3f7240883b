/*
 * Lists comments with a separator row before each one, so the list has twice as many rows as data
 * maps. Even positions inflate the separator layout. Odd positions map back to data index
 * (position-1)/2 and fill the comment layout with user, date, car, status, reply and rating. Every
 * row is disabled.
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

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint({ "InflateParams", "ViewHolder" })
public class UserDetailCommentAdapter extends BaseAdapter {
	private List<Map<String, String>> dataList;
	private Context context;
	private LayoutInflater mInflater;

	
	public UserDetailCommentAdapter(Context context, List<Map<String, String>> dataList){
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.dataList = dataList;
	}	
	@Override
	public int getCount() {
		// For example, three comments give six rows: separator, comment 0, separator, comment 1,
		// separator, comment 2.
		return 2 * dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// A separator and the comment after it share one map; positions 2 and 3 both return map 1.
		return dataList.get(position / 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEnabled(int position){
		return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		
		if(position%2 == 0){
			view = mInflater.inflate(R.layout.base_list_items_sep_20,null);
		}else{
			Map<String, String> itemInfo = dataList.get((position-1)/2);
			view = mInflater.inflate(R.layout.comment_items,null);
			// Stores the comment's map on the view, so code holding the view can get back to the
			// data.
			view.setTag(itemInfo);
			
			ImageView itemImage = (ImageView) view.findViewById(R.id.itemImage);
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			TextView itemPdate = (TextView) view.findViewById(R.id.itemPdate);
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			TextView itemCar = (TextView) view.findViewById(R.id.itemCar);
			TextView itemStatus = (TextView) view.findViewById(R.id.itemStatus);
			RelativeLayout layout_replay = (RelativeLayout) view.findViewById(R.id.layout_replay);
			TextView itemReply = (TextView) view.findViewById(R.id.itemReply);
			
			itemTitle.setText(itemInfo.get("user"));
			itemPdate.setText(itemInfo.get("pdate"));
			itemCar.setText(itemInfo.get("car"));
			itemStatus.setText(itemInfo.get("processtype"));
			
			// Chooses the reply prefix: "0" marks the other party's reply and "1" marks my reply.
			// "2" shows the reply text with no prefix, and any other value leaves the reply text
			// unset.
			if(itemInfo.get("comment_type").equals("0")){
				itemReply.setText("对方回复："+itemInfo.get("reply"));
			}else if(itemInfo.get("comment_type").equals("1")){
				itemReply.setText("我的回复："+itemInfo.get("reply"));
			}else if(itemInfo.get("comment_type").equals("2")){
				itemReply.setText(itemInfo.get("reply"));
			}
			
			// "0" gives the good-review icon and label and "1" the neutral one. Any other value,
			// including an unknown one, is shown as a bad review.
			if(itemInfo.get("type").equals("0")){
				itemImage.setImageResource(R.drawable.hp_s_icon);
				itemContent.setText("       【好评】"+itemInfo.get("content"));
			}else if(itemInfo.get("type").equals("1")){
				itemImage.setImageResource(R.drawable.mp_s_icon);
				itemContent.setText("       【中评】"+itemInfo.get("content"));
			}else{
				itemImage.setImageResource(R.drawable.cp_s_icon);
				itemContent.setText("       【差评】"+itemInfo.get("content"));
			}
			
			// The reply area is shown only when "reply" is non-empty. A missing "reply" entry
			// throws NullPointerException here.
			if(!itemInfo.get("reply").equals("")){
				layout_replay.setVisibility(View.VISIBLE);
			}else{
				layout_replay.setVisibility(View.GONE);
			}
			
			// Any status other than the "transaction successful" text is drawn in the
			// font_red_penny colour.
			if(!itemInfo.get("processtype").equals("交易成功")){
				itemStatus.setTextColor(context.getResources().getColorStateList(R.color.font_red_penny));
			}
		}
		
		return view;
	}
}
