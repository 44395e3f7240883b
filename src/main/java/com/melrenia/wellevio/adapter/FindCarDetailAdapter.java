/*
 * Builds the rows of a detail list from string maps, inflating one of many layouts chosen by each
 * map's "tag" value and filling it from that map's other keys. Only rows tagged "user" or "price2"
 * report themselves enabled. Several text views share a long-press listener that stores the
 * pressed view in copyTextView and calls toCopy, which highlights that view and opens a one-item
 * copy dialog; every way of leaving the dialog clears the highlight. Buttons in the "price2_order"
 * row call telSelect and toOrder on the owning FindCarDetailActivity, so the context passed in
 * must be that activity.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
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
import com.melrenia.wellevio.FindCarDetailActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.Dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class FindCarDetailAdapter extends BaseAdapter {
	private LayoutInflater mInflater; 
	private List<Map<String,String>> dataList;
	private Context context;
	private Picasso pi;
	/**
	 * The same object as context, cast once in the constructor; any other context type makes
	 * construction throw ClassCastException.
	 */
	private FindCarDetailActivity exActivity;
	
	//复制
	private TextView copyTextView;

	public FindCarDetailAdapter(Context context,List<Map<String,String>> dataList){
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.exActivity = (FindCarDetailActivity)context;
		this.pi = Picasso.with(context);
	}

	@Override
	public int getCount() {
		return this.dataList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return this.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// A map without "tag" makes tag.equals throw NullPointerException; separator, footer and
		// all other rows report disabled and so ignore taps.
		String tag = this.dataList.get(position).get("tag");
		if(tag.equals("user") || tag.equals("price2") ){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh view and never reuses convertView, so each visibility change
		// below starts from the layout's defaults.
		Map<String,String> itemInfo = this.dataList.get(position);
		
		View view;
		String tag = itemInfo.get("tag");
		// Tags are compared in this fixed order, and any tag not matched by a branch falls through
		// to the final generic title-and-content layout.
		if(tag.equals("model")){
			view = mInflater.inflate(R.layout.penny_findcar_detail_items_title,null);
			
			//标题
			TextView titleText = (TextView)view.findViewById(R.id.itemTitle);
			titleText.setText( itemInfo.get("content") );
			titleText.setOnLongClickListener(new CopyOnLongClickListener());
			
			//发布时间
			TextView pdateText = (TextView)view.findViewById(R.id.itemPdate);
			pdateText.setText( itemInfo.get("pdate") );
			
			//penny标志
			ImageView itemImg = (ImageView)view.findViewById(R.id.itemImg);
			TextView imgIcon = (TextView)view.findViewById(R.id.imgIcon);
			// An empty marker hides both the icon text and its image; otherwise only the text is
			// set and visibility stays as the layout declares.
			if( itemInfo.get("penny").equals("") ){
				imgIcon.setVisibility(View.GONE);
				itemImg.setVisibility(View.GONE);
			}else{
				imgIcon.setText(itemInfo.get("penny"));
			}
			
			//成交标志
			ImageView itemImgSuccess = (ImageView)view.findViewById(R.id.itemImgSuccess);
			// Only the exact string "1" shows the success image.
			if( itemInfo.get("success").equals("1") ){
				//成交
				itemImgSuccess.setVisibility(View.VISIBLE);
			}
		}else if(tag.equals("model2")){
			view = mInflater.inflate(R.layout.penny_findcar_detail_items_model,null);
			
			//车型
			TextView titleText = (TextView)view.findViewById(R.id.itemTitle);
			titleText.setText("对应车型");
			
			//内容
			TextView contentText = (TextView)view.findViewById(R.id.itemContent);
			contentText.setText( itemInfo.get("content") );
			contentText.setOnLongClickListener(new CopyOnLongClickListener());
			
			//价格
			TextView itemPrice = (TextView)view.findViewById(R.id.itemPrice);
			itemPrice.setOnLongClickListener(new CopyOnLongClickListener());
			// An empty guide price hides the price view entirely instead of showing blank text.
			if( !itemInfo.get("guideprice").equals("") ){
				itemPrice.setText( itemInfo.get("guideprice") );
				itemPrice.setVisibility(View.VISIBLE);
			}else{
				itemPrice.setVisibility(View.GONE);
			}
			
			
		}else if(tag.equals("user")){
			view = mInflater.inflate(R.layout.findcar_detail_items_user,null);
			//头像
			ImageView avatarImage = (ImageView)view.findViewById(R.id.itemAvatar);
			// An empty avatar URL skips the load, leaving the image view as the layout defines it.
			if(!"".equals(itemInfo.get("avatar"))){
				pi.load(itemInfo.get("avatar")).into(avatarImage);
			}
			
			//认证
			ImageView itemAuth1 = (ImageView)view.findViewById(R.id.itemAuth1);
			ImageView itemAuth2 = (ImageView)view.findViewById(R.id.itemAuth2);
			ImageView itemAuth3 = (ImageView)view.findViewById(R.id.itemAuth3);
			
			// These four values must be numeric strings; an empty or missing value throws from
			// Integer.valueOf before any icon is set.
			int type = Integer.valueOf(itemInfo.get("type"));
			int type2 = Integer.valueOf(itemInfo.get("type2"));
			int shop = Integer.valueOf(itemInfo.get("shop"));
			int license = Integer.valueOf(itemInfo.get("license"));
			if( type == 5 ){//V认证
				ImageView itemV = (ImageView)view.findViewById(R.id.itemV);
				itemV.setVisibility(View.VISIBLE);
			}
			// Icon codes are collected in a fixed priority order: at most one from type2, then
			// type, shop and license; e.g. type2=3, type=1, shop=0, license=1 gives ["3","5","7"].
			List<String> iconList = new ArrayList<String>();
			if( type2 == 2 || type2 == 5 ){
				iconList.add("2");
			}else if( type2 == 3 ){
				iconList.add("3");
			}else if( type2 == 4 ){
				iconList.add("4");
			}
			if( type == 1 ){
				iconList.add("5");
			}
			if( shop == 1 ){
				iconList.add("6");
			}
			if( license == 1 ){
				iconList.add("7");
			}
			// Only three icon slots exist, so with type2=5, type=1, shop=1 and license=1 the list
			// ["2","5","6","7"] fills three slots and "7" is not displayed; each code is mapped to
			// a drawable through the Integer stored under "path".
			for (int i = 0; i < iconList.size(); i++) {
				if( i==0 ){
					itemAuth1.setImageResource((Integer) Dictionary.mapAuthResMax(iconList.get(i)).get("path"));
					itemAuth1.setVisibility(View.VISIBLE);
				}else if( i == 1 ){
					itemAuth2.setImageResource((Integer) Dictionary.mapAuthResMax(iconList.get(i)).get("path"));
					itemAuth2.setVisibility(View.VISIBLE);
				}else if( i == 2 ){
					itemAuth3.setImageResource((Integer) Dictionary.mapAuthResMax(iconList.get(i)).get("path"));
					itemAuth3.setVisibility(View.VISIBLE);
				}
			}
			
			//内容
			if( iconList.size() > 0 ){
				TextView content1Text = (TextView)view.findViewById(R.id.itemContent1);
				content1Text.setText( itemInfo.get("content") );
			}else{
				TextView contentText = (TextView)view.findViewById(R.id.itemContent);
				contentText.setText( itemInfo.get("content") );
			}
			
		}else if(tag.equals("sep")){
			view = mInflater.inflate(R.layout.base_list_items_sep_20,null);
		}else if(tag.equals("footer")){
			view = mInflater.inflate(R.layout.base_list_items_footer_80,null);
		}else if(tag.equals("price2")){//竞价
			if( itemInfo.get("isMy").equals("1") ){
				view = mInflater.inflate(R.layout.findcar_detail_items_price2,null);
				TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
				ImageView nextStep = (ImageView)view.findViewById(R.id.nextStep);
				if(itemInfo.get("content").equals("0")){
					itemTitle.setText("等待商家竞价");
					nextStep.setVisibility(View.GONE);
				}else{
					//有多少人参与竞价
					SpannableString ss = new SpannableString("竞价中，已有" + itemInfo.get("content") + "人参与竞价");
					// The fixed prefix before the count is six characters long, so the red span
					// runs from 6 to 6 plus the count's length; a count of "12" colours characters
					// 6 to 8, the number only.
					ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_red)), 6, itemInfo.get("content").length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					itemTitle.setText(ss);
					nextStep.setVisibility(View.VISIBLE);
				}
			}else{
				// When "isMy" is anything but "1", a second layout is used that shows the count in
				// a sentence with a two-character prefix.
				view = mInflater.inflate(R.layout.findcar_detail_items_price22,null);
				TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
				ImageView nextStep = (ImageView)view.findViewById(R.id.nextStep);
				if( itemInfo.get("content").equals("0") ){
					itemContent.setText( "等待商家竞价" );
					nextStep.setVisibility(View.GONE);
				}else{
					SpannableString ss = new SpannableString("已有" + itemInfo.get("content") + "家商家进行竞价");
					// Same colouring as above with an offset of 2; a count of "3" colours the
					// range 2 to 3.
					ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_red)), 2, itemInfo.get("content").length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					itemContent.setText(ss);
				}
				//横线
				TextView line1 = (TextView)view.findViewById(R.id.line1);
				// This layout hides the first divider and shows the second.
				line1.setVisibility(View.GONE);
				TextView line2 = (TextView)view.findViewById(R.id.line2);
				line2.setVisibility(View.VISIBLE);
			}
		}else if(tag.equals("price2_title")){//竞价其他信息
			view = mInflater.inflate(R.layout.findcar_detail_items_price2,null);
			ImageView itemImg = (ImageView)view.findViewById(R.id.itemImg);
			ImageView view1 = (ImageView)view.findViewById(R.id.nextStep);
			// Only "0" selects the numimg2 drawable; any other value selects numimg1.
			if( itemInfo.get("success").equals("0") ){
				itemImg.setImageResource(R.drawable.penny_findcar_detail_numimg2);
			}else{
				itemImg.setImageResource(R.drawable.penny_findcar_detail_numimg1);
			}
			TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
			itemTitle.setText( itemInfo.get("content") );
		}else if(tag.equals("price2_shuoming")){//竞价 相关说明
			view = mInflater.inflate(R.layout.findcar_detail_items_shuoming,null);
			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			itemContent.setText( itemInfo.get("content") );
		}else if(tag.equals("price2_price")){
			view = mInflater.inflate(R.layout.findcar_detail_items_commonprice,null);
			TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
			// The "price2_price" row shows a name with two values taken from "v1" and "v2".
			itemTitle.setText( itemInfo.get("name") );
			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			itemContent.setText( itemInfo.get("v1") );
			TextView itemContent2 = (TextView)view.findViewById(R.id.itemContent2);
			itemContent2.setText( itemInfo.get("v2") );
		}else if(tag.equals("price2_city")){
			view = mInflater.inflate(R.layout.findcar_detail_items_city,null);
			TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
			itemTitle.setText( itemInfo.get("name") );
			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			itemContent.setText( itemInfo.get("content") );
		}else if(tag.equals("price2_fee")){
			view = mInflater.inflate(R.layout.findcar_detail_items_fee,null);
			TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
			itemTitle.setText( itemInfo.get("name") );
			// Title and content both take the same blue colour, set in code after inflation.
			itemTitle.setTextColor(view.getResources().getColor(R.color.font_blue_shuoming));
			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			itemContent.setText( itemInfo.get("content") );
			itemContent.setTextColor(view.getResources().getColor(R.color.font_blue_shuoming));
		}else if(tag.equals("price2_order")){
			view = mInflater.inflate(R.layout.findcar_detail_items_button,null);
			//打电话
			RelativeLayout layout_phone = (RelativeLayout)view.findViewById(R.id.layout_phone);
			layout_phone.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Taps are forwarded to the activity captured in the constructor; this adapter
					// holds no call or order logic itself.
					exActivity.telSelect();
				}
			});
			
			//成交
			RelativeLayout layout_find = (RelativeLayout)view.findViewById(R.id.layout_find);
			layout_find.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					exActivity.toOrder();
				}
			});
		}else if(tag.equals("price2_fail")){
			view = mInflater.inflate(R.layout.findcar_detail_items_fail,null);
			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			itemContent.setText( itemInfo.get("title") );
			TextView itemContent2 = (TextView)view.findViewById(R.id.itemContent2);
			itemContent2.setText( itemInfo.get("title2") );
		}else if(tag.equals("price2_close_title")){
			view = mInflater.inflate(R.layout.findcar_detail_items_closetitle,null);
			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			itemContent.setText( itemInfo.get("content") );
		}else if(tag.equals("price2_close")){
			view = mInflater.inflate(R.layout.findcar_detail_items_city,null);
			TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
			itemTitle.setText( itemInfo.get("name") );
			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			itemContent.setText( itemInfo.get("content") );
		}else{
			// Catch-all for any unlisted tag: a title with long-press-copyable content and the
			// second divider shown instead of the first.
			view = mInflater.inflate(R.layout.findcar_detail_items_select,null);
			//标题
			TextView titleText = (TextView)view.findViewById(R.id.itemTitle);
			titleText.setText( itemInfo.get("title") );
			
			//内容
			TextView contentText = (TextView)view.findViewById(R.id.itemContent);
			contentText.setText( itemInfo.get("content") );
			contentText.setOnLongClickListener(new CopyOnLongClickListener());
			
			//分隔线
			TextView line1 = (TextView)view.findViewById(R.id.line1);
			TextView line2 = (TextView)view.findViewById(R.id.line2);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
			
		}
		// Every branch assigns view, so each row, whatever its tag, carries its source map as its
		// tag.
		view.setTag( itemInfo );
		return view;
	}
	
	//复制
	public void toCopy(){
		// Requires copyTextView to be set, as CopyOnLongClickListener does just before calling;
		// the view stays highlighted until one of the handlers below clears it.
		copyTextView.setBackgroundResource(R.color.font_gray_light);
		// Splitting a string with no comma yields a one-element array, so index 0 is the dialog's
		// only item.
		final String[] ways = "复制".split(",");
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setItems(ways, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if( which == 0 ){
					ClipboardManager c = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE); 
					// After copying, the context is cast to V40ObvaVo168Activity for the toast, so
					// it must also be of that type or ClassCastException is thrown once the text
					// is already on the clipboard.
					c.setText(copyTextView.getText());
					((V40ObvaVo168Activity)context).showToast("复制成功");
					copyTextView.setBackgroundResource(R.color.clearColor);
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				copyTextView.setBackgroundResource(R.color.clearColor);
			}
		});  
		AlertDialog alert = builder.create();  
		// Dismissal also covers closing by the back key or by touching outside, so the highlight
		// is cleared on every exit path, not only on the item or cancel buttons.
		alert.setOnDismissListener(new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialog) {
				copyTextView.setBackgroundResource(R.color.clearColor);
			}
		});
		
		alert.show();
	}
	
	//长按事件
	class CopyOnLongClickListener implements View.OnLongClickListener{
		@Override
		public boolean onLongClick(View v) {
			copyTextView = (TextView)v;
			toCopy();
			// Returning false leaves the long press unconsumed, so Android may still pass it to
			// other long-click handling on the view.
			return false;
		}
	}
}
