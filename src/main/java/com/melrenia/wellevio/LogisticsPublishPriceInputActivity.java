/*
 * Edits one price string and returns it to the calling screen as the "totalCarPrice" extra.
 * onCreate reads the starting value from the launching intent and shows it in the edit field. The
 * TextWatcher keeps totalCarPrice in step with every keystroke and trims digits past the second
 * decimal place. Saving from either the right-hand button or the Enter key returns RESULT_OK with
 * the current text; an empty value shows a dialog instead of closing.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.common.CommonOnKeyListener;

public class LogisticsPublishPriceInputActivity extends V40ObvaVo168Activity {
	/**
	 * The launching intent is reused as the result intent, so the saved price overwrites the same
	 * extra it arrived in.
	 */
	private Intent intent;
	private String totalCarPrice = "";
	private EditText priceEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_car_pick_price_input);
		intent = getIntent();
		// Preloads a cancelled result, so leaving through the back button or layout_black returns
		// RESULT_CANCELED; only a successful save replaces it with RESULT_OK.
		setResult(RESULT_CANCELED, intent);
		LinearLayout layout_type = (LinearLayout) findViewById(R.id.layout_type);
		layout_type.setVisibility(View.GONE);
		Bundle bundle = intent.getExtras();
		totalCarPrice = bundle.getString("totalCarPrice");
		TextView itemMark = (TextView) findViewById(R.id.itemMark);
		itemMark.setText("万");
		showBackButton();
		RelativeLayout layout_black=(RelativeLayout) findViewById(R.id.layout_black);
		layout_black.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setText("保存");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only an empty string is rejected; any other text the field holds is returned
				// exactly as typed.
				if (!totalCarPrice.equals("")) {
					intent.putExtra("totalCarPrice", totalCarPrice);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					showDialog("输入项不能为空");
				}
			}
		});
		priceEdit = (EditText) findViewById(R.id.itemContent);
		priceEdit.setOnKeyListener(new CommonOnKeyListener());
		// The watcher is attached before initPriceType sets the initial text, so that setText also
		// fires onTextChanged and leaves totalCarPrice equal to the shown value.
		priceEdit.addTextChangedListener(textWatcher);
		initPriceType();
	}
	
	// 显示已有价格并将光标移到末尾
	private void initPriceType() {
		// Putting the cursor after the last character lets the user edit from the end of the
		// existing price.
		priceEdit.setText(totalCarPrice);
		CharSequence text = priceEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable)text;
            Selection.setSelection(spanText, text.length());
        }
	}
	
	/**
	 * 保留小数点后两位
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			String temp = s.toString();
			// Example: typing "12.345" gives posDot 2 and three digits after it, so delete(5, 6)
			// drops the '5' and leaves "12.34". That edit fires the watcher again, which finds two
			// decimals and stops, and onTextChanged records the trimmed text.
			int posDot = temp.indexOf(".");
			if (posDot >= 0) { // 如果包含小数点
				if (temp.length() - posDot - 1 > 2) { // 小数点之后的数字超过2位
					s.delete(posDot + 3, posDot + 4); // 将超出的小数点之后删掉
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			totalCarPrice = s.toString();
		}
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;
		switch (event.getKeyCode()) {
		// Enter on key-down saves just like the save button; the Enter key-up is also consumed, so
		// Enter never reaches the focused view.
		case KeyEvent.KEYCODE_ENTER:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (!totalCarPrice.equals("")) {
					intent.putExtra("totalCarPrice", totalCarPrice);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					showDialog("输入项不能为空");
				}
			}
			ret = true;
			break;
		default:
			// Every other key takes the normal dispatch path.
			ret = super.dispatchKeyEvent(event);
			break;
		}
		return ret;
	}
}
