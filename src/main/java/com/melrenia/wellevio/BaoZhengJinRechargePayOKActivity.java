/*
 * Shows a fixed payment-success screen under a custom title bar; its single confirm button closes
 * the activity and returns to whichever screen launched it.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class BaoZhengJinRechargePayOKActivity extends V40ObvaVo168Activity {					//付款成功
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The custom title feature has to be requested before setContentView, and its layout can
	    // only be set with setFeatureInt afterwards; requesting a feature after the content is set
	    // makes the framework throw.
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.my_order_info_buy_pay_ok);
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
	    
	    showTitle("付款");
        showBackButton();
        
        TextView title=(TextView)findViewById(R.id.okTitle); 
        title.setText("支付成功！");
        Button okButton=(Button)findViewById(R.id.okButton);
        okButton.setText("确认");
        okButton.setOnClickListener(new OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			finish();
    		}
    	});
	}
}
