/*
 * Builds the fixed set of rows for a personal "my" page and draws each row according to its "tag"
 * key. The constructor copies selected values from `userInfo` into a list of row maps. In that
 * list, "sep" rows act as spacers and "isBottom" marks the last row of each group. `getView` picks
 * a layout per tag: it reads per-row values from the row maps and reads `userInfo` directly for
 * the header and the click targets. The `level` argument decides the "base" row's title, which
 * header layout is shown, and what the car cell in the "carAndmessage" row shows and opens. The
 * context must be a `MainActivity`, because it is cast in the constructor and later used to start
 * activities.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.MainActivity;
import com.melrenia.wellevio.MessageActivity;
import com.melrenia.wellevio.MessageJiaoyiActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.ServicesWebActivity;
import com.melrenia.wellevio.utils.Dictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String,String>> dataList;
	/**
	 * Read in two ways: the message counts, balance and order count are copied into row maps once
	 * at construction, while the header and the service link read this map each time a view is
	 * drawn.
	 */
	private Map<String,String> userInfo;
	private MainActivity eActivity;
	/**
	 * A value of 1 selects the person header and the "base" title in the if branch. Any other
	 * value takes the company branch, where 2 and 3 add different icons, and 3 alone swaps the car
	 * cell for a service link.
	 */
	private int level;
	private Picasso pi;
	
	public MyAdapter(Context ctx,Map<String,String> userInfo,int level){
		mInflater = LayoutInflater.from(ctx);
		this.userInfo = userInfo;
		this.eActivity = (MainActivity) ctx;
		this.level = level;
		this.pi = Picasso.with(ctx);
		
		// The insertion order here is the display order: sep, header, carAndmessage, sep, wallet,
		// order, sep, buy, favorites, friend, sep, base, footer, which is 13 rows in all.
		dataList = new ArrayList<Map<String,String>>();
		
		Map<String,String> map = new HashMap<String, String>();
		map.put("tag", "sep");
        dataList.add(map);
        map = new HashMap<String, String>();
		map.put("tag", "header");
        dataList.add(map);
        map = new HashMap<String, String>();
		map.put("tag", "carAndmessage");
		// These counts are captured once, so a later change to `userInfo` does not reach the dot
		// indicators until a new adapter is built.
		map.put("unread", userInfo.get("unread"));
		map.put("jiaoyi", userInfo.get("jiaoyi"));
		map.put("comment", userInfo.get("comment"));
        dataList.add(map);
        map = new HashMap<String, String>();
		map.put("tag", "sep");
        dataList.add(map);
        
        map = new HashMap<String, String>();
		map.put("tag", "wallet");
		map.put("title", "我的钱包");
		map.put("content", userInfo.get("money"));
		// "isBottom" is "1" only on the last row of each group, which makes `getView` swap line1
		// for line2.
		map.put("isBottom", "0");
        dataList.add(map);
        
        map = new HashMap<String, String>();
		map.put("tag", "order");
		map.put("title", "我的订单");
		map.put("content", userInfo.get("order_c"));
		map.put("isBottom", "1");
        dataList.add(map);
        
        map = new HashMap<String, String>();
		map.put("tag", "sep");
        dataList.add(map);
        
        map = new HashMap<String, String>();
		map.put("tag", "buy");
		map.put("title", "我的寻车");
		map.put("isBottom", "0");
        dataList.add(map);
        
        map = new HashMap<String, String>();
		map.put("tag", "favorites");
		map.put("title", "我的收藏");
		map.put("isBottom", "0");
        dataList.add(map);
        
        map = new HashMap<String, String>();
		map.put("tag", "friend");
		map.put("title", "我的关注");
		map.put("isBottom", "1");
        dataList.add(map);
        
        map = new HashMap<String, String>();
		map.put("tag", "sep");
        dataList.add(map);
        
        map = new HashMap<String, String>();
		map.put("tag", "base");
		if(level==1){
			map.put("title", "个人资料");
		}else{
			map.put("title", "公司资料");
		}
		map.put("isBottom", "1");
        dataList.add(map);
        
        map = new HashMap<String, String>();
		map.put("tag", "footer");
        dataList.add(map);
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
	
	@Override
	public boolean isEnabled(int position) {
		// Every row built in the constructor has a "tag", so this lookup always finds one. Spacer,
		// footer and the two-cell message row return false, so the list's own item click never
		// fires for them; the message row handles clicks through its child listeners instead.
		String tag = dataList.get(position).get("tag");
		if(tag.equals("sep")||tag.equals("footer")||tag.equals("carAndmessage")){
			return false;
		}
		
		return true;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String,String> itemInfo = dataList.get(position);
		View view;
		String tag = itemInfo.get("tag");
		
		if(tag.equals("header")){
			if(level==1){
				view = mInflater.inflate(R.layout.my_items_person_header, null);
				view.setTag(tag);
				TextView itemName = (TextView) view.findViewById(R.id.itemName);
				TextView itemPost = (TextView) view.findViewById(R.id.itemPost);
				TextView itemConame = (TextView) view.findViewById(R.id.itemConame);
				itemName.setText(userInfo.get("name"));
				itemPost.setText(userInfo.get("post"));
				itemConame.setText(userInfo.get("coname"));
				
				// `userInfo` must contain "type" and "type2" for the person header.
				// `Integer.valueOf` throws `NumberFormatException` when "type2" is missing or not
				// numeric.
				if(userInfo.get("type").equals("1")){
					ImageView itemIcon1 = (ImageView) view.findViewById(R.id.itemIcon1);
					itemIcon1.setVisibility(View.VISIBLE);
				}
				int type2 = Integer.valueOf(userInfo.get("type2"));
				if(type2 == 5){
					ImageView itemIcon2 = (ImageView) view.findViewById(R.id.itemIcon2);
					itemIcon2.setVisibility(View.VISIBLE);
				}
				
			}else{
			
				view = mInflater.inflate(R.layout.my_items_company_header, null);
				view.setTag(tag);
				
				TextView itemName = (TextView) view.findViewById(R.id.itemName);
				TextView itemAddress = (TextView) view.findViewById(R.id.itemAddress);
				itemName.setText(userInfo.get("name"));
				itemAddress.setText(userInfo.get("address"));
				
				ImageView itemIcon1 = (ImageView) view.findViewById(R.id.itemIcon1);
				ImageView itemIcon2 = (ImageView) view.findViewById(R.id.itemIcon2);
				ImageView itemIcon3 = (ImageView) view.findViewById(R.id.itemIcon3);
				
				// The company header parses "type", "type2" and "license" as integers, so all
				// three must be present and numeric. "realshop" is additionally required when
				// `level` is 2.
				int type = Integer.valueOf(userInfo.get("type"));
				int type2 = Integer.valueOf(userInfo.get("type2"));
				int license = Integer.valueOf(userInfo.get("license"));
				//type 5 显示V标记
				if(type == 5){
					ImageView itemV = (ImageView) view.findViewById(R.id.itemV);
					itemV.setVisibility(View.VISIBLE);
				}
				
				//认证图标
				List<String> iconList = new ArrayList<String>();
				//type2标记
				if(type2 == 2 || type2 == 5){
					iconList.add("2");
				}else if(type2 == 3){
					iconList.add("3");
				}else if(type2 == 4){
					iconList.add("4");
				}
				//根据登陆的账号判断 实体认证和营业执照认证
				//实体认证
				if(level == 2){
					int realshop = Integer.valueOf(userInfo.get("realshop"));
					if(realshop == 1){
						iconList.add("6");
					}
				}else if(level == 3){
					iconList.add("8");
				}
				
				//营业执照
				if(license == 1){
					iconList.add("7");
				}
				
				// Keys fill the slots in order. For example, level 2 with type2 5, realshop 1 and
				// license 1 gives ["2","6","7"], which fills itemIcon1, itemIcon2 and itemIcon3 in
				// that order. With only license 1 the list is ["7"], so only itemIcon1 shows.
				for (int i = 0; i < iconList.size(); i++) {
					 if (i == 0) {
						 itemIcon1.setImageResource((Integer) Dictionary.mapAuthRes(iconList.get(i)).get("path"));
						 itemIcon1.setVisibility(View.VISIBLE);
					} else if (i == 1) {
						itemIcon2.setImageResource((Integer) Dictionary.mapAuthRes(iconList.get(i)).get("path"));
						itemIcon2.setVisibility(View.VISIBLE);
					} else if (i == 2) {
						itemIcon3.setImageResource((Integer) Dictionary.mapAuthRes(iconList.get(i)).get("path"));
						itemIcon3.setVisibility(View.VISIBLE);
					}
				}
			}
			
			ImageView itemAvatar = (ImageView) view.findViewById(R.id.itemAvatar);
			// An empty avatar string skips the Picasso load, leaving the layout's default image in
			// place.
			if(!"".equals(userInfo.get("avatar"))){
				pi.load(userInfo.get("avatar")).into(itemAvatar);
			}
		}else if(tag.equals("sep")){
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		}else if(tag.equals("footer")){
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		}else if(tag.equals("carAndmessage")){
			view = mInflater.inflate(R.layout.my_items_carandmessage, null);
			
			// Level 3 turns the car cell into a service entry that passes the "next_*" values from
			// `userInfo` to `ServicesWebActivity`. Any other level sends the click to
			// `MainActivity.turnToPublish()`.
			if(level==3){
				RelativeLayout layout_car = (RelativeLayout) view.findViewById(R.id.layout_car);
				ImageView carImg = (ImageView) view.findViewById(R.id.carImg);
				carImg.setImageResource(R.drawable.my_index_icon4);
				layout_car.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(eActivity,ServicesWebActivity.class);
						intent.putExtra("next_title",userInfo.get("next_title"));
						intent.putExtra("next_title2", userInfo.get("next_title2"));
						intent.putExtra("next_head", userInfo.get("next_head"));
						intent.putExtra("url", userInfo.get("next_url"));
						intent.putExtra("next_tel", userInfo.get("next_tel"));
						eActivity.startActivity(intent);
						
					}
				});
				TextView carText = (TextView) view.findViewById(R.id.carText);
				carText.setText("我的服务");
			}else{
				RelativeLayout layout_car = (RelativeLayout) view.findViewById(R.id.layout_car);
				layout_car.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						eActivity.turnToPublish();
					}
				});
				
				TextView carText = (TextView) view.findViewById(R.id.carText);
				carText.setText("我的车源");
			}
			
			
			RelativeLayout layout_mes = (RelativeLayout) view.findViewById(R.id.layout_mes);
			layout_mes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(eActivity,MessageActivity.class);
					eActivity.startActivity(intent);
				}
			});
			TextView mallinfoText = (TextView) view.findViewById(R.id.mesText);
			mallinfoText.setText("我的消息");
			
			TextView itemDotMes = (TextView) view.findViewById(R.id.itemDotMes);
			
			// The message dot shows when either count is positive. For example, unread "0" with
			// comment "2" makes it visible, and both at "0" hides it. Both values must parse as
			// integers.
			if (Integer.valueOf(itemInfo.get("unread")) <= 0 && Integer.valueOf(itemInfo.get("comment")) <= 0) {
				itemDotMes.setVisibility(View.GONE);
			} else {
				itemDotMes.setVisibility(View.VISIBLE);
			}
			
			
			RelativeLayout layout_jiaoyi = (RelativeLayout) view.findViewById(R.id.layout_jiaoyi);
			layout_jiaoyi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(eActivity,MessageJiaoyiActivity.class);
					eActivity.startActivity(intent);
				}
			});
			TextView jiaoyiText = (TextView) view.findViewById(R.id.jiaoyiText);
			jiaoyiText.setText("交易提醒");
			
			TextView itemDotJiaoyi = (TextView) view.findViewById(R.id.itemDotJiaoyi);
			
			// The trade dot depends only on the "jiaoyi" count copied at construction.
			if (Integer.valueOf(itemInfo.get("jiaoyi")) > 0 ) {
				itemDotJiaoyi.setVisibility(View.VISIBLE);
			} else {
				itemDotJiaoyi.setVisibility(View.GONE);
			}
			
		}else {
			// The remaining tags (wallet, order, buy, favorites, friend, base) share one layout,
			// and the icon is looked up by tag in `Dictionary`.
			view = mInflater.inflate(R.layout.my_items, null);
			view.setTag(tag);
			
			ImageView itemIcon = (ImageView) view.findViewById(R.id.itemIcon);
			itemIcon.setImageResource(Dictionary.mapMyItemsIcon(tag));
			
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));
			
			if(tag.equals("order")){
				TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
				itemContent.setText(itemInfo.get("content"));
			}
			
			if(tag.equals("wallet")){
				TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
				// A balance of "0" or "" shows nothing, so "content" must not be null here.
				if(itemInfo.get("content").equals("0")||itemInfo.get("content").equals("")){
					itemContent.setText("");
				}else{
					// The span starts at 3, after the three-character prefix, so it colors the
					// amount and the trailing unit. For example, "12.5" gives an 8-character
					// string, with red covering characters 3 to 8.
					SpannableString ss = new SpannableString("余额："+itemInfo.get("content")+"元");
					ss.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.font_red)), 3, ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					itemContent.setText(ss);
				}
			}
			
			// Hiding line1 and showing line2 gives the last row of a group its closing divider.
			if(itemInfo.get("isBottom").equals("1")){
				TextView line1 = (TextView) view.findViewById(R.id.line1);
				TextView line2 = (TextView) view.findViewById(R.id.line2);
				
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}
			
		}
		
		return view;
		
	}

}
