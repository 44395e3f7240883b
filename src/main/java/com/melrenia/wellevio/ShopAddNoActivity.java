/*
 * Shows a fixed page with three contact routes: a button opening an in-app web page with an
 * explanation, one opening a chat with user id "1", and one asking for confirmation before placing
 * a call to the service number. Nothing here returns a result to the caller.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.obvavo.permissions.PermissionCheckUtil;

public class ShopAddNoActivity extends V40ObvaVo168Activity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.shop_add_no);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        
        showTitle("车商城车源");
        showBackButton();
        
        Button noLink = (Button) findViewById(R.id.noLink);
        noLink.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// WebActivity receives both its title and the page address through extras.
				Intent intent = new Intent(ShopAddNoActivity.this, WebActivity.class);
				intent.putExtra("title", "车商城交易说明");
				intent.putExtra("url", "http://www.carmall.example/m/v30html/shop.html");
				startActivity(intent);
			}
        });
	    
        Button smsButton = (Button) findViewById(R.id.smsButton);
        smsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShopAddNoActivity.this, MessageChattingActivity.class);
				// The uid is passed as the String "1", so the receiving screen has to read it as a
				// string extra.
				intent.putExtra("uid", "1");
				startActivity(intent);
			}
        });
        
        Button telButton = (Button) findViewById(R.id.telButton);
        telButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog text comes from the same string resource used elsewhere for the
				// service line.
				AlertDialog.Builder builder = new AlertDialog.Builder(ShopAddNoActivity.this);
				builder.setTitle("拨打电话");
				builder.setMessage(R.string.service_phone_button);
				// Not cancelable, so Back or an outside tap cannot dismiss it; one of the two
				// buttons must be pressed.
				builder.setCancelable(false);
				builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					@Override
					public void onClick (DialogInterface dialog, int id) {
						// ACTION_CALL dials without opening the dialer and needs the CALL_PHONE
						// permission, which is asked for first.
						PermissionCheckUtil.checkSystemCallPhoneAndStart(ShopAddNoActivity.this, "4000-123-456");
					}
				});
				// The empty handler is enough, as the dialog closes itself when either button is
				// pressed.
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick (DialogInterface dialog, int which) {
						
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
        });
    }
}
