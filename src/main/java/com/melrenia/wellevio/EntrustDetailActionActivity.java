/*
 * Shows an action panel for one entrust entry, built from the "id", "phone", "uid" and "oid"
 * extras. The call option returns the contact data to the caller with RESULT_OK. The transaction
 * option either starts a new guarantee transaction or opens the existing order, depending on
 * whether oid is "0".
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class EntrustDetailActionActivity extends V40ObvaVo168Activity{
	private Intent intent;
	private String id="", phone="",uid="",oid="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.car_entrust_detail_action);
		intent=getIntent();
		// RESULT_CANCELED is the default, so leaving through the background area or the back key
		// reports a cancel.
		this.setResult(RESULT_CANCELED, intent);
		RelativeLayout layout_finish=(RelativeLayout)findViewById(R.id.layout_finish);
		layout_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View is) {
				finish();
			}
		});
		
		id=intent.getExtras().getString("id");
		phone=intent.getExtras().getString("phone");
		uid=intent.getExtras().getString("uid");
		oid=intent.getExtras().getString("oid");
		
		RelativeLayout layout_tel=(RelativeLayout)findViewById(R.id.layout_tel);
		layout_tel.setVisibility(View.GONE);
		layout_tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View is) {
				// Hands phone, id and uid back to the caller, which is expected to act on them.
				Intent intent=new Intent();
				intent.putExtra("phone", phone);
				intent.putExtra("id", id);
				intent.putExtra("uid", uid);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		TextView pennyButton=(TextView)findViewById(R.id.pennyButton);
		// An oid of "0" means no transaction exists yet. Any other value is taken as an order id,
		// and the label says one was already started.
		if(oid.equals("0")){
			pennyButton.setText("发起担保交易");
		}else{
			pennyButton.setText("已发起担保交易,查看");
		}
		
		RelativeLayout layout_penny=(RelativeLayout)findViewById(R.id.layout_penny);
		layout_penny.setVisibility(View.GONE);
		layout_penny.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View is) {
				// Either branch finishes this panel after starting the next screen, so it does not
				// stay on the back stack.
				if(oid.equals("0")){
					//跳转至担保交易页面
					Intent intent = new Intent(EntrustDetailActionActivity.this,CarPennyAddActivity.class);
					intent.putExtra("action", "entrust");
					intent.putExtra("infoId", id);
					startActivity(intent);
					finish();
				}else{
					
					Intent intent=new Intent(EntrustDetailActionActivity.this, MyOrderInfoBuyActivity.class);
					intent.putExtra("oid", oid);
					startActivity(intent);
					finish();
				}
			}
		});
		
		layout_tel.setVisibility(View.VISIBLE);
		layout_penny.setVisibility(View.VISIBLE);
	}
}
