/*
 * Shows a buyer's requirement and collects the seller's "close match" text, then returns it to the
 * caller. The header and the prefilled text come from the launch intent's extras. A TextWatcher
 * mirrors the edit field into content. The submit button refuses empty text; otherwise it returns
 * the text with the position and tag extras echoed back.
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

public class JingJiaPublishJieJinActivity extends V40ObvaVo168Activity{
	private EditText contentEdit;
	private Intent intent;
	private String content="";


	@Override                                                                                                          
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to run before setContentView, and the custom title
		// layout can only be set with setFeatureInt after the content view exists, so these three
		// calls must stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.jing_jia_publish_jiejin);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		
		intent = getIntent();
		// The launch intent is returned as canceled unless submit succeeds, so leaving by back
		// gives the caller RESULT_CANCELED.
		setResult(RESULT_CANCELED, intent);
		showTitle("接近匹配");
		showBackButton();
		
		TextView itemTitle = findViewById(R.id.itemTitle);
		itemTitle.setText("买家需求：");
		TextView itemContent = findViewById(R.id.itemContent);
		itemContent.setText(intent.getExtras().getString("title") + ":" + intent.getExtras().getString("content"));
		TextView itemTitle2 = findViewById(R.id.itemTitle2);
		itemTitle2.setText("若您与买家的需求十分接近，请写下接近匹配的内容");
		
		contentEdit = findViewById(R.id.itemEdit);
		// content is seeded from content2 so that submitting the prefilled text unchanged passes
		// the empty check; after this, textWatcher keeps content equal to the field.
		content = intent.getExtras().getString("content2");
		contentEdit.setText(intent.getExtras().getString("content2"));
		contentEdit.addTextChangedListener(textWatcher);
		
		Button itemButton = findViewById(R.id.itemButton);
		itemButton.setText("确认提交");
		itemButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(content.equals("")){
					showDialog("请输入内容");
				}else{
					// position and tag are copied back unchanged from the incoming extras and
					// returned alongside the edited content.
					intent.putExtra("position", intent.getExtras().getInt("position"));
					intent.putExtra("tag", intent.getExtras().getString("tag"));
					intent.putExtra("content", content);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			content = s.toString();
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
}
