/*
 * Lets the user edit the remark text, prefilled from the "remark" extra. It reuses the
 * configuration screen's layout and its configureEdit field. Save returns the edited text under
 * "remark" with RESULT_OK and finishes. Back keeps the preset RESULT_CANCELED, leaving the
 * caller's remark unchanged.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class DiscoveryYancheAddRemarkActivity extends V40ObvaVo168Activity {
    private EditText remarkEdit;
	
	private String remark;
	
	private Intent intent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);  
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.discovery_yanche_add_configure);   
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		intent = getIntent();
		setResult(RESULT_CANCELED, intent); 
		remark = intent.getExtras().getString("remark");
		
		showTitle("补充说明");
		showBackButton();
		
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE); 
		rightButton.setText("保存");
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// remarkEdit is assigned further down in onCreate, before any click can happen.
				intent.putExtra("remark", remarkEdit.getText().toString());  
				setResult(RESULT_OK, intent); 
				finish();  
			}
		});
		
		remarkEdit = (EditText) findViewById(R.id.configureEdit);
		remarkEdit.setHint("重点检查部分，如外观、内饰、配置、轮胎、随车工具等...");
		remarkEdit.setText(remark);
		// Places the cursor after the prefilled text so typing continues at the end.
		CharSequence text = remarkEdit.getText();
		if (text instanceof Spannable) {  
			Spannable spanText = (Spannable) text;  
			Selection.setSelection(spanText, text.length());   
		}
	}
	


}
