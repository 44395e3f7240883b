/*
 * Shows a fixed payment-success screen with a custom title bar, a set message and a confirm button
 * that closes the screen.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class EntrustPayOKActivity extends V40ObvaVo168Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The custom title feature must be requested before setContentView, and the title layout
		// can only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.my_order_info_buy_pay_ok);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		showTitle("付款");
    	showBackButton();
    	
    	TextView okTitle = (TextView) findViewById(R.id.okTitle);
    	okTitle.setText("支付成功！");
    	TextView okContent = (TextView) findViewById(R.id.okContent);
    	okContent.setText("意向金已支付至168暂时保管，您的委托找车已成功发布！");
    	
    	Button okButton = (Button) findViewById(R.id.okButton);
    	okButton.setText("确认");
    	// Confirming just finishes this screen and sets no result.
    	okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
