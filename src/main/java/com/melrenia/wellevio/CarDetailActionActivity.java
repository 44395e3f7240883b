/*
 * Presents an action menu and reports the chosen action to the caller through the result intent's
 * action extra: 0 from the left button, 1 for 收藏, 2 for 分享 and 3 for 举报. Touching the content text
 * area closes the menu with the preset RESULT_CANCELED instead.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

@SuppressLint("ClickableViewAccessibility")
public class CarDetailActionActivity extends V40ObvaVo168Activity {
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    setContentView(R.layout.car_detail_action);
	    
	    intent = getIntent();  
	    // Preset so that Back, or a touch on contentText, yields RESULT_CANCELED.
	    setResult(RESULT_CANCELED,intent);
	    
	    Button leftButton=(Button) findViewById(R.id.leftButton); 
	    leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left button returns RESULT_OK with action 0, which the caller can tell apart
				// from a cancel.
				intent.putExtra("action",0);
				setResult(RESULT_OK,intent);
				 finish();
			}
		});
	    
	    TextView contentText =(TextView) findViewById(R.id.contentText);
	    contentText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {                      
                finish();
                // finish runs on the first touch event received, so a press closes the screen
                // without waiting for release; returning false leaves the event unconsumed.
                return false;
            }
		});
	    
	    TextView orderText1 =(TextView) findViewById(R.id.orderText1);
	    orderText1.setText("收藏");
	    Button orderButton1 = (Button) findViewById(R.id.orderButton1);
		orderButton1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				intent.putExtra("action",1);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		
		TextView orderText2 =(TextView) findViewById(R.id.orderText2);
		orderText2.setText("分享");
	    Button orderButton2 = (Button) findViewById(R.id.orderButton2);
	    orderButton2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				intent.putExtra("action",2);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	    
	    TextView orderText3 =(TextView) findViewById(R.id.orderText3);
	    orderText3.setText("举报");
	    Button orderButton3 = (Button) findViewById(R.id.orderButton3);
	    orderButton3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				intent.putExtra("action",3);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}
}
