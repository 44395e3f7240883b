/*
 * Offers two options, single or batch publishing, and returns the choice to the caller as the
 * "type" extra: "1" for the first row and "2" for the second. The finish text closes the screen
 * without a choice.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

/**
 * 单条发布、批量发布选择栏
 */
public class PublishChoiceActivity extends V40ObvaVo168Activity {

	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_choice);

		intent = this.getIntent();
		// The cancel result is set before any listener exists. Closing through finishText or the
		// back button therefore reports RESULT_CANCELED, and the caller must not expect a "type"
		// extra then.
		setResult(RESULT_CANCELED, intent);

		RelativeLayout layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
		layout_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.putExtra("type", "1");
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		TextView itemText1 = (TextView) findViewById(R.id.itemText1);
		itemText1.setText("单条发布");

		RelativeLayout layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
		layout_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.putExtra("type", "2");
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		TextView itemText2 = (TextView) findViewById(R.id.itemText2);
		itemText2.setText("批量发布");

		TextView finishText = (TextView) findViewById(R.id.finishText);
		finishText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
