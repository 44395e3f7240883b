/*
 * Edits one free-text value and returns it to the caller in the content extra. The caller supplies
 * a title, a hint and a character limit, count. The text watcher keeps the content field and a
 * remaining-characters counter in step with the edit box. The save button checks content against
 * the limit before finishing with RESULT_OK.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class CustomActivity extends V40ObvaVo168Activity {
	private String title, hint;
	/**
	 * Character limit; a value of 0 or less disables both the counter and the length check on
	 * save.
	 */
	private int count;
	/**
	 * Starts empty so that pressing save before typing shows the prompt; only the text watcher
	 * updates it.
	 */
	private String content = "";
	private EditText contentEdit;
	private TextView contentCountText;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.custom);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		this.intent = getIntent();
		// A canceled result still carries an empty content extra, so whoever reads the result
		// always finds the key.
		this.intent.putExtra("content", "");
		setResult(RESULT_CANCELED, this.intent);
		
		title = this.intent.getExtras().getString("title");
		hint = this.intent.getExtras().getString("hint");
		count = this.intent.getExtras().getInt("count");
		
		showTitle("自定义"+this.title);
		showBackButton();
		
		Button rightButton = (Button)findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("保存");
		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(content.equals("")){
            		showDialog("请输入自定义"+title);
            	}else if(count > 0 && content.length() > count){
            		showDialog("自定义"+title+"不能超过"+count+"字");
            	}else{
            		intent.putExtra("content", content);
					setResult(RESULT_OK, intent);
					finish();
            	}
			}
		});
		
		
		contentEdit = (EditText)findViewById(R.id.customContent);
		contentEdit.setHint(hint);
		contentEdit.addTextChangedListener(textWatcher);
		contentCountText = (TextView)findViewById(R.id.customContentCount);
		if(count > 0){
			contentCountText.setText(count+"字");
		}
	}
	
	/**
	 * Created with the instance, so it already exists when onCreate attaches it to the edit box.
	 */
	private TextWatcher textWatcher = new TextWatcher(){

		public void afterTextChanged(Editable s) {
			
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			content = s.toString();
			// CustomActivity.this.count is needed here because the count parameter of this method
			// hides the field.
			if(CustomActivity.this.count > 0){
				contentCountText.setText(CustomActivity.this.count-content.length()+"字");
				if(CustomActivity.this.count-content.length() < 0){
					contentCountText.setTextColor(getResources().getColorStateList(R.color.red));
				}else{
					contentCountText.setTextColor(getResources().getColorStateList(R.color.gray));
				}
			}
		}
	};
}
