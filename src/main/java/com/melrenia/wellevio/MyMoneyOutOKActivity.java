/*
 * Confirmation screen for a submitted withdrawal. It sets the custom title, fills fixed labels,
 * shows the "money", "time1" and "time2" strings from the launching Intent's extras, and closes
 * itself when the confirm button is tapped.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class MyMoneyOutOKActivity extends V40ObvaVo168Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.my_money_out_ok);
		// 自定义标题栏
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		///////////////////////////////////////////////////////////////////////////////
		// 自定义按钮事件
		///////////////////////////////////////////////////////////////////////////////
		// TITLE
		showTitle("提现");
		showBackButton();
		///////////////////////////////////////////////////////////////////////////////
		// 加载
		///////////////////////////////////////////////////////////////////////////////
		TextView titleText1 = (TextView) findViewById(R.id.titleText1);
		titleText1.setText("提现申请已成功提交");
		
		TextView titleText2 = (TextView) findViewById(R.id.titleText2);
		titleText2.setText("提现金额：");
		
		TextView moneyText = (TextView) findViewById(R.id.moneyText);
		// getExtras() must be non-null, so the caller has to pass extras; a missing key returns
		// null, which the TextView shows as empty text.
		moneyText.setText(getIntent().getExtras().getString("money"));
		
		TextView itemContent1 = (TextView) findViewById(R.id.itemContent1);
		itemContent1.setText(getIntent().getExtras().getString("time1"));
		
		TextView itemContent2 = (TextView) findViewById(R.id.itemContent2);
		itemContent2.setText(getIntent().getExtras().getString("time2"));
		// 【确认】
		Button okButton = (Button) findViewById(R.id.okButton);
		okButton.setText("确认");
		okButton.setOnClickListener(new View.OnClickListener(){
			@Override public void onClick(View arg0) {
				// finish() returns to whichever screen lies below this one in the back stack.
				finish();
			}
        });
	}
}
