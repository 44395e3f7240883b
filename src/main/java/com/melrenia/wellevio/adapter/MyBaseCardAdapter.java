/*
 * Renders the rows of a card-verification form in a list, choosing a layout for each row by the
 * string under its "id" key: header banner, separator, footer, submit button, status row, or a
 * text input for any other id. Each getView call inflates a new row and ignores the recycled view
 * passed in, so row state lives only in the data maps and the activity. The name and number inputs
 * copy every edit straight into the activity's name and number fields, and the submit button calls
 * the activity's doEdit. The context given to the constructor must be a MyBaseCardActivity, since
 * it is cast to one.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.MyBaseCardActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.CommonOnKeyListener;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MyBaseCardAdapter  extends BaseAdapter {
	private LayoutInflater mInflater = null;//获得系统服务
	/**
	 * Owning activity: source of the initial input text, target of each edit and of the submit
	 * click, and also used for the display width and to create the header image.
	 */
	private MyBaseCardActivity exActivity = null;
	private List<Map<String,String>> dataList;//数据
    /**
     * Content colors for the status row, resolved once here so getView does not look them up for
     * every row.
     */
    private ColorStateList font_black,green, font_blue_nav, font_red;
    
	@SuppressWarnings("deprecation")
	public MyBaseCardAdapter(Context context, List<Map<String,String>> dataList) {
		
		//LayoutInflater.from方法返回 LayoutInflate mInflater
		mInflater = LayoutInflater.from(context);
		// Throws ClassCastException if the adapter is built with any other context type.
		exActivity = (MyBaseCardActivity) context;
		this.dataList = dataList;
		
		font_black = context.getResources().getColorStateList(R.color.font_black);
    	green = context.getResources().getColorStateList(R.color.green);
		font_blue_nav = context.getResources().getColorStateList(R.color.font_blue_nav);
        font_red = context.getResources().getColorStateList(R.color.font_red);
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int id) {
		return dataList.get(id);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}
	
	@Override
	public boolean isEnabled(int position) {
		
		// Only the status row is clickable, and only while its content differs from "已认证"; every
		// other row, including the inputs, is reported disabled to the list. A row with no "id"
		// throws NullPointerException here, while "content" is read only for the status row
		// because of the short-circuit.
		if ((dataList.get(position).get("id").equals("cardStatus") == true) && (dataList.get(position).get("content").equals("已认证") == false)) {
			return true;
		}
		return false;
	}

	@Override
	public View getView(int id, View view, ViewGroup parent) {
		
		Map<String, String> item = dataList.get(id);
		
		String itemId = item.get("id");
		// Every row map must hold an "id"; the first matching branch picks the layout, and the
		// final else treats any unrecognised id as a text input.
		if (itemId.equals("header") == true) {// 头部
			
			view = mInflater.inflate(R.layout.my_base_card_items_header, null);
			
	    	WindowManager wm = (WindowManager) exActivity.getSystemService(Context.WINDOW_SERVICE);
	    	// Full display width in pixels, so the banner spans the screen.
	    	int width = wm.getDefaultDisplay().getWidth();
			
	    	// Banner height keeps a fixed 340:750 ratio to the width, truncated by integer
	    	// division; a 1080-pixel-wide display gives 1080 * 340 / 750 = 489 pixels.
	    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width * 340 / 750);
			RelativeLayout myListItemLayout = (RelativeLayout) view.findViewById(R.id.layout_header);
			
			// The banner image is created in code and added to the freshly inflated header on
			// every call, because the header view is never reused.
			ImageView adImage = new ImageView(exActivity);
	    	adImage.setScaleType(ImageView.ScaleType.FIT_XY);
	    	adImage.setImageResource(R.drawable.base_cardbg_header);
	    	adImage.setBackgroundResource(R.color.nav_blue);
	    	myListItemLayout.addView(adImage, params);
	    	
	    	TextView warnningText = (TextView)view.findViewById(R.id.warnningText);
			// An empty "content" hides the warning text; any other value is shown as the warning.
			if (item.get("content").equals("")) {
				warnningText.setVisibility(View.GONE);
			} else {
				warnningText.setVisibility(View.VISIBLE);
				warnningText.setText(item.get("content"));
			}
		} else if (itemId.equals("sep") == true) {// 分割
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		} else if (itemId.equals("footer") == true) {// 尾部
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else if (itemId.equals("button") == true) {// 按钮
			view = mInflater.inflate(R.layout.base_list_items_button, null);
			Button itemButton = (Button)view.findViewById(R.id.itemButton);
			itemButton.setText("提交");
			// The button only forwards to the activity; the adapter does no checking of the
			// entered values before doEdit.
			itemButton.setOnClickListener(new View.OnClickListener(){
	            public void onClick(View v) {
	            	exActivity.doEdit();
	            }
	        });
		} else if (itemId.equals("cardStatus") == true) {// 认证状态
			view = mInflater.inflate(R.layout.my_base_card_items, null);
			TextView titleText = (TextView)view.findViewById(R.id.itemTitle);
			titleText.setText(item.get("title"));
			TextView contentText = (TextView)view.findViewById(R.id.itemContent);
			contentText.setText(item.get("content"));
			// Maps the row's "color" word to a preloaded color; an unknown word leaves the
			// layout's default color, and a missing "color" key throws NullPointerException.
			if (item.get("color").equals("black")) {
				contentText.setTextColor(font_black);
			} else if (item.get("color").equals("green")) {
				contentText.setTextColor(green);
			} else if (item.get("color").equals("blue")) {
				contentText.setTextColor(font_blue_nav);
	        } else if (item.get("color").equals("red")) {
	    		contentText.setTextColor(font_red);
			}
			
			ImageView nextStep = (ImageView)view.findViewById(R.id.nextStep);
			// The arrow is hidden once the status reads "已认证", matching isEnabled, which stops the
			// row from being clicked in that state.
			if (item.get("content").equals("已认证")) {
				nextStep.setVisibility(View.GONE);
			} else {
				nextStep.setVisibility(View.VISIBLE);
			}
			TextView line1 = (TextView)view.findViewById(R.id.line1);
			TextView line2 = (TextView)view.findViewById(R.id.line2);
			// Swaps line1 for line2, the same divider choice the contacts adapter makes for rows
			// whose "isBottom" is not "0".
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
		} else {// 属性
			view = mInflater.inflate(R.layout.base_list_items_input_right, null);
			TextView titleText = (TextView)view.findViewById(R.id.itemTitle);
			titleText.setText(item.get("title"));
			EditText contentEdit = (EditText)view.findViewById(R.id.itemContent);
			contentEdit.setTextColor(font_black);
			// The hint comes from "content2"; the value itself comes from the activity's fields
			// below, not from the row's "content".
			contentEdit.setHint(item.get("content2"));
			contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			contentEdit.setOnKeyListener(new CommonOnKeyListener());
			// "enable" equal to "0" makes the field read-only; any other value leaves it editable.
			if (item.get("enable").equals("0")) {
				contentEdit.setEnabled(false);
			} else {
				contentEdit.setEnabled(true);
			}
			
			if (itemId.equals("cardName") == true) {
				// Text is set before the watcher is attached, so filling in the stored value does
				// not echo back into the activity; ids other than cardName and cardNumber get no
				// watcher and their edits are not kept.
				contentEdit.setText(exActivity.name);
				contentEdit.addTextChangedListener(textWatcher1);
			} else if (itemId.equals("cardNumber") == true) {
				contentEdit.setText(exActivity.number);
				contentEdit.addTextChangedListener(textWatcher2);
				// The number field uses the same line2 divider as the status row.
				TextView line1 = (TextView)view.findViewById(R.id.line1);
				TextView line2 = (TextView)view.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}
		}
		
		return view;
	}
	
	/************************************************* 修改 start ****************************************************/
	
	private TextWatcher textWatcher1 = new TextWatcher() {
		// Copies the whole current text into the activity's name on every change, so the activity
		// holds what the name field shows; this one instance is attached to each newly inflated
		// name field.
		@Override                                     
        public void onTextChanged(CharSequence s,int start, int before,int count) { 
			exActivity.name = s.toString();
        }
	   
        @Override   
        public void beforeTextChanged(CharSequence s,int start, int count,int after){ }
		
        @Override
        public void afterTextChanged(Editable s) { }
	};
	
	private TextWatcher textWatcher2 = new TextWatcher() {
		@Override                                     
        public void onTextChanged(CharSequence s,int start, int before,int count) { 
			// Same as textWatcher1, but keeps the activity's number in step with the card-number
			// field.
			exActivity.number = s.toString();
        }
	   
        @Override   
        public void beforeTextChanged(CharSequence s,int start, int count,int after){ }
		
        @Override
        public void afterTextChanged(Editable s) { }
	};
	
	/************************************************* 修改 end ******************************************************/
}
