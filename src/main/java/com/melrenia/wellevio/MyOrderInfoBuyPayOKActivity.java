/*
 * Shows a fixed confirmation after the deposit is paid: it sets the title, fills the ok title,
 * text and button from constant strings, and the button just closes the screen.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class MyOrderInfoBuyPayOKActivity extends V40ObvaVo168Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.setContentView(R.layout.my_order_info_buy_pay_ok);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		showTitle("付款");
		showBackButton();

		TextView okTitle = (TextView) findViewById(R.id.okTitle);
		okTitle.setText("支付成功！");
		TextView okContent = (TextView) findViewById(R.id.okContent);
		okContent.setText("已将定金支付至168暂时保管，请自行联系卖家提车或者发车");
		Button okButton = (Button) findViewById(R.id.okButton);
		okButton.setText("确认");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() runs without setResult, so a caller waiting for a result gets the
				// default RESULT_CANCELED.
				finish();
			}
		});

	}
	
}
