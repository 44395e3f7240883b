/*
 * Shows the personal bail screen, with one row to pay bail and one row to withdraw it. The bail
 * amount arrives as the "bail" extra from the wallet list. On the first visit the explanation page
 * opens automatically, and a stored flag stops it from opening again. A successful payment closes
 * this screen through onActivityResult.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class MyMoneyBaoZhengJinActivity extends V40ObvaVo168Activity {
	
	private ProgressBar progressBar;
	
	private RelativeLayout layout_1;
	private RelativeLayout layout_2;
	
	private String bail = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.my_money_baozhengjin);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		Bundle bundle = getIntent().getExtras();
		// Read once here, and used both for the zero check on withdraw and to forward to the
		// explanation page.
		bail = bundle.getString("bail");
		
		showTitle("个人保证金");
		showBackButton();
		
		Button rightButton = (Button)findViewById(R.id.rightButton);
		rightButton.setText("说明");
		rightButton.setVisibility(Button.VISIBLE);
		rightButton.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyMoneyBaoZhengJinActivity.this,MyMoneyBaoZhengJinRechargeActivity.class);
				intent.putExtra("bail", bail);
				startActivity(intent);
			}
		});
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(ProgressBar.VISIBLE);
		
		// 首次进入时自动打开说明页面
		SharedPreferences pre = getSharedPreferences("baozhengjin_shuoming", MODE_PRIVATE);
		String status = pre.getString("num", "");
		if(status.equals("")){
			Intent intent = new Intent(this,MyMoneyBaoZhengJinRechargeActivity.class);
			intent.putExtra("bail", bail);
			startActivity(intent);
			SharedPreferences.Editor editor = pre.edit();
			editor.putString("num", "1");
			editor.commit();
		}
		
		//显示item
		layout_1 = (RelativeLayout)findViewById(R.id.layout_1);
		layout_1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyMoneyBaoZhengJinActivity.this,BaoZhengJinRechargePayActivity.class);
				// Request code 1 ties this launch to the check in onActivityResult.
				startActivityForResult(intent,1);
			}
		});
		TextView contentText = (TextView)findViewById(R.id.itemContent);
		contentText.setText("充值保证金");
		
		layout_2 = (RelativeLayout)findViewById(R.id.layout_2);
		layout_2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Withdraw is refused only when bail is exactly "0". Any other text, including
				// empty, opens the withdraw screen.
				if(bail.equals("0")){
					showDialog("保证金为0，不能提现");
				}else{
					Intent intent = new Intent(MyMoneyBaoZhengJinActivity.this,MyMoneyOutBailActivity.class);
					startActivity(intent);
				}
			}
		});
		TextView contentText2 = (TextView)findViewById(R.id.itemContent2);
		contentText2.setText("提现保证金");
		
		// All setup here is synchronous, so the spinner is hidden again before the screen is first
		// drawn.
		progressBar.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 保证金充值页面成功返回
		if (resultCode == RESULT_OK && requestCode == 1) {
			finish();
		}
	}
}
