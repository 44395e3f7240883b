/*
 * Renders the detail screen of one order as a mixed list in which each map's "tag" value picks the
 * row layout and which fields fill it. getView inflates a fresh layout for each row and fills it
 * from the map. isEnabled makes its decision from the same tag, plus "uid" or "fromtype", so that
 * user and car rows are clickable exactly when getView shows their next-step arrow. The context
 * passed in must be an Activity: header colour bands are inflated through that Activity's
 * inflater, and the fee button starts WebActivity from it. Clickable rows keep their map as the
 * view tag for whoever handles the click.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.WebActivity;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MyOrderInfoAdapter extends BaseAdapter {
	private List<Map<String,String>> listData;
	private LayoutInflater mInflater;
	private Activity exActivity;
	/**
	 * One layout-params object (full width, wrap-content height) is shared by every colour band
	 * added to a header row.
	 */
	private RelativeLayout.LayoutParams params;
	/**
	 * Resolved once in the constructor and applied to the content text of the select-style rows.
	 */
	private ColorStateList font_black;
	
	public MyOrderInfoAdapter (Context c, List<Map<String,String>> l) {
		mInflater	= LayoutInflater.from(c);

		// A context that is not an Activity makes this cast throw ClassCastException at
		// construction.
		exActivity	= (Activity)c;
		listData	= l ;
		
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  

		font_black	= c.getResources().getColorStateList(R.color.font_black);
	}
	
	@Override
	public int getCount() {
		// One row per map, with no spacer rows inserted; separators arrive as their own "sep" maps
		// in the data.
		return listData.size();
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
	 * Message and money rows are always tappable. A user row is tappable unless its uid is "0",
	 * and a car row only when fromtype is 1, 2, 4 or 6. Every other tag, including header, sep,
	 * footer and remark, is disabled. Every map needs "tag", and user and car maps need "uid" and
	 * "fromtype", or equals throws NullPointerException.
	 */
	public boolean isEnabled (int position)
	{
		boolean isEnable = false;
		String tag = listData.get(position).get("tag");
	         
		if (tag.equals("message") || tag.equals("money")) {
			isEnable = true;
		} else if (tag.equals("user")) {
			if (!listData.get(position).get("uid").equals("0")) {
				isEnable = true;	
			}
		} else if (tag.equals("car")) {
			if (listData.get(position).get("fromtype").equals("1") || 
				listData.get(position).get("fromtype").equals("2") ||
				listData.get(position).get("fromtype").equals("4") ||
				listData.get(position).get("fromtype").equals("6")) {
				isEnable = true;
			}
		}
	    
	    return isEnable;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String,String> itemInfo = listData.get(position);
		String tag = itemInfo.get("tag");
		
		View layoutView = null;

		// "header" selects one of four layouts, with any value other than 1, 2 or 3 falling to
		// layout 4. "color" selects a band. Both keys must parse as integers, or Integer.valueOf
		// throws NumberFormatException, even for header 4, which never uses the colour.
		if (tag.equals("header")) {
			String t	= itemInfo.get("t");
			int header	= Integer.valueOf(itemInfo.get("header"));
			int color	= Integer.valueOf(itemInfo.get("color"));
			
			if (header == 1) {
				layoutView	= mInflater.inflate(R.layout.my_order_info_items_header_1, null);
			} else if (header == 2) {
				layoutView	= mInflater.inflate(R.layout.my_order_info_items_header_2, null);

				TextView itemContent2	= (TextView) layoutView.findViewById(R.id.itemContent2);
				itemContent2.setText(itemInfo.get("t2"));
			} else if (header == 3) {
				layoutView	= mInflater.inflate(R.layout.my_order_info_items_header_3, null);
				
				// "time" is treated as seconds, and negative values clamp to zero. For example,
				// 3725 gives hours 3725 / 3600 = 1 and minutes (3725 / 60) % 60 = 62 % 60 = 2.
				int time = Integer.valueOf(itemInfo.get("time"));
				if (time < 0) {
					time = 0;
				}
				
				TextView itemHour	= (TextView) layoutView.findViewById(R.id.itemHour);
				itemHour.setText(String.valueOf((int) Math.floor(time / 3600)));

				TextView itemMinute	= (TextView) layoutView.findViewById(R.id.itemMinute);
				itemMinute.setText(String.valueOf((int) Math.floor((time / 60) % 60d)));
			} else {
				layoutView	= mInflater.inflate(R.layout.my_order_info_items_header_4, null);
			}
			
			// Only headers 1 to 3 receive a colour band, added as a child of their myListItem
			// layout. A colour outside 1 to 11 adds no band.
			if (header == 1 || header == 2 || header == 3) {
				RelativeLayout myListItemLayout = (RelativeLayout)layoutView.findViewById(R.id.myListItem);  

				if (color == 1) {
					View headerSubView = exActivity.getLayoutInflater().inflate(R.layout.my_order_info_items_header_sub_1, null);
					myListItemLayout.addView(headerSubView,params);
				} else if (color == 2) {
					View headerSubView = exActivity.getLayoutInflater().inflate(R.layout.my_order_info_items_header_sub_2, null);
					myListItemLayout.addView(headerSubView,params);
				} else if (color == 3) {
					View headerSubView = exActivity.getLayoutInflater().inflate(R.layout.my_order_info_items_header_sub_3, null);
					myListItemLayout.addView(headerSubView,params);
				} else if (color == 4) {
					View headerSubView = exActivity.getLayoutInflater().inflate(R.layout.my_order_info_items_header_sub_4, null);
					myListItemLayout.addView(headerSubView,params);
				} else if (color == 5) {
					View headerSubView = exActivity.getLayoutInflater().inflate(R.layout.my_order_info_items_header_sub_5, null);
					myListItemLayout.addView(headerSubView,params);
				} else if (color == 6) {
					View headerSubView = exActivity.getLayoutInflater().inflate(R.layout.my_order_info_items_header_sub_6, null);
					myListItemLayout.addView(headerSubView,params);
				} else if (color == 7) {
					View headerSubView = exActivity.getLayoutInflater().inflate(R.layout.my_order_info_items_header_sub_7, null);
					myListItemLayout.addView(headerSubView,params);
				} else if (color == 8) {
					View headerSubView = exActivity.getLayoutInflater().inflate(R.layout.my_order_info_items_header_sub_8, null);
					myListItemLayout.addView(headerSubView,params);
				} else if (color == 9) {
					View headerSubView = exActivity.getLayoutInflater().inflate(R.layout.my_order_info_items_header_sub_9, null);
					myListItemLayout.addView(headerSubView,params);
				} else if (color == 10) {
					View headerSubView = exActivity.getLayoutInflater().inflate(R.layout.my_order_info_items_header_sub_10, null);
					myListItemLayout.addView(headerSubView,params);
				} else if (color == 11) {
					View headerSubView = exActivity.getLayoutInflater().inflate(R.layout.my_order_info_items_header_sub_11, null);
					myListItemLayout.addView(headerSubView,params);
				}
			}
			
			// All four header layouts are filled with "t" through the same itemContent id.
			TextView itemContent	= (TextView) layoutView.findViewById(R.id.itemContent);
			itemContent.setText(t);
		} else if (tag.equals("sep")) {
			// An empty "t" gives a plain spacer; any other text gives a labelled separator. A sep
			// map without "t" throws here.
			if (itemInfo.get("t").equals("")) {
				layoutView	= mInflater.inflate(R.layout.base_list_items_sep_20, null);				
			} else {
				layoutView	= mInflater.inflate(R.layout.my_order_info_items_sep, null);

				TextView itemContent	= (TextView) layoutView.findViewById(R.id.itemContent);
				itemContent.setText(itemInfo.get("t"));
			}
		} else if (tag.equals("footer")) {
			layoutView	= mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else if (tag.equals("remark")) {
			// Remark rows reuse the select layout and always show line2 instead of line1; the
			// other tags below make that swap only when "bottom" is "1".
			layoutView	= mInflater.inflate(R.layout.my_order_info_items_select, null);
			layoutView.setTag(itemInfo);
			
			TextView titleText		= (TextView) layoutView.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));
        	
        	TextView contentText	= (TextView) layoutView.findViewById(R.id.itemContent);
        	contentText.setText(itemInfo.get("content"));

        	TextView line1			= (TextView)layoutView.findViewById(R.id.line1);
        	TextView line2			= (TextView)layoutView.findViewById(R.id.line2);
        	
        	line1.setVisibility(View.GONE);
        	line2.setVisibility(View.VISIBLE);
		} else { 
			// Every tag handled from here on reaches the "bottom" check at the end of this branch,
			// so each of those maps must carry a "bottom" key.
			if (tag.equals("user")) {
				layoutView	= mInflater.inflate(R.layout.base_list_items_select_right, null);
				layoutView.setTag(itemInfo);

				TextView itemTitle = (TextView)layoutView.findViewById(R.id.itemTitle);
				itemTitle.setText(itemInfo.get("title"));
	        	
				TextView itemContent	= (TextView)layoutView.findViewById(R.id.itemContent);
				itemContent.setTextColor(font_black);
	        	itemContent.setText(itemInfo.get("name"));

				ImageView nextStep	= (ImageView)layoutView.findViewById(R.id.nextStep);
				// A uid of "0" hides the arrow, matching isEnabled, which leaves such user rows
				// disabled.
				if (itemInfo.get("uid").equals("0")) {
					nextStep.setVisibility(View.GONE);	
				}
			} else if (tag.equals("car")) {
				layoutView			= mInflater.inflate(R.layout.my_order_info_items_car, null);
				layoutView.setTag(itemInfo);

				TextView itemName	= (TextView) layoutView.findViewById(R.id.itemMname);
				itemName.setText(itemInfo.get("mname"));
	        	
	        	TextView itemMode	= (TextView) layoutView.findViewById(R.id.itemMode);
	        	itemMode.setText(itemInfo.get("mode"));

	        	TextView itemPrice	= (TextView) layoutView.findViewById(R.id.itemPrice);
	        	itemPrice.setText(itemInfo.get("price"));

	        	TextView itemPenny	= (TextView) layoutView.findViewById(R.id.itemPenny);
	        	itemPenny.setText(itemInfo.get("penny"));

				ImageView nextStep	= (ImageView)layoutView.findViewById(R.id.nextStep);
				// The same four fromtype values enable the row in isEnabled; if the list changes,
				// update both places together.
				if (itemInfo.get("fromtype").equals("1") || 
					itemInfo.get("fromtype").equals("2") ||
					itemInfo.get("fromtype").equals("4") ||
					itemInfo.get("fromtype").equals("6")) {
					nextStep.setVisibility(View.VISIBLE);	
				} else {
					nextStep.setVisibility(View.GONE);				
				}
			} else if (tag.equals("mode")) {
				// Mode, logistics, penny, paytype and common rows render alike: title and name in
				// black with the arrow hidden. None of them stores a tag, and isEnabled leaves
				// them disabled.
				layoutView	= mInflater.inflate(R.layout.base_list_items_select_right, null);

				TextView itemTitle = (TextView)layoutView.findViewById(R.id.itemTitle);
				itemTitle.setText(itemInfo.get("title"));
	        	
				TextView itemContent	= (TextView)layoutView.findViewById(R.id.itemContent);
				itemContent.setTextColor(font_black);
	        	itemContent.setText(itemInfo.get("name"));

				ImageView nextStep = (ImageView)layoutView.findViewById(R.id.nextStep);
				nextStep.setVisibility(View.GONE);
			} else if (tag.equals("logistics")) {
				layoutView	= mInflater.inflate(R.layout.base_list_items_select_right, null);

				TextView itemTitle = (TextView)layoutView.findViewById(R.id.itemTitle);
				itemTitle.setText(itemInfo.get("title"));
	        	
				TextView itemContent	= (TextView)layoutView.findViewById(R.id.itemContent);
				itemContent.setTextColor(font_black);
	        	itemContent.setText(itemInfo.get("name"));

				ImageView nextStep = (ImageView)layoutView.findViewById(R.id.nextStep);
				nextStep.setVisibility(View.GONE);
			} else if (tag.equals("penny")) {
				layoutView	= mInflater.inflate(R.layout.base_list_items_select_right, null);

				TextView itemTitle = (TextView)layoutView.findViewById(R.id.itemTitle);
				itemTitle.setText(itemInfo.get("title"));
	        	
				TextView itemContent	= (TextView)layoutView.findViewById(R.id.itemContent);
				itemContent.setTextColor(font_black);
	        	itemContent.setText(itemInfo.get("name"));

				ImageView nextStep = (ImageView)layoutView.findViewById(R.id.nextStep);
				nextStep.setVisibility(View.GONE);
			} else if (tag.equals("servicefee")) {
				layoutView	= mInflater.inflate(R.layout.discovery_penny_add_items_fee, null);

				TextView itemTitle = (TextView)layoutView.findViewById(R.id.itemTitle);
				itemTitle.setText("服务费用");
	        	
				TextView itemContent	= (TextView)layoutView.findViewById(R.id.itemContent);
				if (itemInfo.get("name").equals("0")) { 
					
				}
				itemContent.setText("免费");

				// The button opens WebActivity with a title and page address as extras. A new
				// listener is attached each time this row is inflated.
				Button itemButton = (Button)layoutView.findViewById(R.id.itemButton);
				itemButton.setOnClickListener(new Button.OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(exActivity, WebActivity.class);
						intent.putExtra("title", "服务费用说明");
						intent.putExtra("url", "http://www.dealer-portal.example/m/v30html/assure_fee.html");
						exActivity.startActivity(intent);					
					}
				});
			} else if (tag.equals("paytype") || tag.equals("common")) {
				layoutView	= mInflater.inflate(R.layout.base_list_items_select_right, null);

				TextView itemTitle = (TextView)layoutView.findViewById(R.id.itemTitle);
				itemTitle.setText(itemInfo.get("title"));
	        	
				TextView itemContent	= (TextView)layoutView.findViewById(R.id.itemContent);
				itemContent.setTextColor(font_black);
	        	itemContent.setText(itemInfo.get("name"));

				ImageView nextStep = (ImageView)layoutView.findViewById(R.id.nextStep);
				nextStep.setVisibility(View.GONE);
			} else if (tag.equals("sumprice") || tag.equals("sumprice2")) {
				layoutView	= mInflater.inflate(R.layout.discovery_penny_add_items_sumprice, null);
				
				TextView itemTitle = (TextView)layoutView.findViewById(R.id.itemTitle);
				itemTitle.setText(itemInfo.get("title"));

				TextView itemContent	= (TextView)layoutView.findViewById(R.id.itemContent);
				itemContent.setText(itemInfo.get("price"));

				TextView itemContent2	= (TextView)layoutView.findViewById(R.id.itemContent2);
				// An empty "price2" hides the second price line. A sumprice map without "price2"
				// throws NullPointerException here.
				if (itemInfo.get("price2").equals("")) {
					itemContent2.setVisibility(View.GONE);
				} else {
					itemContent2.setVisibility(View.VISIBLE);
					itemContent2.setText(itemInfo.get("price2"));
				}
			} else if (tag.equals("message")) {
				layoutView	= mInflater.inflate(R.layout.my_order_info_items_message, null);
				layoutView.setTag(itemInfo);
				
				TextView itemTitle = (TextView)layoutView.findViewById(R.id.itemTitle);
				itemTitle.setText("交易协商记录"); 
				
				TextView itemTitle2 = (TextView)layoutView.findViewById(R.id.itemTitle2);
				itemTitle2.setText("最新信息："); 
				
				TextView itemContent	= (TextView)layoutView.findViewById(R.id.itemContent);
				itemContent.setText(itemInfo.get("content"));
				
				// An "isread" value of "0" shows the unread dot. Message rows are always enabled
				// and keep their map as the tag.
				if (itemInfo.get("isread").equals("0")) {
					TextView itemDot	= (TextView)layoutView.findViewById(R.id.itemDot);
					itemDot.setVisibility(View.VISIBLE);
				}
			} else if (tag.equals("money")) {
				// Refund-request variant of the message row: it shows "reason", "refund" and the
				// latest "content", and uses the same unread-dot rule.
				layoutView	= mInflater.inflate(R.layout.my_order_info_items_message_money, null);
				layoutView.setTag(itemInfo);
				
				TextView itemTitle = (TextView)layoutView.findViewById(R.id.itemTitle);
				itemTitle.setText("交易协商记录"); 
				
				TextView itemTitle2 = (TextView)layoutView.findViewById(R.id.itemTitle2);
				itemTitle2.setText("买家申请退款");

				TextView itemTitle3 = (TextView)layoutView.findViewById(R.id.itemTitle3);
				itemTitle3.setText("退款原因：");

				TextView itemTitle4 = (TextView)layoutView.findViewById(R.id.itemTitle4);
				itemTitle4.setText("退款金额：");

				TextView itemTitle5 = (TextView)layoutView.findViewById(R.id.itemTitle5);
				itemTitle5.setText("最新信息："); 

				TextView itemContent	= (TextView)layoutView.findViewById(R.id.itemContent);
				itemContent.setText(itemInfo.get("reason"));
				
				TextView itemContent2	= (TextView)layoutView.findViewById(R.id.itemContent2);
				itemContent2.setText(itemInfo.get("refund"));
				
				TextView itemContent3	= (TextView)layoutView.findViewById(R.id.itemContent3);
				itemContent3.setText(itemInfo.get("content"));
				
				if (itemInfo.get("isread").equals("0")) {
					TextView itemDot	= (TextView)layoutView.findViewById(R.id.itemDot);
					itemDot.setVisibility(View.VISIBLE);
				}
			} else if (tag.equals("comment")) {
				layoutView	= mInflater.inflate(R.layout.my_order_info_items_comment, null);
				
				ImageView itemImage	= (ImageView)layoutView.findViewById(R.id.itemImage);
				
				TextView itemTitle	= (TextView)layoutView.findViewById(R.id.itemTitle);
				TextView itemContent	= (TextView)layoutView.findViewById(R.id.itemContent);
				
				// Only "0" and "1" select the first two ratings. Any other status value, including
				// an unexpected one, shows the third icon and label.
				if (itemInfo.get("status").equals("0")) {
					itemImage.setImageResource(R.drawable.hp_s_icon);
					itemTitle.setText("好评");
				} else if (itemInfo.get("status").equals("1")) {
					itemImage.setImageResource(R.drawable.mp_s_icon);
					itemTitle.setText("中评"); 
				} else {
					itemImage.setImageResource(R.drawable.cp_s_icon);
					itemTitle.setText("差评");
				}
			    
			    itemContent.setText(itemInfo.get("content"));
			} else if (tag.equals("comment2")) {
				// Same rating rule as the comment row, plus the seller's "reply" under a fixed
				// heading.
				layoutView	= mInflater.inflate(R.layout.my_order_info_items_comment_replay, null);
				
				ImageView itemImage	= (ImageView)layoutView.findViewById(R.id.itemImage);
				
				TextView itemTitle	= (TextView)layoutView.findViewById(R.id.itemTitle);
				TextView itemContent	= (TextView)layoutView.findViewById(R.id.itemContent);
				TextView itemReplyTitle	= (TextView)layoutView.findViewById(R.id.itemReplyTitle);
				TextView itemReply	= (TextView)layoutView.findViewById(R.id.itemReply);
				
				if (itemInfo.get("status").equals("0")) {
					itemImage.setImageResource(R.drawable.hp_s_icon);
					itemTitle.setText("好评");
				} else if (itemInfo.get("status").equals("1")) {
					itemImage.setImageResource(R.drawable.mp_s_icon);
					itemTitle.setText("中评"); 
				} else {
					itemImage.setImageResource(R.drawable.cp_s_icon);
					itemTitle.setText("差评");
				}
			    
			    itemContent.setText(itemInfo.get("content"));
			    itemReplyTitle.setText("卖家回复：");
				itemReply.setText(itemInfo.get("reply"));
			} else {
				// Any tag not matched above, including a misspelled one, falls through to this
				// record row with "content" and "pdate" instead of failing.
				layoutView	= mInflater.inflate(R.layout.my_order_info_items_rec, null);
				
				TextView itemContent	= (TextView)layoutView.findViewById(R.id.itemContent);
				itemContent.setText(itemInfo.get("content"));

				TextView itemPdate		= (TextView) layoutView.findViewById(R.id.itemPdate);
				itemPdate.setText(itemInfo.get("pdate"));
			}

			// A "bottom" value of "1" swaps line1 for line2. This relies on whichever layout was
			// inflated above containing both ids.
			if (itemInfo.get("bottom").equals("1")) {
	        	TextView line1			= (TextView)layoutView.findViewById(R.id.line1);
	        	TextView line2			= (TextView)layoutView.findViewById(R.id.line2);
	        	
	        	line1.setVisibility(View.GONE);
	        	line2.setVisibility(View.VISIBLE);
			}
	    }
		
		return layoutView;
	}
	
}
