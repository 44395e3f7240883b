/*
 * Turns a list of string maps into the rows of an order detail list. getView reads each map's
 * "tag", inflates a matching layout and fills it from that map's other keys, while footer rows
 * send taps back to the activity's telDo, toDel and toCancel. Rows from the fallback branch get a
 * long-press listener on their content text. That listener stores the pressed view in copyTextView
 * and then calls toCopy, whose one-item dialog copies that view's text to the clipboard and clears
 * its highlight. copyTextView is the only state the listener and the dialog callbacks share, so it
 * must be set before toCopy runs.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.LogisticsDetailActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.List;
import java.util.Map;

/**
 * Builds one row per map in dataList, picking the layout from the map's "tag" value. A fresh view
 * is inflated on every call and convertView is never reused. The context must be a
 * LogisticsDetailActivity for the cast in the constructor and a ObvaVo168Activity for the toast
 * in toCopy; otherwise a ClassCastException is thrown.
 */
@SuppressLint("InflateParams")
public class LogisticsDetailAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	private Context context;
	/**
	 * The same object as context, cast once so that footer buttons can call the activity's methods
	 * directly.
	 */
	private LogisticsDetailActivity eActivity;
	/**
	 * The last long-pressed content view. Each long press overwrites it, and every callback inside
	 * toCopy reads it.
	 */
	private TextView copyTextView;
	/**
	 * Image loader, used only in the fallback branch to fetch each row's "img" into its icon.
	 */
	private Picasso pi;
	
	public LogisticsDetailAdapter(Context context, List<Map<String, String>> dataList){
		this.context 	= context;
		this.mInflater	= LayoutInflater.from(context);
		this.dataList 	= dataList;
		this.eActivity  = (LogisticsDetailActivity)context;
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
	
	@Override
	public boolean isEnabled(int position){
		// Only location, ins and car rows are clickable; every other tag, including details, price
		// and the footers, is disabled. Each map must carry a "tag", or equals throws a
		// NullPointerException.
		return (dataList.get(position).get("tag").equals("location") || dataList.get(position).get("tag").equals("ins") || dataList.get(position).get("tag").equals("car"));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemInfo = dataList.get(position);
		String tag = itemInfo.get("tag");
		View view;
		if(tag.equals("details")){
			// Inflating with a null parent means the layout parameters on the XML root are not
			// applied.
			view = mInflater.inflate(R.layout.logistics_detail_items_status,null);
			TextView itemContent	= (TextView) view.findViewById(R.id.itemContent);
			// The prefix is five characters (four plus a full-width colon), so a span from index 5
			// to the end colours only the map's "value". For example, a three-character value
			// gives length 8, and the span covers 5 to 8.
			SpannableString ss = new SpannableString("当前状态："+itemInfo.get("value"));
			// Any "color" other than "red" falls back to gray; a map without "color" throws here.
			if(itemInfo.get("color").equals("red")){
				ss.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.font_red)),5, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				ss.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.font_gray)),5, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			itemContent.setText(ss);
		}else if(tag.equals("merge")){
			// Route row: start and end labels and places, a fixed image and "carnum". The
			// separator is shown and the top divider is hidden.
			view = mInflater.inflate(R.layout.logistics_items_search2,null);
			
			TextView itemSep		= (TextView) view.findViewById(R.id.itemSep);
			itemSep.setVisibility(View.VISIBLE);
			
			TextView itemStartTxt	= (TextView) view.findViewById(R.id.itemStartTxt);
			itemStartTxt.setText(itemInfo.get("startTxt"));
			
			TextView itemEndTxt		= (TextView) view.findViewById(R.id.itemEndTxt);
			itemEndTxt.setText(itemInfo.get("endTxt"));
			
			TextView itemStart		= (TextView) view.findViewById(R.id.itemStart);
			itemStart.setText(itemInfo.get("start"));
			
			TextView itemEnd		= (TextView) view.findViewById(R.id.itemEnd);
			itemEnd.setText(itemInfo.get("end"));
			
			ImageView itemImg		= (ImageView) view.findViewById(R.id.itemImg);
			itemImg.setImageResource(R.drawable.logistics_index_img_2);
			
			TextView itemNum		= (TextView) view.findViewById(R.id.itemNum);
			itemNum.setText(itemInfo.get("carnum"));
			
			TextView line1 			= (TextView) view.findViewById(R.id.line1);
			line1.setVisibility(View.GONE);
		}else if(tag.equals("price")){
			view = mInflater.inflate(R.layout.logistics_detail_items_price,null);
			TextView itemTitle	= (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText("总价：");
			TextView itemContent	= (TextView) view.findViewById(R.id.itemContent);
			// Amounts are concatenated with the yuan suffix as they stand, so a missing key prints
			// "null元".
			itemContent.setText(itemInfo.get("price")+"元");
			
			TextView itemTitle2	= (TextView) view.findViewById(R.id.itemTitle2);
			itemTitle2.setText("市场运价：");
			TextView itemContent2	= (TextView) view.findViewById(R.id.itemContent2);
			itemContent2.setText(itemInfo.get("market")+"元");
			
			TextView itemTitle3	= (TextView) view.findViewById(R.id.itemTitle3);
			itemTitle3.setText("保险+验车取车费：");
			TextView itemContent3	= (TextView) view.findViewById(R.id.itemContent3);
			itemContent3.setText(itemInfo.get("deposit")+"元");
		}else if(tag.equals("text")){
			view = mInflater.inflate(R.layout.logistics_detail_items_text,null);
			TextView itemTitle	= (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText("起运日期：");
			TextView itemContent	= (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("sendtime"));
			
			TextView itemTitle2	= (TextView) view.findViewById(R.id.itemTitle2);
			itemTitle2.setText("收车人：");
			TextView itemContent2	= (TextView) view.findViewById(R.id.itemContent2);
			// The receiver is shown as the name followed by the phone in parentheses.
			itemContent2.setText(itemInfo.get("name")+"("+itemInfo.get("tel")+")");
			
			TextView itemTitle3	= (TextView) view.findViewById(R.id.itemTitle3);
			itemTitle3.setText("订单号：");
			TextView itemContent3	= (TextView) view.findViewById(R.id.itemContent3);
			itemContent3.setText(itemInfo.get("order_no"));
			
			TextView itemDate	= (TextView) view.findViewById(R.id.itemDate);
			itemDate.setText(itemInfo.get("date"));
			
		}else if(tag.equals("sep")){
			view = mInflater.inflate(R.layout.base_list_items_sep_20,null);
		}else if(tag.equals("footer_1")){
			// footer_1 and footer_2 share a layout and the phone button. They differ only in
			// whether the bordered second button calls toDel or toCancel.
			view = mInflater.inflate(R.layout.logistics_detail_items_footer1,null);
			RelativeLayout layout_phone = (RelativeLayout) view.findViewById(R.id.layout_phone);
			layout_phone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					eActivity.telDo();
				}
			});
			TextView phoneText = (TextView) view.findViewById(R.id.phoneText);
			phoneText.setText("联系客服");
			
			// A white rectangle with a 1-pixel black stroke borders the second button. A new
			// drawable is built for each row, so rows never share drawable state.
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.RECTANGLE);
			drawable.setColor(Color.WHITE);
			drawable.setStroke(1, Color.BLACK);
			RelativeLayout layout_del = (RelativeLayout) view.findViewById(R.id.layout_del);
			layout_del.setBackgroundDrawable(drawable);
			layout_del.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					eActivity.toDel();
				}
			});
			TextView delText = (TextView) view.findViewById(R.id.delText);
			delText.setText("删除订单");
		}else if(tag.equals("footer_2")){
			view = mInflater.inflate(R.layout.logistics_detail_items_footer1,null);
			RelativeLayout layout_phone = (RelativeLayout) view.findViewById(R.id.layout_phone);
			layout_phone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					eActivity.telDo();
				}
			});
			TextView phoneText = (TextView) view.findViewById(R.id.phoneText);
			phoneText.setText("联系客服");
			
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.RECTANGLE);
			drawable.setColor(Color.WHITE);
			drawable.setStroke(1, Color.BLACK);
			RelativeLayout layout_del = (RelativeLayout) view.findViewById(R.id.layout_del);
			layout_del.setBackgroundDrawable(drawable);
			layout_del.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					eActivity.toCancel();
				}
			});
			TextView delText = (TextView) view.findViewById(R.id.delText);
			delText.setText("取消订单");
		}else if(tag.equals("footer_3")){
			// footer_3 uses a layout that has only the phone button.
			view = mInflater.inflate(R.layout.logistics_detail_items_footer2,null);
			RelativeLayout layout_phone = (RelativeLayout) view.findViewById(R.id.layout_phone);
			layout_phone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					eActivity.telDo();
				}
			});
			TextView phoneText = (TextView) view.findViewById(R.id.phoneText);
			phoneText.setText("联系客服");
		}else if(tag.equals("footer")){
			view = mInflater.inflate(R.layout.base_list_items_footer_80,null);
		}else if(tag.equals("order_no")){
			// Reuses the status layout but shows "content" plainly in red, with no prefix or span.
			view = mInflater.inflate(R.layout.logistics_detail_items_status,null);
			TextView itemContent	= (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("content"));
			itemContent.setTextColor(context.getResources().getColor(R.color.font_red));
		}else{
			// Fallback for every other tag, including location, ins and car. The icon is loaded
			// from "img". Location rows show "txt" after a title prefix, with "date" as content;
			// other rows show only "txt", in the second title view.
			view = mInflater.inflate(R.layout.logistics_detail_items,null);
			ImageView itemIcon	= (ImageView) view.findViewById(R.id.itemIcon);
			pi.load(itemInfo.get("img")).into(itemIcon);
			
			TextView contentText	= (TextView) view.findViewById(R.id.itemContent);
			if(tag.equals("location")){
				TextView titleText	= (TextView) view.findViewById(R.id.itemTitle);
				titleText.setText("在途位置："+itemInfo.get("txt"));
				
				contentText.setText(itemInfo.get("date"));
			}else{
				TextView titleText	= (TextView) view.findViewById(R.id.itemTitle2);
				titleText.setText(itemInfo.get("txt"));
			}
			
			// Only rows built in this branch can be copied by long press.
			contentText.setOnLongClickListener(new CopyOnLongClickListener());
			if(tag.equals("price")){
				contentText.setTextColor(context.getResources().getColorStateList(R.color.font_red_price));
			}
	
			// The top divider is hidden and the bottom one shown.
			TextView line1 			= (TextView) view.findViewById(R.id.line1);
			TextView line2 			= (TextView) view.findViewById(R.id.line2);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
			
		}
		// The row's map is attached as the view's tag, so the data can be recovered from the row
		// view.
		view.setTag(itemInfo);
		return view;
	}
	
	/**
	 * Long-press handler shared by all copyable rows: it records which TextView was pressed, then
	 * opens the copy dialog.
	 */
	class CopyOnLongClickListener implements OnLongClickListener {

		@Override
		public boolean onLongClick(View view) {
			copyTextView = (TextView)view;
			toCopy();
			// Returning false leaves the long press unconsumed.
			return false;
		}
		
	}
	/**
	 * 复制
	 */
	public void toCopy(){
		// The pressed text stays highlighted while the dialog is open. Each exit path below resets
		// it to clearColor.
		copyTextView.setBackgroundResource(R.color.font_gray_light);
		// Splitting a string that has no comma yields a single item, so the only choice arrives as
		// which == 0.
		String[] ways = "复制".split(",");
		AlertDialog.Builder builder	= new AlertDialog.Builder(context);
		builder.setItems(ways, new AlertDialog.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(DialogInterface dialog,int which) {
				if(which == 0){
					ClipboardManager c = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
					// Puts the pressed view's entire current text on the clipboard, not a
					// selection.
					c.setText(copyTextView.getText());
					((V40ObvaVo168Activity)context).showToast("复制成功");
					copyTextView.setBackgroundResource(R.color.clearColor);
				}

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				copyTextView.setBackgroundResource(R.color.clearColor);
			}
		});
		AlertDialog	alert = builder.create();
		// Clears the highlight however the dialog closes, for example by the back key or a tap
		// outside, which the item and button callbacks alone would not cover.
		alert.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				copyTextView.setBackgroundResource(R.color.clearColor);
			}
		});
		alert.show();
	}
}
