/*
 * Shows a fixed payment-confirmation screen under a custom title bar. onCreate fills in the title,
 * message and button texts, and the confirm button only calls finish(), which returns to the
 * screen that started it.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class PennyFindCarPayOKActivity extends V40ObvaVo168Activity{

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The custom-title feature has to be requested before setContentView, and the title layout
		// can only be set after it. Reordering these calls breaks the title bar.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.my_order_info_buy_pay_ok);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		showTitle("付款");
		showBackButton();
        
		TextView okTitle = (TextView) findViewById(R.id.okTitle);
		okTitle.setText("支付成功！");
		
		TextView okContent = (TextView) findViewById(R.id.okContent);
		okContent.setText("订金已支付至168暂时保管！");
		
		Button okButton = (Button) findViewById(R.id.okButton);
		okButton.setText("确认");
		okButton.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
