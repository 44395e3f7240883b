/*
 * Offers two find-car options and returns the choice to the caller. Tapping the first option
 * returns type "1" and the second returns type "2", both with RESULT_OK. Tapping the finish text
 * closes the screen with the preset RESULT_CANCELED.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class FindCarChoiceActivity extends V40ObvaVo168Activity {

	private Intent intent;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.findcar_choice);

		intent = this.getIntent();
		// Defaults to cancelled, so Back or the finish text reports no choice.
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
		itemText1.setText("订金寻车");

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
		itemText2.setText("普通寻车");

		TextView finishText = (TextView) findViewById(R.id.finishText);
		finishText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The result is left unchanged, so the caller receives RESULT_CANCELED with no
				// "type" extra.
				finish();
			}
		});
	}

}
