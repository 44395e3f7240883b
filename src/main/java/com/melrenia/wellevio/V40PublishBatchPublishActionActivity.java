/*
 * A small menu screen that reports the chosen option to its caller as an integer "action" extra on
 * the result intent. The left button returns 0, and the three rows labelled in code return 1, 2
 * and 3 after logging a tracking event. Each choice sets RESULT_OK and finishes the screen.
 * Touching finishText closes the menu without a choice.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.events.CheEventTracker;

public class V40PublishBatchPublishActionActivity extends V40ObvaVo168Activity {

	private RelativeLayout layout_1;
	private Intent intent;
	private RelativeLayout layout_2;
	private RelativeLayout layout_3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.v40_publish_batch_publish_action);
		
		// The result reuses the launching intent, so any extras the caller sent come back
		// alongside action.
		intent = this.getIntent();
		// Set first so that leaving through finishText or the back key reports RESULT_CANCELED;
		// every option handler overwrites it with RESULT_OK.
		this.setResult(RESULT_CANCELED, intent);
		
		((Button)this.findViewById(R.id.leftButton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left button is the only choice that records no tracking event.
				intent.putExtra("action", 0);
				V40PublishBatchPublishActionActivity.this.setResult(RESULT_OK, intent);
				V40PublishBatchPublishActionActivity.this.finish();
			}
		});
		
		((TextView)this.findViewById(R.id.finishText)).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch event, even the first press, closes the screen; returning false leaves
				// the event unconsumed.
				V40PublishBatchPublishActionActivity.this.finish();
				return false;
			}
		});
		
		((TextView)this.findViewById(R.id.itemText1)).setText("设置");
		layout_1 = (RelativeLayout)this.findViewById(R.id.layout_1);
		layout_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheEventTracker.onEvent("CH168_APP_FBCY_PLFB_GD_SZ");
				intent.putExtra("action", 1);
				V40PublishBatchPublishActionActivity.this.setResult(RESULT_OK, intent);
				V40PublishBatchPublishActionActivity.this.finish();
			}
		});
		
		((TextView)this.findViewById(R.id.itemText2)).setText("样例");
		layout_2 = (RelativeLayout)this.findViewById(R.id.layout_2);
		layout_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheEventTracker.onEvent("CH168_APP_FBCY_PLFB_GD_YL");
				intent.putExtra("action", 2);
				V40PublishBatchPublishActionActivity.this.setResult(RESULT_OK, intent);
				V40PublishBatchPublishActionActivity.this.finish();
			}
		});
		
		((TextView)this.findViewById(R.id.itemText3)).setText("历史");
		layout_3 = (RelativeLayout)this.findViewById(R.id.layout_3);
		layout_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheEventTracker.onEvent("CH168_APP_FBCY_PLFB_GD_LS");
				intent.putExtra("action", 3);
				V40PublishBatchPublishActionActivity.this.setResult(RESULT_OK, intent);
				V40PublishBatchPublishActionActivity.this.finish();
			}
		});
	}
	
}
