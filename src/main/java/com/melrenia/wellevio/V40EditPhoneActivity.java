/*
 * Changes the account's phone number in two requests: a verification code is requested for the new
 * number, then the number, the code and the "pwd" extra are submitted together. At start, isCode
 * asks the server whether a picture check is needed; when its flag is "1", the code button first
 * opens V40Register1InputActivity for a result, and onActivityResult stores picVerify and uuid
 * before requesting the code. Each successful code request starts a 60-second TimeCount that keeps
 * the button disabled; when it runs out, isSecond becomes true and later requests use the voice
 * method. A successful edit shows a dialog whose only button logs the user out.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168ScrollViewActivity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 更换手机号
 *
 */
public class V40EditPhoneActivity extends V40ObvaVo168ScrollViewActivity {
	private EditText phoneEditText, codeEditText;
	private TextView reGetCodeButton;
	private Button submitButton;
	private String phone, verify;
	/**
	 * picVerify and uuid come back from the picture-check screen; isHave holds the server's "t"
	 * flag from isCode, and "1" sends code requests through that screen first.
	 */
	private String picVerify = "", isHave = "", uuid = "";
	/**
	 * Countdown for the resend button, replaced on each successful code request and cancelled in
	 * onDestroy.
	 */
	private TimeCount time;
	/**
	 * Set by TimeCount.onFinish and never reset here, so once one countdown ends every later code
	 * request uses the voice method.
	 */
	private Boolean isSecond = false;
	/**
	 * Taken from the "pwd" extra and sent with both the code request and the final edit.
	 */
	private String pwd = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() is not checked, so the launching intent must carry a "pwd" extra bundle.
		pwd=this.getIntent().getExtras().getString("pwd");
		setContentViewAndInitTitle("更换新手机号", R.layout.v40_forget_01, 0, true, "", 0, null, null);
		
		phoneEditText = (EditText) findViewById(R.id.phoneEditText);
		phoneEditText.setHint("请输入新手机号");

		// 60 000 ms total with 1 000 ms ticks; created here so onDestroy always has a timer to
		// cancel.
		time = new TimeCount(60*1000, 1000);
		
