/*
 * Lets the user edit an arrival-time text, prefilled from the "arrivaltime" extra, and returns the
 * trimmed text under "content" when save is tapped.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class PublishCarPickArrivaltimeActivity extends V40ObvaVo168Activity {
	private String arrivaltime;
	private String custom;
	private EditText customEditText;
	private Intent intent;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.publish_car_pick_arrivaltime);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		intent = this.getIntent();
		// Defaulting to RESULT_CANCELED means that leaving through back reports no change; only
		// the save handler switches the result to RESULT_OK.
		setResult(RESULT_CANCELED, intent);

		arrivaltime = intent.getExtras().getString("arrivaltime");

		showTitle("到港时间");
		showBackButton();

		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("保存");
		rightButton.setOnClickListener(new rightButtonOnClickListener());

		customEditText = (EditText) findViewById(R.id.custom);
		customEditText.setHint("请输入到港时间");

		customEditText.setText(arrivaltime);
	}

	class rightButtonOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// The text is trimmed, so input of only spaces comes back as an empty string. The
			// intent that brought the extras carries the result back.
			custom = customEditText.getText().toString().trim();

			intent.putExtra("content", custom);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
