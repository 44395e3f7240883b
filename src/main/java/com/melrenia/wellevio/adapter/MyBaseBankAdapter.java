/*
 * Renders an editable bank details form and keeps the hosting activity's bank, name and account
 * fields in step with what is typed. Each row's "id" picks its layout: warning, spacer, footer,
 * submit button, or a text input. Inputs are prefilled from the activity fields, and the matching
 * watcher writes every edit straight back, so those fields hold the typed text when the button
 * calls `doEdit()`. The context must be a `MyBaseBankActivity`, because it is cast here and its
 * fields are read and written.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenia.wellevio.MyBaseBankActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.CommonOnKeyListener;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MyBaseBankAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String,String>> dataList;
	/**
	 * Acts as both the source and the destination of the form values: `getView` reads `bank`,
	 * `name`, `account` and `status` from it, and the watchers write to it.
	 */
	private MyBaseBankActivity exActivity;

	public MyBaseBankAdapter(Context ctx,List<Map<String,String>> dataList){
		mInflater = LayoutInflater.from(ctx);
		this.exActivity = (MyBaseBankActivity) ctx;
		this.dataList = dataList;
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
		// Every row map must carry "show", even spacer and button rows, because it is read before
		// the id is looked at.
		if(dataList.get(position).get("show").equals("0")){
			return false;
		}
		
		return true;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		Map<String,String> itemMap = dataList.get(position);
		String id = itemMap.get("id");
		
		// This adapter keys rows by "id", not "tag", and every row needs one.
		if(id.equals("warnning")){
			view = mInflater.inflate(R.layout.my_base_header_warnning, null);
			TextView warnningText = (TextView) view.findViewById(R.id.warnningText);
			warnningText.setVisibility(View.VISIBLE);
			warnningText.setText(itemMap.get("content"));
		}else if(id.equals("sep")){
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		}else if(id.equals("footer")){
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		}else if(id.equals("button")){
			view = mInflater.inflate(R.layout.base_list_items_button, null);
			Button itemButton = (Button) view.findViewById(R.id.itemButton);
			itemButton.setText("提交");
			itemButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//提交资料编辑
					exActivity.doEdit();
				}
			});
		}else {
			view = mInflater.inflate(R.layout.base_list_items_input_right, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemMap.get("title"));
			
			EditText contentEdit = (EditText) view.findViewById(R.id.itemContent);
			// "content2" is used as the hint, while the visible text comes from the activity
			// rather than the row map.
			contentEdit.setHint(itemMap.get("content2"));
			contentEdit.setOnKeyListener(new CommonOnKeyListener());
			contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			
			// A `status` of "6" makes every input row read-only, though the submit button stays
			// active.
			if(exActivity.status.equals("6")){
				contentEdit.setEnabled(false);
			}
			
			// Only these three ids are bound to activity fields. An input row with any other id
			// shows a hint but its text is not stored anywhere.
			if(itemMap.get("id").equals("bank")){
				contentEdit.setText(exActivity.bank);
				// The watcher is attached after `setText`, so prefilling the field does not
				// trigger a write back.
				contentEdit.addTextChangedListener(textWatcher1);
			}else if(itemMap.get("id").equals("name")){
				contentEdit.setText(exActivity.name);
				contentEdit.addTextChangedListener(textWatcher2);
			}else if(itemMap.get("id").equals("account")){
				contentEdit.setText(exActivity.account);
				contentEdit.addTextChangedListener(textWatcher3);
				
				// The account row is treated as the group's last row, so it shows the closing
				// divider line2.
				TextView line1 = (TextView) view.findViewById(R.id.line1);
				TextView line2 = (TextView) view.findViewById(R.id.line2);
				
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}
		}
		return view;
		
	}
	
	/**
	 * `onTextChanged` copies the whole current text to `exActivity.bank` on every edit, so
	 * clearing the field stores an empty string.
	 */
	private TextWatcher textWatcher1 = new TextWatcher() {  
        @Override
		public void afterTextChanged(Editable s) {  
        } 
        
        @Override
		public void beforeTextChanged(CharSequence s, int start, int count,  
                int after) { 
        } 
        
        @Override
		public void onTextChanged(CharSequence s, int start, int before,  
                int count) { 
            exActivity.bank = s.toString();
        }
    };  
    
    /**
     * Same pattern as `textWatcher1`, writing the full text of the name field to
     * `exActivity.name`.
     */
    private TextWatcher textWatcher2 = new TextWatcher() {  
        @Override
		public void afterTextChanged(Editable s) {  
        } 
        
        @Override
		public void beforeTextChanged(CharSequence s, int start, int count,  
                int after) { 
        } 
        
        @Override
		public void onTextChanged(CharSequence s, int start, int before,  
                int count) { 
            exActivity.name = s.toString();
        }
    };  

    /**
     * Same pattern as `textWatcher1`, writing the full text of the account field to
     * `exActivity.account`.
     */
    private TextWatcher textWatcher3 = new TextWatcher() {  
        @Override
		public void afterTextChanged(Editable s) {  
        } 
        
        @Override
		public void beforeTextChanged(CharSequence s, int start, int count,  
                int after) { 
        } 
        
        @Override
		public void onTextChanged(CharSequence s, int start, int before,  
                int count) { 
            exActivity.account = s.toString();
        }
    };  

}
