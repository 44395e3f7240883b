/*
 * Shows a fixed payment-success message under the shared custom title bar; its single confirm
 * button just finishes the activity and passes no data back to the caller.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class FindCarPayOKActivity extends V40ObvaVo168Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView or Android throws; setFeatureInt below then fills the
		// title bar with the title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.my_order_info_buy_pay_ok);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		showTitle("付款");
		showBackButton();
		
		((TextView)findViewById(R.id.okTitle)).setText("支付成功！");
		((TextView)findViewById(R.id.okContent)).setText("您的诚意金已支付至168暂时保管！");
		
		Button okButton = (Button)findViewById(R.id.okButton);
		okButton.setText("确认");
		okButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
