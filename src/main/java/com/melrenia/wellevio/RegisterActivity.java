/*
 * Entry screen for user sign-up: its one button starts Register1Activity with type 1. It closes
 * itself when it comes back into view after the shared global flag says registration finished.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class RegisterActivity extends V40ObvaVo168Activity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.register);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        
        showTitle("用户注册");
        showBackButton();
        
        Button personButton = (Button) findViewById(R.id.person);
        personButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this, Register1Activity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
        });
    }
	
	@Override 
	protected void onResume() { 
		// The flag is cleared before finishing so a later RegisterActivity is not closed on its
		// first resume.
		if (global.getIsFinishRegister()) {
			global.setIsFinishRegister(false);
			finish();
		}
        super.onResume();
    }
}
