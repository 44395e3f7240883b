/*
 * A dialog-style screen for entering a car price in one of four modes: a discount in points, a
 * discount in 万元, a markup in 万元, or a direct price. The caller passes the current input, the mode
 * and a guide price. The mode buttons, the save button and the Enter key all read and write the
 * shared fields priceType and priceInput. initPriceType redraws the buttons and hint for the
 * current mode and refills the edit box, and the TextWatcher copies every edit back into
 * priceInput. Saving returns both values with RESULT_OK only when the input is non-empty.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.content.res.ColorStateList;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.common.CommonOnKeyListener;

public class CarPickPriceInputActivity extends V40ObvaVo168Activity {
	private EditText priceEdit;
	private TextView markText;
	private Button priceType1Button;
	private Button priceType2Button;
	private Button priceType3Button;
	private Button priceType4Button;
	
	/**
	 * Mode codes are 1 for a points discount, 2 for an amount discount, 3 for a markup and 0 for a
	 * direct price. initPriceType treats any other value like 0.
	 */
	public int priceType = 0;
	public String priceInput = "";
	private String configPrice = "";
	private ColorStateList white;
	private ColorStateList font_gray;

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.publish_car_pick_price_input);
		
		intent = this.getIntent();
		// Setting RESULT_CANCELED up front means leaving with back or by tapping the dark
		// background returns a cancel with the original extras.
		setResult(RESULT_CANCELED, intent);
		
		priceInput = intent.getExtras().getString("priceInput");
		priceType= intent.getExtras().getInt("priceType");
		configPrice = intent.getExtras().getString("configPrice");

		white = getResources().getColorStateList(R.color.white);
		font_gray = getResources().getColorStateList(R.color.font_gray);
		
		
		showBackButton();

		// 点击背景关闭
		RelativeLayout layout_black = (RelativeLayout) findViewById(R.id.layout_black);
		layout_black.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 指导价设置
		TextView configPriceText = (TextView) findViewById(R.id.title);
		if (!configPrice.equals("")) {
			configPriceText.setText("指导价:" + configPrice);
		}

		// 保存按钮
		Button rightButton = (Button) this.findViewById(R.id.rightButton);
		rightButton.setText("保存");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Empty input is refused with a dialog. Otherwise the input and the mode go back
				// in the launching Intent.
				if(!priceInput.equals("")){
					intent.putExtra("priceInput", priceInput);
					intent.putExtra("priceType", priceType);
					setResult(RESULT_OK, intent);
					finish();
				}else{
					showDialog("输入项不能为空");
				}
			}
		});
		

		priceType1Button = (Button) this.findViewById(R.id.priceType1);
		priceType1Button.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				priceType = 1;
				// Changing mode clears the input, because a number typed for one mode means
				// something different in another.
				priceInput = "";
				initPriceType();
			}
			
		});
		
		priceType2Button = (Button) this.findViewById(R.id.priceType2);
		priceType2Button.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				priceType = 2;
				priceInput = "";
				initPriceType();
			}
			
		});
		
		priceType3Button = (Button) this.findViewById(R.id.priceType3);
		priceType3Button.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				priceType = 3;
				priceInput = "";
				initPriceType();
			}
			
		});
		
		priceType4Button = (Button) this.findViewById(R.id.priceType4);
		priceType4Button.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				priceType = 0;
				priceInput = "";
				initPriceType();
			}
			
		});
		
		
		// Without a usable guide price (empty or "0") all four mode buttons are hidden, so the
		// mode passed in by the caller stays fixed.
		if(configPrice.equals("") || configPrice.equals("0")){
			priceType1Button.setVisibility(View.GONE);
			priceType2Button.setVisibility(View.GONE);
			priceType3Button.setVisibility(View.GONE);
			priceType4Button.setVisibility(View.GONE);
		}

		priceEdit = (EditText) findViewById(R.id.itemContent);
		priceEdit.setOnKeyListener(new CommonOnKeyListener());
		// textWatcher is assigned in a field initializer, so it is already set when onCreate runs.
		priceEdit.addTextChangedListener(textWatcher);
		
		markText = (TextView) findViewById(R.id.itemMark);
		
		initPriceType();
	}
	
	
	
	
	private void initPriceType(){
		// All four buttons are reset to the unselected look first, so only the current mode ends
		// up highlighted and unclickable.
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
		
		if(priceType == 1){
			priceType1Button.setBackgroundResource(R.drawable.shape_btn_price_input_on);
			priceType1Button.setTextColor(white);
			priceType1Button.setClickable(false);
			priceEdit.setHint("请输入优惠点数");
			markText.setText("点");
		}else if(priceType == 2){
			priceType2Button.setBackgroundResource(R.drawable.shape_btn_price_input_on);
			priceType2Button.setTextColor(white);
			priceType2Button.setClickable(false);
			priceEdit.setHint("请输入优惠钱数");
			markText.setText("万元");
		}else if(priceType == 3){
			priceType3Button.setBackgroundResource(R.drawable.shape_btn_price_input_on);
			priceType3Button.setTextColor(white);
			priceType3Button.setClickable(false);
			priceEdit.setHint("请输入加价钱数");
			markText.setText("万元");
		}else{
			// Mode 0 and any unknown code end up here, as a direct price.
			priceType4Button.setBackgroundResource(R.drawable.shape_btn_price_input_on);
			priceType4Button.setTextColor(white);
			priceType4Button.setClickable(false);
			priceEdit.setHint("请直接输入价格");
			markText.setText("万元");
		}
		
		// Setting the text fires the TextWatcher, which writes the same value back into
		// priceInput.
		priceEdit.setText(priceInput);

		// 光标放在末尾
		CharSequence text = priceEdit.getText();
		// Moving the selection to text.length() puts the cursor after the last character, so
		// typing continues the existing value.
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}
	
	

	// 监听事件
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// priceInput always mirrors the edit box, so save and Enter read it without touching
			// the view.
			priceInput = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		int keyCode = event.getKeyCode();
		// Enter is consumed for both its down and up events and never passed on. Only the down
		// event saves, so one press saves once.
		if (keyCode == KeyEvent.KEYCODE_ENTER) { // 软键盘enter
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if(!priceInput.equals("")){
					// enter key routine 
					intent.putExtra("priceInput", priceInput);
					intent.putExtra("priceType", priceType);
					setResult(RESULT_OK, intent);
					
					finish();
				}else{
					showDialog("输入项不能为空");
				}
			}
		} else {
			// Every key other than Enter gets the normal handling.
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

}
