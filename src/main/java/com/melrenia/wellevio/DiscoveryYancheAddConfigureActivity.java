/*
 * Lets the user edit the configuration text, prefilled from the "configure" extra. Save returns
 * the edited text under "configure" with RESULT_OK and finishes. Back keeps the preset
 * RESULT_CANCELED, so the caller keeps its old value.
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

public class DiscoveryYancheAddConfigureActivity extends V40ObvaVo168Activity {
    private EditText configureEdit;
	
	private String configure;
	
	private Intent intent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);  
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.discovery_yanche_add_configure);   
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		intent = getIntent();
		setResult(RESULT_CANCELED, intent); 
		configure = intent.getExtras().getString("configure");
		
		showTitle("配置");
		showBackButton();
		
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE); 
		rightButton.setText("保存");
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// configureEdit is assigned further down in onCreate, before any click can happen.
				intent.putExtra("configure", configureEdit.getText().toString());  
				setResult(RESULT_OK, intent); 
				finish();  
			}
		});
		
		configureEdit = (EditText) findViewById(R.id.configureEdit);
		configureEdit.setHint("请输入配置");
		configureEdit.setText(configure);
		// Places the cursor after the prefilled text so typing continues at the end.
		CharSequence text = configureEdit.getText();
		if (text instanceof Spannable) {  
			Spannable spanText = (Spannable) text;  
			Selection.setSelection(spanText, text.length());   
		}
	}
	


}
