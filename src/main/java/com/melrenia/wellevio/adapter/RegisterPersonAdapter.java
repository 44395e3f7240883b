/*
 * Draws a fixed six-row registration form backed by fields on the activity. Row 0 is a phone
 * header, 1 the password and 2 the real name. Row 3 picks the work area, 4 is the company and 5
 * holds the agreement checkbox, link and submit button. Three watchers copy text edits into the
 * activity's pwd, title and coname. The agree field picks the check icon and the submit button
 * style, and taps call changeAgree, open the agreement page or call registerAction. The
 * constructor casts its context to the activity.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.RegisterPersonActivity;
import com.melrenia.wellevio.WebActivity;
import com.melrenia.wellevio.common.CommonOnKeyListener;

@SuppressLint("InflateParams")
public class RegisterPersonAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
    private RegisterPersonActivity exActivity;
	       
	public RegisterPersonAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);	        
        exActivity = (RegisterPersonActivity) context;
    }

	@Override
	public int getCount() {
		// The form always has exactly six rows, one per branch in getView.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override    //是否是可点击项
    public boolean isEnabled(int position) {
    	// Only the work-area row is enabled, so it is the only row that can trigger the list's
    	// item click.
    	return position == 3;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view ;
		
		if (position == 0) {
			view = mInflater.inflate(R.layout.base_list_items_header_35, null);
			
			ImageView itemIcon = (ImageView) view .findViewById(R.id.itemIcon);
			itemIcon.setImageResource(R.drawable.icon_mobile);
			itemIcon.setVisibility(View.VISIBLE);
			
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			// Row 0 only displays the phone number; it is not editable here.
			contentText.setText("登录手机号  " + exActivity.phone);
			contentText.setVisibility(View.VISIBLE);
		} else if (position == 1) {
			view = mInflater.inflate(R.layout.base_list_items_input_right_passwd, null);

			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			EditText contentEdit = (EditText) view.findViewById(R.id.itemContent);
			
			titleText.setText("登录密码");
			contentEdit.setText(exActivity.pwd);
			contentEdit.setHint("请输入至少6位数字或字符");
			contentEdit.setOnKeyListener(new CommonOnKeyListener());
			// Attaching the watcher after setText keeps the restored value from being written back
			// into pwd.
			contentEdit.addTextChangedListener(textWatcher1);

            // The password row ends the first block, so it shows the wide divider line2 instead of
            // line1.
            TextView line1 = (TextView) view.findViewById(R.id.line1);
            TextView line2 = (TextView) view.findViewById(R.id.line2);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
		} else if (position == 3) {
			view = mInflater.inflate(R.layout.base_list_items_select_right, null);
			
			TextView titleText = (TextView) view .findViewById(R.id.itemTitle);
			titleText.setText("工作地区");
			
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			// The hint shows only while cityName is empty or null.
			contentText.setText(exActivity.cityName);
			contentText.setHint("请选择工作地区");
		} else if (position == 5) {
			view = mInflater.inflate(R.layout.register_items_button, null);
			
			ImageView itemImage = (ImageView) view .findViewById(R.id.itemImage);
			// The icon reflects agree as it was when this row was last drawn.
			if (exActivity.agree) {
				itemImage.setImageResource(R.drawable.check_active);
			} else {
				itemImage.setImageResource(R.drawable.check_un);
			}
			
			TextView itemTitle = (TextView) view .findViewById(R.id.itemTitle);
			itemTitle.setText("我已阅读并同意");
			
			Button itemCheck = (Button) view .findViewById(R.id.itemCheck);
			itemCheck.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Toggling agreement is left to the activity; this row shows the new state
					// only when it is drawn again.
					exActivity.changeAgree();
				}
			});
			
			Button itemContent = (Button) view .findViewById(R.id.itemContent);
			itemContent.setText("《车行168用户服务使用协议》");
			itemContent.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The agreement opens in WebActivity, which is given a title and a page
					// address as extras.
					Intent intent = new Intent(exActivity, WebActivity.class);
					intent.putExtra("title", "168用户服务使用协议");
					intent.putExtra("url", "http://www.carmarket.example/m/v30html/user_agreement.html");
					exActivity.startActivity(intent);	
				}
			});
	
			Button itemButton = (Button) view .findViewById(R.id.itemButton);
			// Both the button's look and its clickable flag follow agree.
			if (exActivity.agree) {
				itemButton.setBackgroundResource(R.drawable.shape_btn_blue_300);
				itemButton.setClickable(true);
			} else {
				itemButton.setBackgroundResource(R.drawable.shape_btn_gray_300);
				itemButton.setClickable(false);
			}
			itemButton.setText("完成注册");
			itemButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The agree check at tap time gates registration, so registerAction runs only
					// after the user has agreed.
					if (exActivity.agree) {
						exActivity.registerAction();
					}
				}
			});
		} else {
			view = mInflater.inflate(R.layout.base_list_items_input_right, null);

			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			EditText contentEdit = (EditText) view.findViewById(R.id.itemContent);
			
			// Rows 2 and 4 share the plain input layout and differ only in title, bound field and
			// watcher.
			if (position == 2) {
				titleText.setText("真实姓名");
				
				contentEdit.setText(exActivity.title);
				contentEdit.setHint("请输入真实姓名");
				contentEdit.setOnKeyListener(new CommonOnKeyListener());
				// Both fields use plain single-line text input.
				contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				contentEdit.addTextChangedListener(textWatcher3);

			} else if (position == 4) {
				titleText.setText("所属公司");
				
				contentEdit.setText(exActivity.coname);
				contentEdit.setHint("请输入公司全称");
				contentEdit.setOnKeyListener(new CommonOnKeyListener());
				contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				contentEdit.addTextChangedListener(textWatcher4);

                // The company row ends the form's second block, so it gets the wide divider like
                // the password row.
                TextView line1 = (TextView) view.findViewById(R.id.line1);
                TextView line2 = (TextView) view.findViewById(R.id.line2);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
			}
		}
		
		return view;
	}

	/**
	 * The watcher for row 1 copies the full password text into pwd on each change.
	 */
	private TextWatcher textWatcher1 = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			exActivity.pwd = s.toString();
		}

		public void afterTextChanged(Editable s) {

		}
	};
	
	/**
	 * The watcher for row 2 copies the name text into the activity's title field on each change.
	 */
	private TextWatcher textWatcher3 = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			exActivity.title = s.toString();
		}

		public void afterTextChanged(Editable s) {

		}
	};
	
	/**
	 * The watcher for row 4 copies the company text into coname on each change.
	 */
	private TextWatcher textWatcher4 = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			exActivity.coname = s.toString();
		}

		public void afterTextChanged(Editable s) {

		}
	};

}
