/*
 * Displays a caller-supplied list of row maps as a settings-style list, choosing a layout by each
 * row's "tag". Ordinary rows show a title and a content text whose color is picked by the "color"
 * key, using color lists loaded once in the constructor. "show" controls both whether a row is
 * clickable and whether its arrow icon appears, and "isBottom" swaps the divider. The list is kept
 * by reference, so changes the caller makes to it appear once the list view redraws.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MyBaseAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String,String>> dataList;
	private Picasso pi;
	/**
	 * Kept for the "green/gray" case, which resolves plain colors at draw time rather than using
	 * the preloaded lists.
	 */
	private Context context;
	private ColorStateList font_black;
	private ColorStateList green;
	private ColorStateList font_blue_nav;
	private ColorStateList font_red;
	private ColorStateList font_gray_light;
	private ColorStateList font_gray;

	
	public MyBaseAdapter(Context ctx,List<Map<String,String>> dataList){
		this.context = ctx;
		mInflater = LayoutInflater.from(ctx);
		this.dataList = dataList;
		pi = Picasso.with(ctx);
		
		// Loaded once here so `getView` only assigns them. Each list is chosen by the row's
		// "color" value.
		font_black = ctx.getResources().getColorStateList(R.color.font_black);
		green = ctx.getResources().getColorStateList(R.color.green);
		font_blue_nav = ctx.getResources().getColorStateList(R.color.font_blue_nav);
		font_red = ctx.getResources().getColorStateList(R.color.font_red);
		font_gray_light = ctx.getResources().getColorStateList(R.color.font_gray_light);
		font_gray = ctx.getResources().getColorStateList(R.color.font_gray);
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
		// Every row, including sep, footer, warning and avatar rows, needs a "show" value, because
		// it is read here before the tag is checked. The value "0" makes the row unclickable.
		if(dataList.get(position).get("show").equals("0")){
			return false;
		}
		
		return true;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Map<String,String> itemInfo = dataList.get(position);
		View view;
		
		String tag = itemInfo.get("tag");
		if(tag.equals("sep")){
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		}else if(tag.equals("footer")){
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		}else if(tag.equals("warnning")){
			view = mInflater.inflate(R.layout.my_base_header_warnning, null);
			TextView warnningText = (TextView) view.findViewById(R.id.warnningText);
			warnningText.setText(itemInfo.get("content"));
			warnningText.setVisibility(View.VISIBLE);
		}else if(tag.equals("avatar")){
			view = mInflater.inflate(R.layout.base_list_items_select_right_pic, null);
			view.setTag(tag);
			
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));
			
			ImageView avatarImage = (ImageView) view.findViewById(R.id.itemContent);
			// For avatar rows, "content" holds the image location handed to Picasso rather than
			// display text.
			pi.load(itemInfo.get("content")).into(avatarImage);
			
		}else {
			view = mInflater.inflate(R.layout.base_list_items_select_right, null);
			view.setTag(tag);
			
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));
			
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			
			// Ordinary rows need a non-null "color". Named values map to the preloaded lists, and
			// anything unmatched falls through to `font_gray`.
			if(itemInfo.get("color").equals("black")){
				contentText.setTextColor(font_black);
				contentText.setText(itemInfo.get("content"));
			}else if(itemInfo.get("color").equals("green")){
				contentText.setTextColor(green);
				contentText.setText(itemInfo.get("content"));
			}else if(itemInfo.get("color").equals("blue")){
				contentText.setTextColor(font_blue_nav);
				contentText.setText(itemInfo.get("content"));
			}else if(itemInfo.get("color").equals("red")){
				contentText.setTextColor(font_red);
				contentText.setText(itemInfo.get("content"));
			}else if(itemInfo.get("color").equals("gray")){
				contentText.setTextColor(font_gray_light);
				contentText.setText(itemInfo.get("content"));
			}else if(itemInfo.get("color").equals("green/gray")){
				SpannableString ss = new SpannableString(itemInfo.get("content"));
				// Requires "content" to be at least 7 characters long. For "abcdefg", characters 0
				// to 3 ("abc") are green and 3 to 7 ("defg") are light gray, and any characters
				// beyond 7 keep the view's default color.
				ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green)), 0, 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_gray_light)), 3, 7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				contentText.setText(ss);
			}else{
				contentText.setTextColor(font_gray);
				contentText.setText(itemInfo.get("content"));
			}
			
			ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
			
			// Matches `isEnabled`: a row with "show" set to "0" also hides its arrow, so it
			// neither looks nor acts clickable.
			if(itemInfo.get("show").equals("0")){
				nextStep.setVisibility(View.GONE);
			}else{
				nextStep.setVisibility(View.VISIBLE);
			}
			
			// Ordinary rows must carry "isBottom". "1" replaces line1 with line2 to close the
			// group.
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
