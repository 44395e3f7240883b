/*
 * Password-recovery screen: on open it asks the server whether an image check is needed, and the
 * code button then either opens V40Register1InputActivity or requests a code directly. The
 * image-check result comes back through onActivityResult and feeds the same request method,
 * huoquYZM. After a successful request a 60-second TimeCount locks the button. When the countdown
 * ends, isSecond turns true, so later requests ask for a voice code instead of an SMS. Submit
 * posts the phone and code for checking, and on success hands both to V40Forget2Activity and
 * closes this screen.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168ScrollViewActivity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class V40ForgetActivity extends V40ObvaVo168ScrollViewActivity{
	
	private EditText phoneEditText, codeEditText;
	private Button reGetCodeButton, submitButton;
	private String verify, phone;
	private TimeCount time;
	/**
	 * picVerify and uuid are filled only from the image-check result and are cleared before each
	 * new image check; on the direct path they are sent as empty strings.
	 */
	private String picVerify = "";
	/**
	 * Holds the server's "t" flag from isCode; only "1" routes through the image check, and it
	 * stays "" when the call or parsing fails, which leads to a direct request.
	 */
	private String isHave = "";
	private String uuid = "";

	/**
	 * Set to true only in TimeCount.onFinish and never reset here, so every request after the
	 * first finished countdown uses the voice method.
	 */
	private Boolean isSecond = false;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAndInitTitle("找回密码", R.layout.v40_forget, 0, true, "", 0, null, null);
		
		phoneEditText = (EditText) findViewById(R.id.phoneEditText);
		phoneEditText.setHint("输入注册手机号");
		//验证码
		time = new TimeCount(60000, 1000);
		reGetCodeButton = (Button) findViewById(R.id.reGetCode);
		reGetCodeButton.setText("获取验证码");
		reGetCodeButton.setClickable(false);
		//获取验证码
		reGetCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = ( InputMethodManager ) phoneEditText.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
				if ( imm.isActive() ) {
					imm.hideSoftInputFromWindow( phoneEditText.getApplicationWindowToken() , 0 );
				}
				// Only emptiness is checked here; the number's format is left to the server.
				if (phoneEditText.getText().toString().equals("")) {
					showDialog("输入手机号不能为空");
				} else {
					// "1" means the server wants an image check first; huoquYZM then runs from
					// onActivityResult once that screen returns RESULT_OK.
					if(isHave.equals("1")){
						//要验证
						uuid = "";
						picVerify = "";
						Intent i = new Intent(V40ForgetActivity.this,V40Register1InputActivity.class);
						// Request code 1 is the only case onActivityResult handles.
						startActivityForResult(i, 1);
					}else{
						//直接下一步
						huoquYZM();
					}

				}
			}
		});

		codeEditText = (EditText) findViewById(R.id.codeEditText);
		codeEditText.setHint("输入短信验证码");

		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setText("下一步");

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) phoneEditText.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(phoneEditText.getApplicationWindowToken(), 0);
				}
				
				// 隐藏软键盘
				InputMethodManager imm2 = (InputMethodManager) codeEditText.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (imm2.isActive()) {
					imm2.hideSoftInputFromWindow(codeEditText.getApplicationWindowToken(), 0);
				}
				
				// The code is checked before the phone, so with both fields empty the user sees
				// the code prompt.
				if (codeEditText.getText().toString().length() <= 0) {
					showDialog("请输入短信密码");
				} else if (phoneEditText.getText().toString().length() <= 0) {
					showDialog("请输入注册手机号");
				} else {
					forGetAction();
				}
			}
		});
		// The loading dialog opened here is closed by isCode's hitLoading or onFailure.
		showLoadingDialog();
		isCode();

	}
	/*验证码*/
	public void isCode(){

		Map<String, Object> params = new HashMap<>();
		params.put("c", "login");
		params.put("m", "isPicVerify");
		String host = "";
		NetWorkUtils.post(host, params, new MvcDefaultAnotherAjaxCallBackString(V40ForgetActivity.this) {
			@Override
			public void success(String result) {
				try {
					// Expects a JSON object whose "l" object holds a string "t"; on any parse
					// error isHave keeps its previous value.
					JSONObject jo = new JSONObject(result).getJSONObject("l");
					isHave = jo.getString("t");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void hitLoading() {
				hideLoadingDialog();
			}

			@Override
			public void onFailure(Throwable throwable, int i, String s) {
				hideLoadingDialog();
				showToast("网络连接失败");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If the image check is canceled, no code request is sent.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
				case 1:
					// Both extras come from the image-check screen and are sent along with the
					// next code request.
					picVerify = data.getExtras().getString("picVerify");
					uuid = data.getExtras().getString("uuid");
					huoquYZM();
					break;
			}
		}
	}

	/*去获取验证码*/
	private void huoquYZM(){
		showProgressLoading("正在提交...");
		Map<String, Object> params = new HashMap<>();
		phone = phoneEditText.getText().toString();

		String host = "";
		params.put("name", phone);
		// Both branches send the same name, uuid, picVerify and c; only m differs, getPwdVoice
		// after a countdown has finished and getPwd before.
		if(isSecond){
			params.put("uuid", uuid);
			params.put("picVerify", picVerify);
			params.put("c", "login");
			params.put("m", "getPwdVoice");
		}else{
			params.put("uuid", uuid);
			params.put("picVerify", picVerify);
			params.put("c", "login");
			params.put("m", "getPwd");
		}
		NetWorkUtils.post(host, params, new MvcDefaultAnotherAjaxCallBackString(V40ForgetActivity.this) {
			@Override
			public void success(String returnString) {
				// Locks the button and starts a fresh 60000 ms timer ticking every 1000 ms; its
				// onTick overwrites this label from the first tick on.
				reGetCodeButton.setText("60秒后可重新获取");
				reGetCodeButton.setBackgroundResource(R.color.button_gray);
				reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.button_gray_text));
				reGetCodeButton.setClickable(false);
				time = new TimeCount(60000, 1000);
				time.start();
				// The confirmation text follows the same isSecond flag that picked the request
				// method.
				if(isSecond){
					showDialog("车行168稍后会以12590000000 给您拨打电话并告知验证码。");
				}else{
					showDialog("验证码将以短信形式发到您的手机，请注意查收。");
				}

			}
			

			@Override
			public void hitLoading() {
				disProgressLoading();
			}

			@Override
			public void onFailure(Throwable throwable, int i, String s) {
				disProgressLoading();
				showToast("网络连接失败");
			}

		});
		
	}

	/**
	 * Drives the code button during the lock-out: each tick shows the remaining whole seconds, for
	 * example 45300 ms left gives 45300 / 1000 = 45, and the finish unlocks the button for a voice
	 * code.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			// Switching to voice here means the next tap on the button calls getPwdVoice.
			isSecond = true;
			reGetCodeButton.setText("获取语音验证码");
			reGetCodeButton.setBackgroundResource(R.color.button_red);
			reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.white));
			reGetCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
			reGetCodeButton.setText(millisUntilFinished / 1000 + "秒后可重新获取");
			reGetCodeButton.setBackgroundResource(R.color.button_gray);
			reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.font_gray_light_2));
			reGetCodeButton.setClickable(false);
		}
	}

	public void forGetAction() {

		phone = phoneEditText.getText().toString();
		verify = codeEditText.getText().toString();

		showProgressLoading("正在提交...");
		Map<String, Object> params = new HashMap<>();
		params.put("c", "login");
		params.put("m", "checkVerify");
		params.put("name", phone);
		params.put("verify", verify);
		// Sent as a fixed "2" alongside the checkVerify method.
		params.put("type", "2");
		
		String host = "";
		NetWorkUtils.post(host, params, new MvcDefaultAnotherAjaxCallBackString(V40ForgetActivity.this) {
			@Override
			public void success(String returnString) {
				// Phone and code are forwarded for the next step.
				Intent intent = new Intent(V40ForgetActivity.this, V40Forget2Activity.class);
				intent.putExtra("phone", phone);
				intent.putExtra("verify", verify);
				startActivity(intent);
				// Cancelling keeps onFinish from changing the button after this activity has
				// finished.
				time.cancel();
				finish();
			}

			@Override
			public void hitLoading() {
				disProgressLoading();
			}

			@Override
			public void onFailure(Throwable throwable, int i, String s) {
				disProgressLoading();
				showToast("网络连接失败");
			}

		});
	}
	
	
}
