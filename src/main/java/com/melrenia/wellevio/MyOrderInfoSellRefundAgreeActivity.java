/*
 * Screen where a seller agrees to refund an order. On creation it reads the order id from the
 * launching intent and loads the deposit and refund amounts from the server. The user then
 * requests an SMS code and submits it together with the refund amount. Every server reply is read
 * the same way: field "s" equal to 0 logs out, 1 shows message "c", and any other value counts as
 * success. The refund posted on submit is the value stored by the most recent successful load in
 * initView. A TimeCount countdown locks the code button after a code is sent, and onDestroy
 * cancels it.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderInfoSellRefundAgreeActivity extends V40ObvaVo168Activity{
	
	private Intent intent;
	
	private String oid;
	
	/**
	 * Both hold the server's strings from the last successful info load and stay empty until then;
	 * refund is posted unchanged by the submit button, so submitting before a load sends an empty
	 * amount.
	 */
	private String penny="";
	private String refund="";
	
	private TextView pennyLabel; // 定金
	private TextView refundLabel; // 退款
	
	private ProgressBar progressBar;
	private RelativeLayout layout_content; // 内容页
	private PullToRefreshScrollView mPullRefreshScrollView;
	
	private Button submitButton;
	
	private EditText codeEditText;
	
	// 获取验证码按钮及倒计时
	private Button reGetCodeButton;
	/**
	 * Created anew on each successful code request and null before the first one, which is why
	 * onDestroy checks it.
	 */
	private TimeCount time;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.my_order_info_refund_agree);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		intent=getIntent();
		// The result defaults to canceled so that leaving by back reports no change; only a
		// successful refund switches it to RESULT_OK.
		setResult(RESULT_CANCELED,intent);
		// An "oid" extra is required; getExtras() returns null when the intent carries no extras,
		// so a launch without extras throws here.
		oid=intent.getExtras().getString("oid");
		
		showTitle("同意退款");
		showBackButton();
		
		progressBar=(ProgressBar)findViewById(R.id.progressBar);
		// The spinner shows and the content stays hidden until the first load callback swaps them.
		progressBar.setVisibility(View.VISIBLE);
		
		// 下拉刷新
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView1);
		// Pull-to-refresh reruns the same load; both of its callbacks call onRefreshComplete to
		// stop the indicator.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				initView();
			}
		});
		layout_content=(RelativeLayout)findViewById(R.id.layout_content);
		layout_content.setVisibility(View.GONE);
		
		((TextView)findViewById(R.id.infoText)).setText("同意退款，系统将会把退款金退还给买家");
		((TextView)findViewById(R.id.pennyText)).setText("定金金额");
		((TextView)findViewById(R.id.refundText)).setText("退款金额");
		((TextView)findViewById(R.id.servicePhoneText)).setText(R.string.service_phone_text);
		
		Button servicePhone=(Button)findViewById(R.id.servicePhone);
		servicePhone.setText(R.string.service_phone_button);
		servicePhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MyOrderInfoSellRefundAgreeActivity.this);
				builder.setTitle("拨打电话");
				builder.setMessage(R.string.service_phone_button);
				builder.setCancelable(false);
				builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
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
		
		pennyLabel=(TextView)findViewById(R.id.penny);
		refundLabel=(TextView)findViewById(R.id.refund);
		
		// 获取短信验证码按钮
		reGetCodeButton=(Button)findViewById(R.id.reGetCode);
		reGetCodeButton.setText("获取验证码");
    	reGetCodeButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				showLoading("正在提交...");

				AjaxParams params = new AjaxParams();
				params.put("type", "6");
				
				HTTPUtils.post("my&m=myPayVerify", params,new AjaxCallBack<String>() {
					public void onSuccess(String t) {
						hideLoading();
						try {
							JSONObject jsonData = new JSONObject(t);
							if(jsonData.getInt("s")==0){
								logout();
							}else if(jsonData.getInt("s")==1){
								showDialog(jsonData.getString("c"));
							}else{
								reGetCodeButton.setText("60秒后可重新获取");
								reGetCodeButton.setBackgroundResource(R.color.button_gray);
								reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.button_gray_text));
								// The button stays disabled until TimeCount.onFinish enables it
								// again, which prevents overlapping code requests during the
								// countdown.
								reGetCodeButton.setClickable(false);
								// 验证码倒计时
								time = new TimeCount(60000, 1000);
								time.start();
								showDialog(jsonData.getString("c"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						hideLoading();
						showToast("网络连接失败");
					}
				});
			}
		});
    	
    	// 输入验证码
    	codeEditText=(EditText) findViewById(R.id.code);
    	codeEditText.setHint("输入短信验证码");
    	
    	// 提交验证码按钮
    	submitButton=(Button)findViewById(R.id.checkCode);
    	submitButton.setText("确认退款");
    	submitButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Only emptiness is checked, so a code made only of spaces is still sent.
				if(codeEditText.getText().toString().length()>0){
					InputMethodManager imm = (InputMethodManager) codeEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					// The soft keyboard is hidden first so it does not cover the loading overlay
					// or the result dialog.
					if(imm.isActive()){
						imm.hideSoftInputFromWindow(codeEditText.getApplicationWindowToken(), 0);
					}
					
					showLoading("正在提交...");

					AjaxParams params = new AjaxParams();
					params.put("oid", oid);
					params.put("refund", refund);
					params.put("verify", codeEditText.getText().toString());
					
					HTTPUtils.post("discovery&m=pennyAgreeRefund", params,new AjaxCallBack<String>() {
						public void onSuccess(String t) {
							hideLoading();
							try {
								JSONObject jsonData = new JSONObject(t);
								if(jsonData.getInt("s")==0){
									logout();
								}else if(jsonData.getInt("s")==1){
									showDialog(jsonData.getString("c"));
								}else{
									// The result is set before showDialogFinish so the caller
									// receives RESULT_OK when this screen closes.
									setResult(RESULT_OK,intent);
									showDialogFinish(jsonData.getString("c"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							hideLoading();
							showToast("网络连接失败");
						}
					});
				}else{
					showDialog("请输入短信验证码");
				}
			}
		});
		
		initView();
	}
	
	private void initView(){
		AjaxParams params = new AjaxParams();
		params.put("oid", oid);
		HTTPUtils.post("discovery&m=pennyAgreeRefundInfo", params,new AjaxCallBack<String>() {
			public void onSuccess(String t) {
				// Both callbacks reveal the content and stop the refresh whatever the outcome, so
				// a failed load still shows the layout with the previous or empty amounts.
				layout_content.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				mPullRefreshScrollView.onRefreshComplete();
				try {
					JSONObject jsonData = new JSONObject(t);
					if(jsonData.getInt("s")==0){
						logout();
					}else if(jsonData.getInt("s")==1){
						showDialog(jsonData.getString("c"));
					}else{
						penny=jsonData.getString("penny");
						refund=jsonData.getString("refund");
						pennyLabel.setText(penny+"元");
						refundLabel.setText(refund+"元");
						// Clears any typed code after each successful reload.
						codeEditText.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				layout_content.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				mPullRefreshScrollView.onRefreshComplete();
				showToast("网络连接失败");
			}
		});
	}
	
	@Override
	public void onDestroy() {
		// Stops the countdown so its ticks do not update the button after the activity is
		// destroyed.
		if(time!=null){
			time.cancel();
		}
		super.onDestroy();
	}
	
	// 验证码倒计时
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			reGetCodeButton.setText("重新获取验证码");
			reGetCodeButton.setBackgroundResource(R.color.button_green);
			reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.white));
			reGetCodeButton.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59400 ms remaining shows as 59.
			reGetCodeButton.setText(millisUntilFinished / 1000+"秒后可重新获取");
			reGetCodeButton.setBackgroundResource(R.color.button_gray);
			reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.button_gray_text));
			reGetCodeButton.setClickable(false);
		}
	}
	
}
