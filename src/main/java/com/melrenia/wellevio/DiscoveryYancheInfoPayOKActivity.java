/*
 * Shows a fixed payment-success message under the custom title bar, and its confirm button just
 * closes the screen.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class DiscoveryYancheInfoPayOKActivity extends V40ObvaVo168Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested before setContentView and the title layout attached after
        // it, as the other screens here do.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.discovery_yanche_info_pay_ok);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        showTitle("付款");
        showBackButton();
        
        TextView okTitle = (TextView) findViewById(R.id.okTitle);
        okTitle.setText("支付成功！");
        
        TextView okContent = (TextView) findViewById(R.id.okContent);
        okContent.setText("验车申请已提交，我们会尽快为您安排验车服务");
        
        Button okButton = (Button) findViewById(R.id.okButton);
        okButton.setText("确认");
        okButton.setOnClickListener(new  OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
    }
}
