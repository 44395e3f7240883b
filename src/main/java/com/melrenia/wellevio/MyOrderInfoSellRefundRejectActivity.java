/*
 * Static screen shown when a seller rejects a refund: it shows a notice to settle the matter with
 * the buyer first and then contact support, plus a button that, after confirmation in a dialog,
 * places a phone call; it makes no network request and sets no result.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class MyOrderInfoSellRefundRejectActivity extends V40ObvaVo168Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.my_order_info_refund_reject);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		showTitle("拒绝退款");
		showBackButton();
		
		((TextView)findViewById(R.id.itemTitle)).setText("提示");
		((TextView)findViewById(R.id.itemContent)).setText("如对退款有异议，请先与买家协商一致，若仍不能解决，请联系客服");
		
		Button servicePhone=(Button)findViewById(R.id.servicePhone);
		servicePhone.setText("4000-000-000");
		servicePhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MyOrderInfoSellRefundRejectActivity.this);
				builder.setTitle("拨打电话");
				builder.setMessage("4000-000-000");
				// With cancelable off, neither back nor an outside touch closes the dialog; only
				// the call or cancel button does.
				builder.setCancelable(false);
				builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// ACTION_CALL dials at once instead of opening the dialer, which Android
						// allows only with the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000-000-000"));
						startActivity(intent);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}
}