		reGetCodeButton = (TextView) findViewById(R.id.reGetCode);
		reGetCodeButton.setText("获取验证码");
		reGetCodeButton.setClickable(false);
		reGetCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager) phoneEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(phoneEditText.getApplicationWindowToken(), 0);//调用这个隐藏键盘
				}
				
				if(phoneEditText.getText().toString().equals("")){
					showDialog("输入手机号不能为空");
				}else{
					// Flag "1" clears earlier picture-check values and opens that screen with
					// request code 1; any other value, including the empty default while isCode is
					// pending or after it failed, requests the code directly.
					if(isHave.equals("1")){
						uuid="";
						picVerify="";
						Intent intent = new Intent(V40EditPhoneActivity.this, V40Register1InputActivity.class);
						startActivityForResult(intent, 1);
					}else{
						huoquYZM();
					}
				}
			}
		});
		
		codeEditText = (EditText) findViewById(R.id.codeEditText);
		codeEditText.setHint("输入短信验证码");	

		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setText("完成");
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager) phoneEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(phoneEditText.getApplicationWindowToken(), 0);//调用这个隐藏键盘
				}
				
				InputMethodManager imm2 = (InputMethodManager) codeEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm2.isActive()) {
					imm2.hideSoftInputFromWindow(codeEditText.getApplicationWindowToken(), 0);//调用这个隐藏键盘
				}
				
				// The code is checked before the phone, so with both fields empty the user sees
				// the code message.
				if(codeEditText.getText().toString().length() > 0) {
					if(phoneEditText.getText().toString().length() > 0) {
						EditPhoneAction();
					}else{
						showDialog("请输入手机号");
					}
				}else{
					showDialog("请输入短信密码");
				}
			}
		});
		showLoadingDialog();
		// Runs at startup so isHave is known before the user asks for a code; until the reply
		// arrives isHave stays "".
		isCode();
	}
	
	@Override
	public void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	
	public void isCode(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("c", "login");
		params.put("m", "isPicVerify");
		NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40EditPhoneActivity.this) {

			@Override
			public void success(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// Expects a reply shaped like {"l":{"t":"1"}}; a parse failure is only printed
					// and leaves isHave unchanged.
					JSONObject list = json.getJSONObject("l");
					isHave = list.getString("t");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void hitLoading() {
				hideLoadingDialog();
			}

			@Override
			public void onFailure(Throwable error, int enum_outside_http_status_code, String content) {
				hideLoadingDialog();
				showToast("网络连接失败");
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request 1 continues; a cancelled picture check leaves the cleared
		// values and sends nothing.
		if(resultCode == RESULT_OK && requestCode == 1) {
			picVerify = data.getExtras().getString("picVerify");
			uuid = data.getExtras().getString("uuid");
			huoquYZM();
		}
	}
	
	/**
	 * 获取验证码
	 * 
	 */
	private void huoquYZM() {
		showProgressLoading("正在提交...");
		phone = phoneEditText.getText().toString();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("name", phone);
		params.put("c", "user");
		// Both branches send the same name and pwd; only the method differs, "newPhoneVerifyVoice"
		// after a countdown has ended, "newPhoneVerify" before.
		if(isSecond){
			params.put("m", "newPhoneVerifyVoice");
			params.put("pwd", pwd);
		}else{
			params.put("m", "newPhoneVerify");
			params.put("pwd", pwd);
		}
		NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40EditPhoneActivity.this) {

			@Override
			public void success(String response) {
				reGetCodeButton.setText("60秒");
				reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.button_gray_text));
				reGetCodeButton.setClickable(false);
				// Starts a fresh 60-second countdown whose ticks keep the button disabled and
				// whose finish re-enables it for a voice code.
				time = new TimeCount(60*1000, 1000);
				time.start();
				if(isSecond){
					showDialog("车行168稍后会以00000000000 给您拨打电话并告知验证码。");
				}else{
					showDialog("验证码将以短信形式发到您的手机，请注意查收。");
				}
			}

			@Override
			public void hitLoading() {
				disProgressLoading();
			}

			@Override
			public void onFailure(Throwable error, int enum_outside_http_status_code, String content) {
				disProgressLoading();
				showToast("网络连接失败");
			}
		});
	}
	
	/**
	 * 修改手机号
	 */
	public void EditPhoneAction(){
		// Both fields are read again at submit time, so the number sent is whatever the field
		// holds now.
		phone = phoneEditText.getText().toString();
		verify = codeEditText.getText().toString();
		showProgressLoading("正在提交...");

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("c", "user");
		params.put("m", "phoneEdit");
		params.put("name", phone);
		params.put("verify", verify);
		params.put("pwd", pwd);
		NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40EditPhoneActivity.this) {

			@Override
			public void success(String response) {
				AlertDialog.Builder builder = new AlertDialog.Builder(V40EditPhoneActivity.this);
				builder.setTitle("提示");
				builder.setMessage("手机号已修改成功，请重新登录");
				// Not cancelable, so the dialog can only be left through the confirm button, which
				// logs out.
				builder.setCancelable(false);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						logout();
					}
				});
				builder.create().show();
			}

			@Override
			public void hitLoading() {
				disProgressLoading();
			}

			@Override
			public void onFailure(Throwable error, int enum_outside_http_status_code, String content) {
				disProgressLoading();
				showToast("网络连接失败");
			}
		});
	}
	
	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			isSecond = true;
			reGetCodeButton.setText("获取语音验证码");
			reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.button_red));
			reGetCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the fraction, e.g. 45 500 ms left shows "45秒".
			reGetCodeButton.setText(millisUntilFinished / 1000 + "秒");
			reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.font_gray_light_2));
			reGetCodeButton.setClickable(false);
		}
	}
}
