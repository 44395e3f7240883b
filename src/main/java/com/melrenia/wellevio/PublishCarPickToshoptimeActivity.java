/*
 * Edits the arrival-time text and returns it to the caller. onCreate prefills the field from the
 * "toshoptime" extra, and the Save button's listener reads the field back and sends it as
 * "content" with RESULT_OK. The shared layout's four extra text views are hidden.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class PublishCarPickToshoptimeActivity extends V40ObvaVo168Activity {

	private Intent intent;
	private EditText customEditText;
	private String toshoptime;
	private String custom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.publish_car_pick_arrivaltime);

		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		intent = this.getIntent();
		// RESULT_CANCELED is the default, so the back button returns no content and the caller
		// keeps its old value.
		setResult(RESULT_CANCELED, intent);
		toshoptime = intent.getExtras().getString("toshoptime");

		showTitle("到店时间");
		showBackButton();

		Button rightButton = (Button) this.findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("保存");
		rightButton.setOnClickListener(new rightButtonOnClickListener());

		customEditText = (EditText) this.findViewById(R.id.custom);
		customEditText.setHint("请输入到店时间");
		customEditText.setText(toshoptime);

		TextView customContent = (TextView) findViewById(R.id.customContent);
		TextView customContent1 = (TextView) findViewById(R.id.customContent1);
		TextView customContent2 = (TextView) findViewById(R.id.customContent2);
		TextView customContent3 = (TextView) findViewById(R.id.customContent3);
		// All four description labels of the shared layout are hidden, leaving only the input
		// field.
		customContent.setVisibility(View.GONE);
		customContent1.setVisibility(View.GONE);
		customContent2.setVisibility(View.GONE);
		customContent3.setVisibility(View.GONE);
	}

	class rightButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Surrounding whitespace is trimmed. An empty or blank field still returns RESULT_OK
			// with content "", so the caller gets an explicit empty value rather than a cancel.
			custom = customEditText.getText().toString().trim();

			intent.putExtra("content", custom);

			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
