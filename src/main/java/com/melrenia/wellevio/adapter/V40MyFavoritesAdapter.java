/*
 * Renders a list of string maps as either separator rows or detailed item rows, depending on
 * whether the map's "ad" value is "sep". getView inflates a fresh row on every call and fills it
 * from that row's map. It shows or hides labels and badge icons based on flag keys, and sizes
 * several icons from the width, height and drawable that Dictionary.mapIconRes returns. isEnabled
 * and getView rely on the same "sep" marker, so separator rows draw as plain lines and never take
 * clicks. Each item row stores its map as the view tag, so click handlers can read the row data
 * back from the view.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.Dictionary;
import com.melrenia.wellevio.utils.TabAuthcationPopUtlis;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class V40MyFavoritesAdapter extends BaseAdapter{

	/**
	 * One map per row, with string values only; a row whose "ad" value is "sep" is drawn as a
	 * separator line instead of an item.
	 */
	private List<Map<String, String>> listData;
	private LayoutInflater mInflater;
	private FinalBitmap fb;
	private Context context;
	private LinearLayout.LayoutParams params;
    
	public V40MyFavoritesAdapter(Context context, List<Map<String, String>> listData){
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.listData = listData;
		
		WindowManager wm = (WindowManager) context
			        .getSystemService(Context.WINDOW_SERVICE);
		// Splits the screen width, minus 36dp, into four equal cells; e.g. a 1080px screen where
		// dip2px gives 108 yields (1080-108)/4 = 243px.
		int width = (wm.getDefaultDisplay().getWidth() - ViewUtils.dip2px(context, 36))/4;
		
		// The cell height is three quarters of the width in integer maths; for the 243px example
		// that is 243*3/4 = 729/4 = 182px.
		params = new LinearLayout.LayoutParams(width,width*3/4);
		params.setMargins(ViewUtils.dip2px(context, 5), 0, 0, 0);
		
		fb = FinalBitmap.create(context);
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
		// Disabling separator rows means the ListView neither highlights them nor delivers item
		// clicks for them.
		Map<String, String> data = listData.get(position);
		if(data.get("ad").equals("sep")){
			return false;	
		}else{
			return true;
		}
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
		// convertView is never reused, so each call inflates and fully populates a new row.
		View view = null;
		
		final Map<String, String> itemInfo = listData.get(position);
		
		// The constant comes first in this equals call, so a map without an "ad" key is treated as
		// an item row here.
		if("sep".equals(itemInfo.get("ad"))){
			view = mInflater.inflate(R.layout.v40_common_list_items_line, null);
		}else{
			view = mInflater.inflate(R.layout.v40_car_items, null);

			ImageView daofu = (ImageView) view.findViewById(R.id.itemDaoFu);
			// The cash-on-delivery icon is only switched on here; when "isCod" is not "1", it
			// keeps the visibility set in the layout.
			if(itemInfo.get("isCod").equals("1")){
				daofu.setVisibility(View.VISIBLE);
			}
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText(itemInfo.get("title"));
			TextView itemMode = (TextView) view.findViewById(R.id.itemMode);
			itemMode.setText(itemInfo.get("mode"));
			itemMode.getPaint().setFakeBoldText(true);
			
			LinearLayout ll_des = (LinearLayout) view.findViewById(R.id.ll_des);
			TextView itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
			// An empty "title2" makes the description block INVISIBLE, which keeps its space; its
			// resulting visibility is read again when ll_des_layout is decided below.
			if(!TextUtils.isEmpty(itemInfo.get("title2"))){
				itemTitle2.setText(itemInfo.get("title2"));
				ll_des.setVisibility(View.VISIBLE);
			}else{
				ll_des.setVisibility(View.INVISIBLE);
			}
			
			TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
			itemPrice.setText(itemInfo.get("price"));
			
			TextView itemPriceShow = (TextView) view.findViewById(R.id.itemPriceShow);
			// The secondary price text prefers "guideprice". Otherwise it joins "price1" and
			// "price2" with a slash, e.g. "10" and "12" give "10/12", and it shows nothing when
			// "price1" is empty.
			if(!TextUtils.isEmpty(itemInfo.get("guideprice"))){
				itemPriceShow.setText(itemInfo.get("guideprice"));
			}else {
				if(itemInfo.get("price1").equals("")){
					itemPriceShow.setText("");
				}else {
					itemPriceShow.setText(itemInfo.get("price1")+"/"+itemInfo.get("price2"));
				}
			}

			TextView itemConfig = (TextView) view.findViewById(R.id.itemConfig);
			itemConfig.setText(itemInfo.get("configure"));
			// The configuration line collapses with GONE when its text is empty, so it takes no
			// space in the row.
			if(itemInfo.get("configure").equals("")){
				itemConfig.setVisibility(View.GONE);
			}else {
				itemConfig.setVisibility(View.VISIBLE);
			}
			
			TextView labelView = (TextView) view.findViewById(R.id.labelText);
			TextView label2View = (TextView) view.findViewById(R.id.label2Text);
			if(!TextUtils.isEmpty(itemInfo.get("verify_status"))){
				labelView.setVisibility(View.VISIBLE);
				labelView.setText(itemInfo.get("verify_status"));
			}else {
				labelView.setVisibility(View.GONE);
			}

			if(!TextUtils.isEmpty(itemInfo.get("ckIcon"))){
				label2View.setVisibility(View.VISIBLE);
				label2View.setText(itemInfo.get("ckIcon"));
			}else{
				label2View.setVisibility(View.GONE);
			}

			TextView itemPdate = (TextView) view.findViewById(R.id.itemPdate);
			itemPdate.setText(itemInfo.get("pdate"));
			TextView itemName = (TextView) view.findViewById(R.id.itemName);
			itemName.setText(itemInfo.get("name"));
			
			TextView successNumTv = (TextView) view.findViewById(R.id.tv_suess_num);
			if(!TextUtils.isEmpty(itemInfo.get("trade"))){
				successNumTv.setText(itemInfo.get("trade"));
				successNumTv.setVisibility(View.VISIBLE);
			}else{
				successNumTv.setVisibility(View.GONE);
			}
			
			ImageView wenIcon = view.findViewById(R.id.iv_wen);
			if(!TextUtils.isEmpty(itemInfo.get("lowPriceIconMsg"))){
				wenIcon.setVisibility(View.VISIBLE);

				// Pressing the question icon opens a one-button dialog that shows the row's
				// "lowPriceIconMsg" and closes itself on the button. Any exception thrown while
				// building or showing the dialog is caught and dropped.
				wenIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							new V40CommonDialog(context,R.style.dialog,itemInfo.get("lowPriceIconMsg"),(dialog1, which) -> dialog1.dismiss(),
									V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle("提示").setButton2Text("我知道了").show();
						} catch (Exception e) {
						}
					}
				});
			}else{
				wenIcon.setVisibility(View.GONE);
			}
			
			// This check must run after the trade count and the description block have set their
			// visibility. The outer container stays visible when either of them is VISIBLE and
			// collapses only when neither is.
			if(successNumTv.getVisibility() == View.VISIBLE || ll_des.getVisibility() == View.VISIBLE){
				view.findViewById(R.id.ll_des_layout).setVisibility(View.VISIBLE);
			}else{
				view.findViewById(R.id.ll_des_layout).setVisibility(View.GONE);
			}
			
			TextView txtLab = (TextView) view.findViewById(R.id.itemLable);
			if(TextUtils.isEmpty(itemInfo.get("label"))){
				txtLab.setVisibility(View.GONE);
				txtLab.setText("");
			}else {
				// A non-empty label gets a full-width colon appended, e.g. "abc" becomes "abc：";
				// an empty label is hidden and its text cleared.
				txtLab.setText(itemInfo.get("label")+"：");
				txtLab.setVisibility(View.VISIBLE);
			}
			
			ImageView itemMallIcon0 = (ImageView) view.findViewById(R.id.itemMallIcon0);
			ImageView itemMallIcon1 = (ImageView) view.findViewById(R.id.itemMallIcon1);
			ImageView itemGuanJiang = (ImageView) view.findViewById(R.id.itemGuanJiang);
			ImageView itemIconT = (ImageView) view.findViewById(R.id.itemIconT);
			ImageView itemIcon0 = (ImageView) view.findViewById(R.id.itemIcon0);
			ImageView itemIcon1 = (ImageView) view.findViewById(R.id.itemIcon1);
			ImageView itemIcon2 = (ImageView) view.findViewById(R.id.itemIcon2);
			ImageView itemIcon3 = (ImageView) view.findViewById(R.id.itemIcon3);
			ImageView itemIcon5 = (ImageView) view.findViewById(R.id.itemIcon5);
			ImageView itemIcon6 = (ImageView) view.findViewById(R.id.itemIcon6);
			ImageView itemIcon7 = (ImageView) view.findViewById(R.id.itemIcon7);
			
			// The "recommend" and "attachment" badges appear only for the exact value "1"; null or
			// any other value hides them.
			if("1".equals(itemInfo.get("recommend"))){
				itemMallIcon0.setVisibility(View.VISIBLE);
			}else{
				itemMallIcon0.setVisibility(View.GONE);
			}
			
			if("1".equals(itemInfo.get("attachment"))){
				itemMallIcon1.setVisibility(View.VISIBLE);
			}else{
				itemMallIcon1.setVisibility(View.GONE);
			}
			
			// A "changeGuidePrice" of "1" or "2" picks one of two drawables for the same icon. Any
			// other value makes it INVISIBLE rather than GONE, so its space in the row is kept.
			if(!TextUtils.isEmpty(itemInfo.get("changeGuidePrice")) && itemInfo.get("changeGuidePrice").equals("1")){
				itemGuanJiang.setImageResource(R.drawable.car_guanjiang_pic);
				itemGuanJiang.setVisibility(View.VISIBLE);
			}else if(!TextUtils.isEmpty(itemInfo.get("changeGuidePrice")) && itemInfo.get("changeGuidePrice").equals("2")){
				itemGuanJiang.setImageResource(R.drawable.car_guanzhang_pic);
				itemGuanJiang.setVisibility(View.VISIBLE);
			}else{
				itemGuanJiang.setVisibility(View.INVISIBLE);
			}
			
			if(!TextUtils.isEmpty(itemInfo.get("showT")) && itemInfo.get("showT").equals("1")){
				// mapIconRes returns a map holding "w", "h" and "path". The width and height are
				// written into the icon's existing layout params before the drawable is set, and
				// the lookup is repeated for each of the three values.
				itemIconT.getLayoutParams().width = (Integer)Dictionary.mapIconRes(context,9).get("w");
				itemIconT.getLayoutParams().height = (Integer)Dictionary.mapIconRes(context,9).get("h");
				itemIconT.setImageResource((Integer)Dictionary.mapIconRes(context,9).get("path"));
				itemIconT.setVisibility(View.VISIBLE);
			}else{
				itemIconT.setVisibility(View.GONE);
			}
			
			// Each recognised "userVip" value selects its own mapIconRes key: "8"→11, "11"→12,
			// "17"→14, "18"→15, "22"→1 and "27"→16. Any other non-empty value, or an empty one,
			// hides the icon.
			if(!TextUtils.isEmpty(itemInfo.get("userVip"))){
				if(itemInfo.get("userVip").equals("8")){
					itemIcon0.getLayoutParams().width = (Integer)Dictionary.mapIconRes(context,11).get("w");
					itemIcon0.getLayoutParams().height = (Integer)Dictionary.mapIconRes(context,11).get("h");
					itemIcon0.setImageResource((Integer)Dictionary.mapIconRes(context,11).get("path"));
					itemIcon0.setVisibility(View.VISIBLE);
				}else if(itemInfo.get("userVip").equals("11")){
					itemIcon0.getLayoutParams().width = (Integer)Dictionary.mapIconRes(context,12).get("w");
					itemIcon0.getLayoutParams().height = (Integer)Dictionary.mapIconRes(context,12).get("h");
					itemIcon0.setImageResource((Integer)Dictionary.mapIconRes(context,12).get("path"));
					itemIcon0.setVisibility(View.VISIBLE);
				}else if(itemInfo.get("userVip").equals("17")){
					itemIcon0.getLayoutParams().width = (Integer)Dictionary.mapIconRes(context,14).get("w");
					itemIcon0.getLayoutParams().height = (Integer)Dictionary.mapIconRes(context,14).get("h");
					itemIcon0.setImageResource((Integer)Dictionary.mapIconRes(context,14).get("path"));
					itemIcon0.setVisibility(View.VISIBLE);

				}else if(itemInfo.get("userVip").equals("18")){
					itemIcon0.getLayoutParams().width = (Integer)Dictionary.mapIconRes(context,15).get("w");
					itemIcon0.getLayoutParams().height = (Integer)Dictionary.mapIconRes(context,15).get("h");
					itemIcon0.setImageResource((Integer)Dictionary.mapIconRes(context,15).get("path"));
					itemIcon0.setVisibility(View.VISIBLE);

				}else if(itemInfo.get("userVip").equals("22")){
					itemIcon0.getLayoutParams().width = (Integer)Dictionary.mapIconRes(context,1).get("w");
					itemIcon0.getLayoutParams().height = (Integer)Dictionary.mapIconRes(context,1).get("h");
					itemIcon0.setImageResource((Integer)Dictionary.mapIconRes(context,1).get("path"));
					itemIcon0.setVisibility(View.VISIBLE);

				}else if(itemInfo.get("userVip").equals("27")){
					itemIcon0.getLayoutParams().width = (Integer)Dictionary.mapIconRes(context,16).get("w");
					itemIcon0.getLayoutParams().height = (Integer)Dictionary.mapIconRes(context,16).get("h");
					itemIcon0.setImageResource((Integer)Dictionary.mapIconRes(context,16).get("path"));
					itemIcon0.setVisibility(View.VISIBLE);
				}else{

					itemIcon0.setVisibility(View.GONE);
				}
			}else{
				itemIcon0.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(itemInfo.get("show4s")) && itemInfo.get("show4s").equals("1")){
				itemIcon1.setVisibility(View.VISIBLE);
			}else{
				itemIcon1.setVisibility(View.GONE);
			}
			// The "showP" icon follows the same pattern as the icons above, using mapIconRes key 5
			// for its size and drawable.
			if(!TextUtils.isEmpty(itemInfo.get("showP")) && itemInfo.get("showP").equals("1")){
				itemIcon3.getLayoutParams().width = (Integer)Dictionary.mapIconRes(context,5).get("w");
				itemIcon3.getLayoutParams().height = (Integer)Dictionary.mapIconRes(context,5).get("h");
				itemIcon3.setImageResource((Integer)Dictionary.mapIconRes(context,5).get("path"));
				itemIcon3.setVisibility(View.VISIBLE);
			}else{
				itemIcon3.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(itemInfo.get("isBail")) && itemInfo.get("isBail").equals("1")){
				itemIcon2.setVisibility(View.VISIBLE);
			}else{
				itemIcon2.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(itemInfo.get("n7d")) && itemInfo.get("n7d").equals("1")){
				itemIcon6.setVisibility(View.VISIBLE);
			}else{
				itemIcon6.setVisibility(View.GONE);
			}
			
			if(itemInfo.get("isFirend").equals("1")){
				itemIcon7.setVisibility(View.VISIBLE);
			}else{
				itemIcon7.setVisibility(View.GONE);
			}

			// This icon is made visible only when "isVisitCheck" is exactly "0". Otherwise it
			// keeps the visibility set in the layout.
			if(!TextUtils.isEmpty(itemInfo.get("isVisitCheck")) && itemInfo.get("isVisitCheck").equals("0")){
				itemIcon5.setVisibility(View.VISIBLE);
			}

			// The click handler is attached whatever the flag says. It passes the row's tip button
			// text, tip text, the icon itself and 1 to the shared TabAuthcationPopUtlis instance.
			itemIcon5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TabAuthcationPopUtlis.getInstance().showDialog(context,itemInfo.get("isVisitCheckTipButton"),itemInfo.get("isVisitCheckTip"),itemIcon5,1);
				}
			});
			
			// The row's map is stored as the tag so list click handlers can recover the item data
			// from the clicked view.
			view.setTag(itemInfo);
			
		}
        return view;
    }

}
