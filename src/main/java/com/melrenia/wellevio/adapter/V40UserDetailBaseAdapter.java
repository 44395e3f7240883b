/*
 * Turns a list of string maps into the rows of a user detail screen, choosing a layout per row by
 * the map's "tag" value and filling it from that row's keys. The shop row shows up to four images
 * from a separate picture list. Company and buyer rows turn numeric flags into certification
 * badges. Taps on pictures, the phone button and the block-list row are passed back to the owning
 * activity, which the constructor casts from the given context. Every row is inflated fresh on
 * each call, so no view state carries over between rows.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40UserDetailBaseActivity;
import com.melrenia.wellevio.utils.Dictionary;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.SwitchButton;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each map must hold a "tag" key, and a row's branch also reads further keys without null checks,
 * so a missing key throws when the row is drawn or tested.
 */
public class V40UserDetailBaseAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	private Context context;
	/**
	 * The same object as context, cast once so click handlers can call the activity's own methods.
	 */
	private V40UserDetailBaseActivity exActivity;

    /**
     * Image URLs for the shop row, kept apart from dataList; only the first four are ever shown.
     */
    private List<String> picList;

	private Picasso picasso;
	public V40UserDetailBaseAdapter(Context context,List<Map<String, String>> dataList,List<String> picList) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		// The context must be a V40UserDetailBaseActivity, or construction fails with a
		// ClassCastException.
		this.exActivity = (V40UserDetailBaseActivity)context;
		this.dataList = dataList;
        this.picList = picList;
		picasso = Picasso.with(context);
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
		// Decides which rows react to taps. "companyid" rows count only when "uid" is non-empty,
		// "tel" and "staff" rows always count, and every other tag, "tel2" included, is disabled.
		String tag = dataList.get(position).get("tag");
		if(tag.equals("companyid")){
			if(dataList.get(position).get("uid").equals(""))return false;
			else return true;
		}else if(tag.equals("tel") || tag.equals("staff")){
			return true;
		}else {
			return false;
		}
	}

	/**
	 * convertView is never reused, so each branch can set only the visibilities it needs and rely
	 * on the layout defaults for the rest.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> map = dataList.get(position);
		View view;
		String tag = map.get("tag");
		if(tag.equals("shop")){
			view = mInflater.inflate(R.layout.v40_user_detail_base_items_shop, null);
			TextView title = (TextView) view.findViewById(R.id.itemTitle);
			ImageView pic1 = (ImageView) view.findViewById(R.id.itemPic1);
			ImageView pic2 = (ImageView) view.findViewById(R.id.itemPic2);
			ImageView pic3 = (ImageView) view.findViewById(R.id.itemPic3);
			ImageView pic4 = (ImageView) view.findViewById(R.id.itemPic4);

			String titleStr = map.get("title");
			if(!TextUtils.isEmpty(titleStr)){
				title.setText(titleStr);
				title.setVisibility(View.VISIBLE);
			}else {
				title.setVisibility(View.GONE);
			}
			// Slots are filled in list order and the loop stops after index 3. A list of six URLs
			// fills pic1 to pic4 and ignores the rest, and slots with no URL keep the layout's
			// visibility.
			for(int i=0;i<picList.size();i++){
				if(i>=4){
					break;
				}
				if(i == 0){
					picasso.load(picList.get(i)).into(pic1);
					pic1.setVisibility(View.VISIBLE);
					// Each listener passes its fixed slot index, 0 to 3, so the activity can look
					// up the matching picList entry.
					pic1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							exActivity.clickPic(0);
						}
					});
				}else if(i == 1){
					picasso.load(picList.get(i)).into(pic2);
					pic2.setVisibility(View.VISIBLE);
					pic2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							exActivity.clickPic(1);
						}
					});
				}else if(i == 2){
					picasso.load(picList.get(i)).into(pic3);
					pic3.setVisibility(View.VISIBLE);
					pic3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							exActivity.clickPic(2);
						}
					});
				}else if(i == 3){
					picasso.load(picList.get(i)).into(pic4);
					pic4.setVisibility(View.VISIBLE);
					pic4.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							exActivity.clickPic(3);
						}
					});
				}
			}

		}else if(tag.equals("company") || tag.equals("buyer")){//公司信息
			view = mInflater.inflate(R.layout.v40_user_detail_base_items_company_name, null);
			TextView title = (TextView) view.findViewById(R.id.itemTitle);
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			title.setText(map.get("title"));
			itemContent.setText(map.get("content"));

			RelativeLayout layoutAuth1 = (RelativeLayout) view.findViewById(R.id.layout_auth_1);
			RelativeLayout layoutAuth2 = (RelativeLayout) view.findViewById(R.id.layout_auth_2);
			RelativeLayout layoutAuth3 = (RelativeLayout) view.findViewById(R.id.layout_auth_3);
			RelativeLayout layoutAuth4 = (RelativeLayout) view.findViewById(R.id.layout_auth_4);
			ImageView authImage1 = (ImageView) view.findViewById(R.id.auth_image_1);
			ImageView authImage2 = (ImageView) view.findViewById(R.id.auth_image_2);
			ImageView authImage3 = (ImageView) view.findViewById(R.id.auth_image_3);
			ImageView authImage4 = (ImageView) view.findViewById(R.id.auth_image_4);

			// "license", and for "company" rows "type", "type2" and "realshop", must be numeric
			// strings, or Integer.valueOf throws NumberFormatException.
			int license =  Integer.valueOf(map.get("license"));

			//认证标识编码
			List<String> authList = new ArrayList<>();
			// Badge codes are collected in a fixed order. For example, type 5, type2 3, realshop 1
			// and license 1 give ["1","3","6","7"], which fills all four slots. The type2 checks
			// exclude each other, so a company row yields at most four codes. A buyer row yields
			// "8" and possibly "7".
			if(tag.equals("company")){
				int type =  Integer.valueOf(map.get("type"));
				int type2 =  Integer.valueOf(map.get("type2"));
				int realshop =  Integer.valueOf(map.get("realshop"));

				if(type == 5)authList.add("1");
				if(type2 == 2 || type2 == 5)authList.add("2");
				if(type2 == 3)authList.add("3");
				if(type2 == 4)authList.add("4");
				if(realshop == 1)authList.add("6");//实体店
			}else{
				authList.add("8");
			}
			if(license == 1)authList.add("7");

			// Slot i shows authList.get(i). Dictionary.mapAuthResMax supplies a drawable id under
			// "path" and a size in dp as Float under "w" and "h", which SysUtils.Dp2Px converts to
			// pixels before the wrapper is made visible.
			for(int i=0;i<authList.size();i++){
				if(i == 0){
					Map<String,Object> amap = Dictionary.mapAuthResMax(authList.get(0));
					authImage1.setImageResource((Integer) amap.get("path"));

					authImage1.getLayoutParams().width = SysUtils.Dp2Px(context,  (Float) amap.get("w"));
					authImage1.getLayoutParams().height = SysUtils.Dp2Px(context,  (Float) amap.get("h"));

					layoutAuth1.setVisibility(View.VISIBLE);
				}else if(i == 1){
					Map<String,Object> amap = Dictionary.mapAuthResMax(authList.get(1));
					authImage2.setImageResource((Integer) amap.get("path"));

					authImage2.getLayoutParams().width = SysUtils.Dp2Px(context, (Float) amap.get("w"));
					authImage2.getLayoutParams().height = SysUtils.Dp2Px(context,  (Float) amap.get("h"));

					layoutAuth2.setVisibility(View.VISIBLE);
				}else if(i == 2){
					Map<String,Object> amap = Dictionary.mapAuthResMax(authList.get(2));
					authImage3.setImageResource((Integer) amap.get("path"));

					authImage3.getLayoutParams().width = SysUtils.Dp2Px(context,  (Float) amap.get("w"));
					authImage3.getLayoutParams().height = SysUtils.Dp2Px(context,  (Float) amap.get("h"));

					layoutAuth3.setVisibility(View.VISIBLE);
				}else if(i == 3){
					Map<String,Object> amap = Dictionary.mapAuthResMax(authList.get(3));
					authImage4.setImageResource((Integer) amap.get("path"));

					authImage4.getLayoutParams().width = SysUtils.Dp2Px(context,  (Float) amap.get("w"));
					authImage4.getLayoutParams().height = SysUtils.Dp2Px(context,  (Float) amap.get("h"));

					layoutAuth4.setVisibility(View.VISIBLE);
				}
			}
		} else if(tag.equals("card") || tag.equals("card1")){//身份证
			view = mInflater.inflate(R.layout.v40_user_detail_base_items_shenfenzheng, null);
			TextView mTitle = (TextView) view.findViewById(R.id.itemTitle);
			TextView mContent = (TextView) view.findViewById(R.id.itemContent);
			ImageView mIcon = (ImageView) view.findViewById(R.id.itemIcon);
			ImageView mIcon2 = (ImageView) view.findViewById(R.id.itemIcon2);
			mTitle.setText(map.get("title"));
			if(tag.equals("card")){
				mIcon.setVisibility(View.VISIBLE);
			}else {
				mContent.setText(map.get("content"));
				mContent.setVisibility(View.VISIBLE);
			}
			if(map.get("isTryUser").equals("1")){
				mIcon2.setVisibility(View.VISIBLE);
			}
		} else if(tag.equals("companyid")){//公司ID
			// Both icons start hidden and are shown only for codes that are present, so a row with
			// an empty "uid" shows just the title and content.
			view = mInflater.inflate(R.layout.user_detail_base_items_company, null);
			TextView mTitle = (TextView) view.findViewById(R.id.itemTitle);
			TextView mContent = (TextView) view.findViewById(R.id.itemContent);
			ImageView mIcon1 = (ImageView) view.findViewById(R.id.itemIcon1);
			ImageView mIcon2 = (ImageView) view.findViewById(R.id.itemIcon2);
			mTitle.setText(map.get("title"));
			mContent.setText(map.get("content"));
			mIcon1.setVisibility(View.GONE);
			mIcon2.setVisibility(View.GONE);
			if(!map.get("uid").equals("")){
				String s_type =  map.get("type");
				String s_type2 =  map.get("type2");
				int type =  Integer.valueOf(s_type);
				int type2 =  Integer.valueOf(s_type2);
				// Uses the same type and type2 rules as the company row but without realshop or
				// license, so the list holds at most two codes. Type 5 with type2 2, for example,
				// gives ["1","2"], and each code is drawn from Dictionary.mapAuthRes into one of
				// the two icons.
				List<String> list = new ArrayList<>();
				if(type == 5)list.add("1");
				if(type2 == 2 || type2 == 5)list.add("2");
				if(type2 == 3)list.add("3");
				if(type2 == 4)list.add("4");
				for(int i=0;i<list.size();i++){
					if(i == 0){
						Map<String,Object> amap = Dictionary.mapAuthRes(list.get(0));
						mIcon1.setImageResource((Integer) amap.get("path"));

						mIcon1.getLayoutParams().width = SysUtils.Dp2Px(context,  (Float) amap.get("w"));
						mIcon1.getLayoutParams().height = SysUtils.Dp2Px(context,  (Float) amap.get("h"));

						mIcon1.setVisibility(View.VISIBLE);
					}else if(i == 1){
						Map<String,Object> amap = Dictionary.mapAuthRes(list.get(1));
						mIcon2.setImageResource((Integer) amap.get("path"));

						mIcon2.getLayoutParams().width = SysUtils.Dp2Px(context, (Float) amap.get("w"));
						mIcon2.getLayoutParams().height = SysUtils.Dp2Px(context, (Float) amap.get("h"));

						mIcon2.setVisibility(View.VISIBLE);
					}
				}
			}
		}else if(tag.equals("sep_base")){
			view = mInflater.inflate(R.layout.v40_base_list_items_tagtitle, null);
			TextView title = (TextView) view.findViewById(R.id.itemContent);
			title.setText(map.get("content"));
		}else if(tag.equals("tel") || tag.equals("tel2")){//电话
			view = mInflater.inflate(R.layout.v40_user_detail_base_items_tel, null);
			TextView mTitle = (TextView) view.findViewById(R.id.itemTitle);
			TextView mContent = (TextView) view.findViewById(R.id.itemContent);
			mTitle.setText(map.get("title"));
			mContent.setText(map.get("content"));
			// Only "tel" rows show the arrow image. This matches isEnabled, which leaves "tel2"
			// rows untappable.
			if(tag.equals("tel")){
				ImageView itemArrow = (ImageView) view.findViewById(R.id.itemImage);
				itemArrow.setVisibility(View.VISIBLE);
			}
		}else if(tag.equals("staff")){
			view = mInflater.inflate(R.layout.v40_user_detail_base_items_staff, null);
			TextView title = (TextView) view.findViewById(R.id.itemTitle);
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			title.setText(map.get("title"));
			itemContent.setText(map.get("content"));
		}else if(tag.equals("sep")){
			view = mInflater.inflate(R.layout.v40_base_list_items_sep_10, null);
		}else if(tag.equals("footer")){
			view = mInflater.inflate(R.layout.v40_base_list_items_footer_80, null);
		}else if(tag.equals("black")){
			// Block-list row. "content" equal to "1" means the user is already blocked, which
			// checks the switch and shows the extra note.
			view=mInflater.inflate(R.layout.v40_user_detail_switch_items, null);

			LinearLayout line=(LinearLayout)view.findViewById(R.id.llB);
			TextView titleT=(TextView)view.findViewById(R.id.tvB1);
			TextView titleContent=(TextView)view.findViewById(R.id.tvB2);
			SwitchButton switchButton=(SwitchButton)view.findViewById(R.id.sb_black);
			switchButton.setChecked(map.get("content").equals("1")?true:false);
			// The switch only displays state. Taps are handled by the surrounding llB layout.
			switchButton.setEnabled(false);
			titleT.setText(map.get("title"));
			if(map.get("content").equals("1")) {
				titleContent.setVisibility(View.VISIBLE);
			}else {
				titleContent.setVisibility(View.GONE);
			}
			line.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// When already blocked, the tap calls userDelBlack straight away. Otherwise it
					// logs an event and opens a two-button dialog, where button 1 only dismisses
					// and button 2 calls userBlack and then dismisses.
					if(map.get("content").equals("1")){//del
						exActivity.userDelBlack();
					}else{
						//开启 给提示
						CheEventTracker.onEvent("CH168_GRZY_ZL_JRHMD_C");
						new V40CommonDialog(exActivity, R.style.dialog,"加入黑名单您将不再接收对方的消息，并且你们相互看不到在168平台发布的内容", new V40CommonDialog.OnCloseListener(){
							@Override
							public void onClick(Dialog dialog, int positiveOrNegative) {
								switch (positiveOrNegative){
									case 1:
										dialog.dismiss();
										break;
									case 2:
										exActivity.userBlack();
										dialog.dismiss();
										break;
								}
							}
						},V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示").setButton1Text("取消").setButton2Text("确定").show();
					}
				}
			});

		}else{
			// Fallback layout for any tag not matched above, including "common" and "tag_tel".
			view = mInflater.inflate(R.layout.v40_user_detail_base_items, null);
			TextView title = (TextView) view.findViewById(R.id.itemTitle);
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			// The title is hidden only when the tag is "common" and the title equals this exact
			// literal. Any other title, or the same title under another tag, is shown.
			if("一句简介".equals(map.get("title")) && tag.equals("common")){
				title.setVisibility(View.GONE);
			}else{
				title.setVisibility(View.VISIBLE);
				title.setText(map.get("title"));
			}
			itemContent.setText(map.get("content"));

			TextView call_phone_btn = (TextView) view.findViewById(R.id.call_phone_btn);
			// Only "tag_tel" rows get the visible call button that runs telSelect. Other rows
			// clear the listener and hide the button.
			if(tag.equals("tag_tel")){
				call_phone_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						exActivity.telSelect();
					}
				});
				call_phone_btn.setVisibility(View.VISIBLE);
			}else{
				call_phone_btn.setOnClickListener(null);
				call_phone_btn.setVisibility(View.GONE);
			}
			// "isBottom" must be present. "1" shows the line2 divider, and any other value hides
			// line1 instead.
			if(map.get("isBottom").equals("1")){
				TextView line2 = (TextView) view.findViewById(R.id.line2);
				line2.setVisibility(View.VISIBLE);
			}else{
				TextView line1 = (TextView) view.findViewById(R.id.line1);
				line1.setVisibility(View.GONE);
			}
			ImageView icon_user_bj_vip = (ImageView) view.findViewById(R.id.icon_user_bj_vip);
			if("1".equals(map.get("isBrandVip"))){
				icon_user_bj_vip.setVisibility(View.VISIBLE);
			}else {
				icon_user_bj_vip.setVisibility(View.GONE);
			}
		}
		return view;
	}
}
