/*
 * Edits a short self-introduction limited to 50 characters. onCreate fills the field from the
 * "introduce" extra, and a TextWatcher keeps the introduce field and a remaining-characters
 * counter in step with every edit. The save action in the toolbar hides the keyboard, rejects text
 * over 50 characters with a dialog, and otherwise posts it as method myInfoIntroduce.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168ScrollViewActivity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class V40MyBaseIntroduceActivity extends V40ObvaVo168ScrollViewActivity {
	private EditText introduceEdit;
	private TextView introduceCountText;
	
	private String mToolbarTitleText;
	
	/**
	 * Current text of the field; it starts from the intent extra and is replaced on every change
	 * by textWatcher, so save sends what is on screen.
	 */
	private String introduce;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// Must be non-null, since its length is read below.
		introduce = intent.getExtras().getString("introduce");
		
		mToolbarTitleText = "一句话简介";
		initHeader();
		
		introduceEdit = (EditText) findViewById(R.id.introduceContent);
		introduceCountText = (TextView) findViewById(R.id.introduceContentCount);
		
		introduceEdit.setHint("请输入一句话介绍");
		introduceEdit.setText(introduce);
		// The watcher is attached after setText, so the initial text does not trigger it and the
		// counter is set by hand below.
		introduceEdit.addTextChangedListener(textWatcher);
		CharSequence text = introduceEdit.getText();
		// Puts the cursor at the end of the prefilled text.
		if (text instanceof Spannable) {
	        Spannable spanText = (Spannable) text;
	        Selection.setSelection(spanText, text.length());
		}
		// Shows 50 minus the length, e.g. 53 characters gives -3 and turns red; otherwise the
		// layout's color is kept until the first edit.
		introduceCountText.setText((50 - introduce.length()) + "字");
		if ((50 - introduce.length()) < 0){
			introduceCountText.setTextColor(getResources().getColorStateList(R.color.red));
		}
	}
	
	private void initHeader(){
		setContentViewAndInitTitle(mToolbarTitleText, R.layout.v40_my_base_introduce, 0, true, "", 0, null, null);
		TextView rightText = findViewById(R.id.rightText);
		rightText.setText(getResources().getString(R.string.save));
		rightText.setVisibility(View.VISIBLE);
		ImageView rightImg = findViewById(R.id.rightImg);
		rightImg.setVisibility(View.VISIBLE);
		rightImg.setImageDrawable(ContextCompat.getDrawable(V40MyBaseIntroduceActivity.this, R.drawable.v40_save_icon));
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) introduceEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
				// Hides the soft keyboard before the dialog or progress indicator appears.
				if (imm.isActive()){
					imm.hideSoftInputFromWindow(introduceEdit.getApplicationWindowToken(), 0);
				}
				
				// Exactly 50 characters is accepted; the check uses the introduce value the
				// watcher keeps updated.
				if (introduce.length() > 50){
					showDialog("一句话简介不能超过50字");
				}else{
					showProgressLoading("正在提交...");
					
					Map<String, Object> map1 = new HashMap<>();
					map1.put("c", "my");
					map1.put("m", "myInfoIntroduce");
					map1.put("introduce", introduce);
					NetWorkUtils.post("", map1, new MvcDefaultAnotherAjaxCallBackString(V40MyBaseIntroduceActivity.this) {
						public void success(String body) {
							showToastFinish("一句话简介修改成功");
						}
						public void hitLoading() {
							disProgressLoading();
						}
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							disProgressLoading();
							showToast("网络连接失败");
						}
					});
				}
			}
		});
	}
	
	/**
	 * Recomputes the counter on every change and switches its color to red below zero and gray at
	 * zero or above.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			introduce = s.toString();
			introduceCountText.setText((50 - introduce.length()) + "字");
			if ((50 - introduce.length()) < 0){
				introduceCountText.setTextColor(getResources().getColorStateList(R.color.red));
			}else{
				introduceCountText.setTextColor(getResources().getColorStateList(R.color.gray));
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
}
