/*
 * Edits a price and its type and returns both to the caller. Four buttons select type 1, 2, 3 or
 * 0. initPriceType repaints the buttons and sets the hint and unit label for the current type. A
 * text watcher keeps priceInput equal to the edit text. The save button and the Enter key both
 * return priceInput and priceType with RESULT_OK, but only when the input is non-empty; otherwise
 * they show an error dialog.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.common.CommonOnKeyListener;

public class PublishCarPickPriceInputActivity extends V40ObvaVo168Activity {
	/**
	 * Mirrors the edit field through textWatcher; both save paths require it to be non-empty.
	 */
	public String priceInput = "";
	/**
	 * Buttons 1 to 3 set types 1 to 3, and button 4 sets 0. initPriceType treats any value other
	 * than 1, 2 or 3 like 0, but the value is returned unchanged.
	 */
	public int priceType = 0;
	private Intent intent;
	private EditText priceEdit;
	private Button priceType1Button;
	private Button priceType2Button;
	private Button priceType3Button;
	private Button priceType4Button;
	private ColorStateList white;
	private ColorStateList font_gray;
	private TextView markText;
	private String configPrice = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.publish_car_pick_price_input);

		intent = getIntent();
		// Cancelled is the default, so finishing any other way reports no choice.
		this.setResult(Activity.RESULT_CANCELED, intent);

		// All three values come from the extras bundle, so the caller is expected to supply it.
		priceInput = intent.getExtras().getString("priceInput");
		priceType = intent.getExtras().getInt("priceType");
		configPrice = intent.getExtras().getString("configPrice");

		white = this.getResources().getColorStateList(R.color.white);
		font_gray = this.getResources().getColorStateList(R.color.font_gray);

		showBackButton();

		RelativeLayout layout_black = (RelativeLayout) findViewById(R.id.layout_black);
		// Tapping this area closes the screen with the cancelled result.
		layout_black.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		TextView configPriceText = (TextView) findViewById(R.id.title);
		// The title shows the configured price only when one was passed; for example, "12.5" is
		// shown followed by the 万 unit.
		if (!configPrice.equals("")) {
			configPriceText.setText("指导价:" + configPrice + "万");
		}

		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setText("保存");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Same check and result as the Enter branch in dispatchKeyEvent.
				if (!priceInput.equals("")) {
					intent.putExtra("priceInput", priceInput);
					intent.putExtra("priceType", priceType);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					showDialog("输入项不能为空");
				}
			}
		});

		priceType1Button = (Button) findViewById(R.id.priceType1);
		priceType1Button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				priceType = 1;

				// Switching type clears the value, and initPriceType then writes the empty text
				// into the field.
				priceInput = "";

				initPriceType();
			}
		});

		priceType2Button = (Button) findViewById(R.id.priceType2);
		priceType2Button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				priceType = 2;

				priceInput = "";

				initPriceType();
			}
		});

		priceType3Button = (Button) findViewById(R.id.priceType3);
		priceType3Button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				priceType = 3;

				priceInput = "";

				initPriceType();
			}
		});

		priceType4Button = (Button) findViewById(R.id.priceType4);
		priceType4Button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// The fourth button maps to type 0, which is the default branch in initPriceType.
				priceType = 0;

				priceInput = "";

				initPriceType();
			}
		});

		priceEdit = (EditText) findViewById(R.id.itemContent);
		priceEdit.setOnKeyListener(new CommonOnKeyListener());
		priceEdit.addTextChangedListener(textWatcher);

		markText = (TextView) findViewById(R.id.itemMark);

		// Applies the passed-in type and fills the field with the passed-in price.
		initPriceType();

	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Receives the whole new text, so priceInput tracks every edit, including setText
			// calls from initPriceType.
			priceInput = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private void initPriceType() {

		// Every button is reset to unselected before one is highlighted. The selected button is
		// made unclickable, so tapping it again does not clear the input.
		priceType1Button.setBackgroundResource(R.drawable.shape_btn_price_input);
		priceType1Button.setTextColor(font_gray);
		priceType1Button.setClickable(true);
		priceType2Button.setBackgroundResource(R.drawable.shape_btn_price_input);
		priceType2Button.setTextColor(font_gray);
		priceType2Button.setClickable(true);
		priceType3Button.setBackgroundResource(R.drawable.shape_btn_price_input);
		priceType3Button.setTextColor(font_gray);
		priceType3Button.setClickable(true);
		priceType4Button.setBackgroundResource(R.drawable.shape_btn_price_input);
		priceType4Button.setTextColor(font_gray);
		priceType4Button.setClickable(true);

		if (priceType == 1) {
			priceType1Button.setBackgroundResource(R.drawable.shape_btn_price_input_on);
			priceType1Button.setTextColor(white);
			priceType1Button.setClickable(false);
			priceEdit.setHint("请输入优惠点数");
			markText.setText("点");
		} else if (priceType == 2) {
			priceType2Button.setBackgroundResource(R.drawable.shape_btn_price_input_on);
			priceType2Button.setTextColor(white);
			priceType2Button.setClickable(false);
			priceEdit.setHint("请输入优惠钱数");
			markText.setText("万元");
		} else if (priceType == 3) {
			priceType3Button.setBackgroundResource(R.drawable.shape_btn_price_input_on);
			priceType3Button.setTextColor(white);
			priceType3Button.setClickable(false);
			priceEdit.setHint("请输入加价钱数");
			markText.setText("万元");
		} else {
			priceType4Button.setBackgroundResource(R.drawable.shape_btn_price_input_on);
			priceType4Button.setTextColor(white);
			priceType4Button.setClickable(false);
			priceEdit.setHint("请直接输入价格");
			markText.setText("万元");
		}

		// setText fires the watcher with the same value, and the cursor is then moved to the end
		// of the text.
		priceEdit.setText(priceInput);
		Editable etext = priceEdit.getText();
		if (etext instanceof Spannable) {
			Spannable spanText = (Spannable) etext;
			Selection.setSelection(spanText, etext.length());
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter is consumed for both down and up events, but only the down event saves; every
		// other key gets the default dispatch.
		boolean flag = true;

		int key = event.getKeyCode();

		switch (key) {
		case KeyEvent.KEYCODE_ENTER:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (!priceInput.equals("")) {
					intent.putExtra("priceInput", priceInput);
					intent.putExtra("priceType", priceType);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					showDialog("输入项不能为空");
				}
			}
			break;
		default:
			flag = super.dispatchKeyEvent(event);
		}

		return flag;
	}

}
