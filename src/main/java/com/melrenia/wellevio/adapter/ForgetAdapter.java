/*
 * Builds a fixed four-row form for setting a new password: a header showing the account phone, two
 * password inputs and a submit button. Text in the inputs is copied into the ForgetActivity fields
 * pwd and pwd2 as it changes, and the button calls forgetAction on that activity. Because the
 * fields are refilled from the activity each time a row is built, typed text survives rows being
 * rebuilt.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.ForgetActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.CommonOnKeyListener;

@SuppressLint("InflateParams")
public class ForgetAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private ForgetActivity exActivity;
    
    /**
     * The context must be a ForgetActivity, or this cast throws ClassCastException.
     */
    public ForgetAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        exActivity =(ForgetActivity) context;
    }

	/**
	 * The rows are always: 0 header, 1 new password, 2 repeated password, 3 submit button.
	 */
	public int getCount() {
		return 4;
	}

	/**
	 * Every row returns an empty string here, since the form's data lives in the activity.
	 */
	public Object getItem(int index) {
		return "";
	}

	public long getItemId(int index) {
		return index;
	}
	
	/**
	 * No row reacts to list selection; input reaches the activity only through the edit fields and
	 * the button.
	 */
	public boolean isEnabled(int position) {
	    return false;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(position == 0){
			view = mInflater.inflate(R.layout.base_list_items_header_35, null);
			
			ImageView itemIcon = (ImageView) view.findViewById(R.id.itemIcon);
			itemIcon.setImageResource(R.drawable.icon_mobile);
			itemIcon.setVisibility(View.VISIBLE);
			
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			// Java string concatenation shows a null phone as the text "null".
			contentText.setText("账号  " + exActivity.phone);
			contentText.setVisibility(View.VISIBLE);
		}else if(position == 3){
            view = mInflater.inflate(R.layout.base_list_items_button, null);
            
            Button itemButton = (Button) view.findViewById(R.id.itemButton);
            itemButton.setText("确认提交");
            itemButton.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v) {
                    exActivity.forgetAction();
                }
            });
        } else {
			view = mInflater.inflate(R.layout.base_list_items_input_right_passwd, null);
			
			TextView  titleText = (TextView)view.findViewById(R.id.itemTitle);
			
			EditText contentEdit = (EditText)view.findViewById(R.id.itemContent);
			
			if(position == 1){
			    titleText.setText("设置新密码");
			    // The stored value is set before the watcher is attached, so restoring it does not
			    // fire onTextChanged.
			    contentEdit.setText(exActivity.pwd);
                contentEdit.setHint("请输入至少6位数字或字符");
                
                contentEdit.setOnKeyListener(new CommonOnKeyListener());
                contentEdit.addTextChangedListener(textWatcher1);
			} else if(position == 2){
                titleText.setText("重复新密码");
                contentEdit.setText(exActivity.pwd2);
                contentEdit.setHint("请再次输入密码");
                
                contentEdit.setOnKeyListener(new CommonOnKeyListener());
                contentEdit.addTextChangedListener(textWatcher2);
                
                // The last input row before the button swaps line1 for line2.
                TextView line1 = (TextView)view.findViewById(R.id.line1);
                TextView line2 = (TextView)view.findViewById(R.id.line2);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
		}
		
		return view;
	}
	
	/**
	 * Each change writes the whole current text of the first input into exActivity.pwd.
	 */
	private TextWatcher textWatcher1 = new TextWatcher() {		
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            exActivity.pwd = s.toString();
        }        
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
        }        
        public void afterTextChanged(Editable s) {
        }
    };
    
    /**
     * Each change writes the whole current text of the second input into exActivity.pwd2.
     */
    private TextWatcher textWatcher2 = new TextWatcher() {      
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            exActivity.pwd2 = s.toString();
        }        
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
        }        
        public void afterTextChanged(Editable s) {
        }
    }; 
	
}
