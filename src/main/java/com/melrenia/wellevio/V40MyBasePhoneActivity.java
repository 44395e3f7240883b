/*
 * Confirms the user's identity before the registered phone number is changed. It shows the phone
 * from the "phone" extra and requests a verification code: by SMS first, then by voice once the
 * 60-second countdown has finished. "Next" posts the entered code as pwd to c=user, m=checkPwd. On
 * success it opens V40EditPhoneActivity with that pwd and type 4, then finishes. pwd stays null
 * until "next" has been tapped, so a code request sent before that carries a null pwd.
 */
package com.melrenia.wellevio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168ScrollViewActivity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class V40MyBasePhoneActivity extends V40ObvaVo168ScrollViewActivity {
	/**
	 * Must be set before initHeader, which passes it as the toolbar title.
	 */
	private String mToolbarTitleText;

	private TextView getCodeTv;

	private EditText pwdContent;
	/**
	 * pwd holds the code text most recently submitted through "next".
	 */
	private String phone, pwd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mToolbarTitleText = "修改注册手机号";

		initHeader();

		phone = this.getIntent().getExtras().getString("phone");

		((TextView) this.findViewById(R.id.warnningText)).setText("修改注册手机号需要验证您的当前身份！");
		((TextView) this.findViewById(R.id.phoneTitle)).setText("注册手机号");
		((TextView) this.findViewById(R.id.phoneText)).setText(phone);

		((TextView) this.findViewById(R.id.pwdTitle)).setText("验证码");

		pwdContent = (EditText) this.findViewById(R.id.pwdContent);
		pwdContent.setHint("请填写验证码");

		getCodeTv = (TextView) findViewById(R.id.get_code_tv);
		getCodeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				huoquYZM();
			}
		});

		((Button) findViewById(R.id.pwdButton)).setText("下一步");
		((Button) findViewById(R.id.pwdButton))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Hides the soft keyboard so it does not cover the progress dialog or the
						// confirmation dialog.
						InputMethodManager imm = (InputMethodManager) pwdContent
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							// 隐藏软键盘
							imm.hideSoftInputFromWindow(
									pwdContent.getApplicationWindowToken(), 0);
						}
						// Empty input shows a dialog instead of posting.
						if (pwdContent.getText().toString().length() > 0) {
							showProgressLoading("正在提交...");
							pwd = pwdContent.getText().toString();
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("c", "user");
							map.put("m", "checkPwd");
							map.put("pwd", pwd);
							NetWorkUtils.post("", map,
									new MvcDefaultAnotherAjaxCallBackString(
											V40MyBasePhoneActivity.this) {

										@Override
										public void success(String arg0) {
											try {
												JSONObject jobject = new JSONObject(
														arg0);

												// A non-empty "msg" asks for confirmation: confirm
												// == 2, the second ("确定") button, proceeds to the
												// edit screen, and any other value only closes the
												// dialog. An empty "msg" proceeds at once.
												if (jobject.optString("msg")
														.length() > 0) {
													new V40CommonDialog(
															V40MyBasePhoneActivity.this,
															R.style.dialog,
															jobject.optString("msg"),
															new V40CommonDialog.OnCloseListener() {
																@Override
																public void onClick(
																		Dialog dialog,
																		int confirm) {
																	if (confirm == 2) {
																		Intent it = new Intent(
																				V40MyBasePhoneActivity.this,
																				V40EditPhoneActivity.class);
																		it.putExtra(
																				"pwd",
																				pwd);
																		it.putExtra(
																				"type",
																				4);
																		startActivity(it);
																		dialog.dismiss();
																		finish();
																	} else
																		dialog.dismiss();
																}
															},
															V40CommonDialog.DIALOG_TYPE_TWOBUTTON)
															.setTitle("提示")
															.setButton1Text(
																	"取消")
															.setButton2Text(
																	"确定")
															.show();

												} else {
													Intent it = new Intent(
															V40MyBasePhoneActivity.this,
															V40EditPhoneActivity.class);
													it.putExtra("pwd", pwd);
													it.putExtra("type", 4);
													startActivity(it);
													finish();
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}

										@Override
										public void hitLoading() {
											disProgressLoading();
										}

										@Override
										public void onFailure(Throwable arg0,
												int arg1, String arg2) {
											disProgressLoading();
											showToast("网络连接失败");
										}

									});
						} else {
							showDialog("请输入手机验证码");
						}
					}

				});
	}

	/**
	 * Once TimeCount finishes, this becomes true and is never reset, so every later request
	 * switches from myPhoneVerify to myPhoneVerifyVoice.
	 */
	private boolean isSecond = false;

	private void huoquYZM() {

		showProgressLoading("正在提交...");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", phone);
		map.put("c", "user");
		if (isSecond) {
			map.put("m", "myPhoneVerifyVoice");
			map.put("pwd", pwd);
		} else {
			map.put("m", "myPhoneVerify");
			map.put("pwd", pwd);
		}

		NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(
				V40MyBasePhoneActivity.this) {
			@Override
			public void success(String arg0) {
				// Locks the button and starts a 60000 ms countdown that ticks every 1000 ms;
				// TimeCount unlocks the button when it ends.
				getCodeTv.setText("60秒");
				getCodeTv.setTextColor(getResources().getColorStateList(
						R.color.button_gray_text));
				getCodeTv.setClickable(false);

				time = new TimeCount(60000, 1000);
				time.start();

				// The dialog text depends on which method was requested, a phone call or an SMS.
				if (isSecond) {
					showDialog("车行168稍后会给您拨打电话并告知验证码，请注意接听");
				} else {
					showDialog("验证码将以短信形式发到您的手机，请注意查收。");
				}
			}

			@Override
			public void hitLoading() {
				disProgressLoading();
			}

			@Override
			public void onFailure(Throwable arg0, int arg1, String arg2) {
				disProgressLoading();
				showToast("网络连接失败");
			}

		});
	}

	/**
	 * Loads the phone layout with the title and hides the toolbar's right-side text and image.
	 */
	private void initHeader() {
		setContentViewAndInitTitle(mToolbarTitleText,
				R.layout.v40_my_base_phone, 0, true, "", 0, null, null);

		TextView tv = (TextView) findViewById(R.id.rightText);
		tv.setVisibility(View.GONE);
		ImageView iv = (ImageView) findViewById(R.id.rightImg);
		iv.setVisibility(View.GONE);

	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so its callbacks stop updating getCodeTv after the activity is
		// destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	private TimeCount time;

	/**
	 * onTick shows the whole seconds left, so 59500 ms becomes "59秒" through integer division.
	 * onFinish re-enables the button, relabels it for a voice code and sets isSecond.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			isSecond = true;
			getCodeTv.setText("获取语音验证码");
			getCodeTv.setTextColor(getResources().getColor(R.color.button_red));
			getCodeTv.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCodeTv.setText(millisUntilFinished / 1000 + "秒");
			getCodeTv.setTextColor(getResources().getColorStateList(
					R.color.font_gray_light_2));
			getCodeTv.setClickable(false);
		}
	}
}
