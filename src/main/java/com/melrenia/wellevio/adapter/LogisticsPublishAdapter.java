/*
 * Builds the rows of the publish form from listData and keeps its editable fields in step with
 * public fields on LogisticsPublishActivity. Select rows show a value taken from the activity
 * (time, carNum) or from the map, and the price row shows the activity's totalCarPrice. Input rows
 * for address, receiverName and receiverPhone load the activity's current value, then attach one
 * of three shared TextWatchers that copy every change back to the matching field. The constructor
 * casts the context to that activity, so any other context throws.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.LogisticsPublishActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.CommonOnKeyListener;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class LogisticsPublishAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> listData;
	/**
	 * Both source and sink of the form's values: rows read from it, and the watchers write to it.
	 */
	private LogisticsPublishActivity exActivity;
	
	public LogisticsPublishAdapter(Context context, List<Map<String, String>> listData){
		this.mInflater	= LayoutInflater.from(context);
		this.listData 	= listData;
		this.exActivity = (LogisticsPublishActivity)context;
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
	public boolean isEnabled(int position){
		String tag = listData.get(position).get("tag");
		// Only price, carNum and time rows are clickable; a map without "tag" throws a
		// NullPointerException here.
		return (tag.equals("price") 
				|| tag.equals("carNum") 
				|| tag.equals("time"));
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemMap = listData.get(position);
		String tag = listData.get(position).get("tag");
		View view;
		// Route header with fixed origin and destination labels and the map's "origin" and
		// "destination".
		if(tag.equals("title")){
			view = mInflater.inflate(R.layout.logistics_items_search,null);
			TextView itemSep		= (TextView) view.findViewById(R.id.itemSep);
			itemSep.setVisibility(View.VISIBLE);
			
			TextView itemStartTxt	= (TextView) view.findViewById(R.id.itemStartTxt);
			itemStartTxt.setText("始发地");
			
			TextView itemEndTxt		= (TextView) view.findViewById(R.id.itemEndTxt);
			itemEndTxt.setText("目的地");
			
			TextView itemStart		= (TextView) view.findViewById(R.id.itemStart);
			itemStart.setText(itemMap.get("origin"));
			
			TextView itemEnd		= (TextView) view.findViewById(R.id.itemEnd);
			itemEnd.setText(itemMap.get("destination"));
			
			ImageView itemImg		= (ImageView) view.findViewById(R.id.itemImg);
			itemImg.setImageResource(R.drawable.logistics_index_img_2);
		}else if(tag.equals("sep")){
			view = mInflater.inflate(R.layout.base_list_items_sep_20,null);
		}else if(tag.equals("price")){
			view = mInflater.inflate(R.layout.logistics_publish_items_price,null);
			
			TextView titleText	= (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemMap.get("title"));
			
			TextView itemContent	= (TextView) view.findViewById(R.id.itemContent);
			// The amount comes from the activity, not the map, so a new totalCarPrice appears once
			// the row is rebuilt. The unit label is fixed.
			itemContent.setText(exActivity.totalCarPrice);
			
			TextView itemContent2	= (TextView) view.findViewById(R.id.itemContent2);
			itemContent2.setText(itemMap.get("content2"));
			
			TextView itemUnit	= (TextView) view.findViewById(R.id.itemUnit);
			itemUnit.setText("万");
		}else if(!tag.equals("address") && !tag.equals("receiverName") && !tag.equals("receiverPhone")){
			view = mInflater.inflate(R.layout.base_list_items_select_right,null);
			TextView titleTextView	= (TextView) view.findViewById(R.id.itemTitle);
			titleTextView.setText(listData.get(position).get("title"));
			TextView contentTextView= (TextView) view.findViewById(R.id.itemContent);
			if(tag.equals("time")){
				contentTextView.setText(exActivity.time);
			}else if(tag.equals("carNum")){
				contentTextView.setText(exActivity.carNum);
			}else{
				contentTextView.setText(listData.get(position).get("content"));
			}
			// cartype is not enabled; here it also loses its arrow, and the bottom divider
			// replaces the top one.
			if(tag.equals("cartype")){
				ImageView nextStep		= (ImageView) view.findViewById(R.id.nextStep);
				nextStep.setVisibility(View.GONE);
				
				TextView line1 			= (TextView) view.findViewById(R.id.line1);
				TextView line2 			= (TextView) view.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}
		}else{
			if(tag.equals("receiverPhone")){
				// The phone row uses the base input layout; address and name use the
				// publish-specific one.
				view = mInflater.inflate(R.layout.base_list_items_input_right,null);
			}else{
				view = mInflater.inflate(R.layout.logistics_publish_items_input_right,null);
			}
			
			TextView itemTitle	= (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText(itemMap.get("title"));
			
			EditText contentEdit	= (EditText) view.findViewById(R.id.itemContent);
			contentEdit.setOnKeyListener(new CommonOnKeyListener());
			contentEdit.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			contentEdit.setHint(listData.get(position).get("hint"));

			if(tag.equals("address")){
				// setText runs before the watcher is attached, so filling the field does not write
				// back. Every new EditText gets the same shared watcher instance.
				contentEdit.setText(exActivity.address);
				contentEdit.addTextChangedListener(textWatcher);
			}else if(tag.equals("receiverName")){
				contentEdit.setText(exActivity.receiverName);
				contentEdit.addTextChangedListener(textWatcher2);
			}else{
				contentEdit.setText(exActivity.receiverPhone);
				contentEdit.addTextChangedListener(textWatcher3);
			}

			// Address and phone rows swap the top divider for the bottom one; the name row keeps
			// both as inflated.
			if(tag.equals("address") || tag.equals("receiverPhone")){
				TextView line1 			= (TextView) view.findViewById(R.id.line1);
				TextView line2 			= (TextView) view.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}
		}
		// The view's tag is the row's tag string, not its map.
		view.setTag(tag);
		return view;
	}
	
	
	/**
	 * One instance serves every address field this adapter inflates. onTextChanged copies the
	 * whole current text, so after each edit the activity field holds the field's full contents.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {}
		public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
		public void onTextChanged(CharSequence s, int start,int before, int count) {
			exActivity.address = s.toString();
		}
	};
	
	/**
	 * Same pattern as textWatcher, writing receiverName.
	 */
	private TextWatcher textWatcher2 = new TextWatcher() {
		public void afterTextChanged(Editable s) {}
		public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
		public void onTextChanged(CharSequence s, int start,int before, int count) {
			exActivity.receiverName = s.toString();
		}
	};
	/**
	 * Same pattern, writing receiverPhone.
	 */
	private TextWatcher textWatcher3 = new TextWatcher() {
		public void afterTextChanged(Editable s) {}
		public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
		public void onTextChanged(CharSequence s, int start,int before, int count) {
			exActivity.receiverPhone = s.toString();
		}
	};
	
}
