/*
 * Builds the rows of a user detail list from string maps, choosing a layout for each row by its
 * "tag" entry and filling it from entries such as "title" and "content". Every getView call
 * inflates a fresh view and ignores convertView, so no state carries over between rows. The "shop"
 * row shows up to four pictures from the shared picList and passes taps to the owning activity's
 * clickPic with the picture's index. The "company", "buyer" and "companyid" rows build a list of
 * badge codes and get an image resource for each from Dictionary.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.UserDetailBaseActivity;
import com.melrenia.wellevio.utils.Dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class UserDetailBaseAdapter extends BaseAdapter {
	/**
	 * The constructor's context cast to the activity so picture taps can reach clickPic; passing
	 * any other Context throws ClassCastException.
	 */
	private UserDetailBaseActivity exActivity;
	private List<Map<String, String>> dataList;
	/**
	 * Picture URLs for the "shop" row; every shop row uses this same list, and only its first four
	 * entries are shown.
	 */
	private List<String> picList;
	private LayoutInflater mInflater;
	/**
	 * Loads shop pictures into their image views.
	 */
	private Picasso pi;

	
	public UserDetailBaseAdapter(Context context, List<Map<String, String>> dataList,List<String> picList){
		mInflater = LayoutInflater.from(context);
		this.exActivity = (UserDetailBaseActivity) context;
		this.dataList = dataList;
		this.picList = picList;
		this.pi = Picasso.with(context);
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
	public boolean isEnabled(int position){
		boolean ret = false;
		// Every row map needs a "tag" entry, and a "companyid" row also needs "uid", or this
		// throws NullPointerException. For example, "companyid" with uid "" is disabled, "tel" is
		// enabled and "tel2" is disabled.
		String tag = dataList.get(position).get("tag");
		if(tag.equals("companyid")){
			if(!dataList.get(position).get("uid").equals("")){
				ret = true;
			}
		}else if(tag.equals("tel") || tag.equals("staff")){
			ret = true;
		}else{
			ret = false;
		}
		return ret;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		Map<String, String> itemInfo = dataList.get(position);
		String tag = itemInfo.get("tag");
		if(tag.equals("shop")){
			
			view = mInflater.inflate(R.layout.user_detail_base_items_shop,null);
			TextView titletText = (TextView) view.findViewById(R.id.itemTitle);
			ImageView itemPic1 = (ImageView) view.findViewById(R.id.itemPic1);
			ImageView itemPic2 = (ImageView) view.findViewById(R.id.itemPic2);
			ImageView itemPic3 = (ImageView) view.findViewById(R.id.itemPic3);
			ImageView itemPic4 = (ImageView) view.findViewById(R.id.itemPic4);
			
			titletText.setText(itemInfo.get("title"));
			
			// The loop stops at the smaller of picList's size and the four slots. With two URLs,
			// slots 1 and 2 are filled and made visible, while slots 3 and 4 keep the visibility
			// set in the layout.
			for(int i=0;i<picList.size() && i<4;i++){
				if(i==0){
					pi.load(picList.get(i)).into(itemPic1);
					itemPic1.setVisibility(View.VISIBLE);
					// The fixed slot number passed to clickPic equals the picture's index in
					// picList.
					itemPic1.setOnClickListener(new OnClickListener() {
			           @Override
			           public void onClick(View v) {
			           	exActivity.clickPic(0);
			           }
			       });
				}else if(i==1){
					pi.load(picList.get(i)).into(itemPic2);
					itemPic2.setVisibility(View.VISIBLE);
					itemPic2.setOnClickListener(new OnClickListener() {
			           @Override
			           public void onClick(View v) {
			           	exActivity.clickPic(1);
			           }
			       });
				}else if(i==2){
					pi.load(picList.get(i)).into(itemPic3);
					itemPic3.setVisibility(View.VISIBLE);
					itemPic3.setOnClickListener(new OnClickListener() {
			           @Override
			           public void onClick(View v) {
			           	exActivity.clickPic(2);
			           }
			       });
				}else if(i==3){
					pi.load(picList.get(i)).into(itemPic4);
					itemPic4.setVisibility(View.VISIBLE);
					itemPic4.setOnClickListener(new OnClickListener() {
			           @Override
			           public void onClick(View v) {
			           	exActivity.clickPic(3);
			           }
			       });
				}
			}
		}else if(tag.equals("company") || tag.equals("buyer")){
			
			view = mInflater.inflate(R.layout.user_detail_base_items_company_name,null);
			TextView titletText = (TextView) view.findViewById(R.id.itemTitle);
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			titletText.setText(itemInfo.get("title"));
			contentText.setText(itemInfo.get("content"));
			
			RelativeLayout layout_auth_1 = (RelativeLayout) view.findViewById(R.id.layout_auth_1);
			RelativeLayout layout_auth_2 = (RelativeLayout) view.findViewById(R.id.layout_auth_2);
			RelativeLayout layout_auth_3 = (RelativeLayout) view.findViewById(R.id.layout_auth_3);
			RelativeLayout layout_auth_4 = (RelativeLayout) view.findViewById(R.id.layout_auth_4);
			ImageView auth_image_1 = (ImageView) view.findViewById(R.id.auth_image_1);
			ImageView auth_image_2 = (ImageView) view.findViewById(R.id.auth_image_2);
			ImageView auth_image_3 = (ImageView) view.findViewById(R.id.auth_image_3);
			ImageView auth_image_4 = (ImageView) view.findViewById(R.id.auth_image_4);
			
			// Integer.valueOf throws NumberFormatException if "license" is missing or not numeric;
			// the same holds for "type", "type2" and "realshop" below.
			int license  = Integer.valueOf(itemInfo.get("license"));
			List<String> iconList = new ArrayList<String>();
			// Codes are appended in a fixed order, and their order in iconList decides which of
			// the four badge slots they fill. For example, type 5, type2 2, realshop 1 and license
			// 1 give codes 1, 2, 6, 7 in slots 1 to 4. A "buyer" row always starts with code 8.
			if(tag.equals("company")){
				int type = Integer.valueOf(itemInfo.get("type"));
				int type2 = Integer.valueOf(itemInfo.get("type2"));
				int realshop = Integer.valueOf(itemInfo.get("realshop"));
				if(type == 5)
					iconList.add("1");
				// type2 has a single value, so at most one of these three tests adds a code. A
				// company row therefore yields at most four codes, one for each of the four slots.
				if(type2 == 2 || type2 == 5)
					iconList.add("2");
				if(type2 == 3)
					iconList.add("3");
				if(type2 == 4)
					iconList.add("4");
				if(realshop == 1)
					iconList.add("6");
			}else{
				iconList.add("8");
			}
			
			if(license == 1)
				iconList.add("7");
			for(int i=0;i<iconList.size();i++){
				if(i==0){
					// The "path" entry of the looked-up map is cast to Integer and used as a
					// drawable resource id.
					auth_image_1.setImageResource((Integer) Dictionary.mapAuthResMax(iconList.get(i)).get("path"));
					layout_auth_1.setVisibility(View.VISIBLE);
				}else if(i==1){
					auth_image_2.setImageResource((Integer) Dictionary.mapAuthResMax(iconList.get(i)).get("path"));
					layout_auth_2.setVisibility(View.VISIBLE);
				}else if(i==2){
					auth_image_3.setImageResource((Integer) Dictionary.mapAuthResMax(iconList.get(i)).get("path"));
					layout_auth_3.setVisibility(View.VISIBLE);
				}else if(i==3){
					auth_image_4.setImageResource((Integer) Dictionary.mapAuthResMax(iconList.get(i)).get("path"));
					layout_auth_4.setVisibility(View.VISIBLE);
				}
			}
		}else if(tag.equals("card") || tag.equals("card1")){
			view = mInflater.inflate(R.layout.user_detail_base_items_shenfenzheng,null);
			TextView titletText = (TextView) view.findViewById(R.id.itemTitle);
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			ImageView itemIcon= (ImageView) view.findViewById(R.id.itemIcon);
			titletText.setText(itemInfo.get("title"));
			// "card" shows only the icon; "card1" shows the content text instead.
			if(tag.equals("card")){
				itemIcon.setVisibility(View.VISIBLE);
			}else{
				contentText.setText(itemInfo.get("content"));
				contentText.setVisibility(View.VISIBLE);
			}
		
		}else if(tag.equals("companyid")){
			view = mInflater.inflate(R.layout.user_detail_base_items_company,null);
			TextView titletText = (TextView) view.findViewById(R.id.itemTitle);
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			ImageView itemIcon1= (ImageView) view.findViewById(R.id.itemIcon1);
			ImageView itemIcon2= (ImageView) view.findViewById(R.id.itemIcon2);
			titletText.setText(itemInfo.get("title"));
			contentText.setText(itemInfo.get("content"));
			// Both icons are hidden first, so a row with an empty uid, or with no matching type
			// codes, shows no badge.
			itemIcon1.setVisibility(View.GONE);
			itemIcon2.setVisibility(View.GONE);
			
			if(!itemInfo.get("uid").equals("")){
				int type = Integer.valueOf(itemInfo.get("type"));
				int type2 = Integer.valueOf(itemInfo.get("type2"));
				
				// Only two icon slots exist here, and lookups use mapAuthRes instead of
				// mapAuthResMax. type and type2 add at most two codes, so both fit.
				List<String> iconList = new ArrayList<String>();
				if(type == 5)
					iconList.add("1");
				if(type2 == 2 || type2 == 5)
					iconList.add("2");
				if(type2 == 3)
					iconList.add("3");
				if(type2 == 4)
					iconList.add("4");
				for(int i=0;i<iconList.size();i++){
					if(i == 0){
						itemIcon1.setImageResource((Integer) Dictionary.mapAuthRes(iconList.get(i)).get("path"));
						itemIcon1.setVisibility(View.VISIBLE);
					}else if(i ==1){
						itemIcon2.setImageResource((Integer) Dictionary.mapAuthRes(iconList.get(i)).get("path"));
						itemIcon2.setVisibility(View.VISIBLE);
					}
				}
			}
		}else if(tag.equals("sep_base")){
			// Uses the same separator layout as "sep", but also shows the row's "content".
			view = mInflater.inflate(R.layout.base_list_items_sep_20,null);
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			contentText.setText(itemInfo.get("content"));
		}else if(tag.equals("tel") || tag.equals("tel2")){
			view = mInflater.inflate(R.layout.user_detail_base_items_tel,null);
			TextView titletText = (TextView) view.findViewById(R.id.itemTitle);
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			titletText.setText(itemInfo.get("title"));
			contentText.setText(itemInfo.get("content"));
			if(tag.equals("tel")){
				ImageView itemImage= (ImageView) view.findViewById(R.id.itemImage);
				itemImage.setVisibility(View.VISIBLE);
			}
			// A missing "isBottom" entry throws NullPointerException. A value of "1" shows line2;
			// any other value shows line1.
			if(itemInfo.get("isBottom").equals("1")){
				TextView line2 = (TextView) view.findViewById(R.id.line2);
				line2.setVisibility(View.VISIBLE);
			}else{
				TextView line1 = (TextView) view.findViewById(R.id.line1);
				line1.setVisibility(View.VISIBLE);
			}
		}else if(tag.equals("staff")){
			
			view = mInflater.inflate(R.layout.user_detail_base_items_staff,null);
			TextView titletText = (TextView) view.findViewById(R.id.itemTitle);
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			titletText.setText(itemInfo.get("title"));
			contentText.setText(itemInfo.get("content"));
			
		}else{
			// "sep" and "footer" rows use fixed layouts with no data. Any other tag falls back to
			// the generic title and content layout.
			if(tag.equals("sep")){
				view = mInflater.inflate(R.layout.base_list_items_sep_20,null);
			}else if(tag.equals("footer")){
				view = mInflater.inflate(R.layout.base_list_items_footer_80,null);
			}else{
				view = mInflater.inflate(R.layout.user_detail_base_items,null);
				TextView titletText = (TextView) view.findViewById(R.id.itemTitle);
				TextView contentText = (TextView) view.findViewById(R.id.itemContent);
				titletText.setText(itemInfo.get("title"));
				contentText.setText(itemInfo.get("content"));
				if(itemInfo.get("isBottom").equals("1")){
					TextView line2 = (TextView) view.findViewById(R.id.line2);
					line2.setVisibility(View.VISIBLE);
				}else{
					TextView line1 = (TextView) view.findViewById(R.id.line1);
					line1.setVisibility(View.VISIBLE);
				}
			}
		}
		
		return view;
	}
}
