/*
 * Drives a phone-verification screen for sign-up, password recovery or changing the bound phone,
 * chosen by the int type extra. onCreate wires the views, then isCode asks the server whether a
 * picture captcha is needed and stores a uuid that later requests send back. The code button posts
 * the phone number to an endpoint picked from type and isSecond, and on success starts a 60-second
 * TimeCount; when it runs out, isSecond flips and the next request uses the voice endpoint. The
 * next button posts phone and SMS code for checking, then opens the next screen or leads to
 * logout.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Register1Activity extends V40ObvaVo168Activity{

	private int type; // 1注册 3找回密码 4输入新手机号
	private Button registerButton;
	private String phone; // 手机号
	private String verify; // 短信验证码

	private String pwd = "";
	private EditText phoneEditText;
	private EditText codeEditText;
	private Button reGetCodeButton;
	private TimeCount time;

	private EditText code;
	private RelativeLayout imgCode;
	private ImageView CodeImg;
	private ProgressBar progressBar;
	private RelativeLayout layout_all;

	/**
	 * Latest text of the picture-captcha field, kept current by textWatcher; sent with sign-up and
	 * recovery code requests and checked before the next step when a captcha is required.
	 */
	private String picVerify = "";
	/**
	 * Server flag from isCode; "1" means a picture captcha is required, which shows imgCode and
	 * makes the next button demand picVerify. Stays empty if isCode fails.
	 */
	private String isHave = "";
	/**
	 * Captcha session id from isCode, sent with picVerify so the server can match the answer to
	 * the image it served; each successful isCode call replaces it.
	 */
	private String uuid = ""; 
	
	private Picasso pi;
	/**
	 * False until the first countdown finishes; once TimeCount.onFinish sets it, every later code
	 * request uses the Voice endpoint variants and the success dialog mentions a call instead of
	 * an SMS. Nothing here sets it back to false.
	 */
	private Boolean isSecond = false;

	/**
	 * onTextChanged receives the whole current text, so picVerify mirrors the field, including
	 * becoming empty when the field is cleared.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			picVerify = s.toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.register_1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		// The launching Intent must carry extras with a "type" int; without that key getInt yields
		// 0, which matches none of the title branches and takes the final else branches of the
		// requests below.
		type = getIntent().getExtras().getInt("type");
		
		pi = Picasso.with(this);
		
		if (type == 1) {
			// 注册
			showTitle("注册");
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout);
			layout.setVisibility(View.VISIBLE);
			
		} else if (type == 3) {
			// 找回密码
			showTitle("找回密码");

		} else if (type == 4) {
			// 设置手机
			showTitle("输入新手机");
			// Only the phone-change flow receives a password; it is sent with both its code
			// request and its phoneEdit request, while the other flows keep the empty string.
			pwd = getIntent().getExtras().getString("pwd");
		} 

		showBackButton();

		layout_all = (RelativeLayout) findViewById(R.id.layout_all);
		TextView textView = (TextView) findViewById(R.id.servicePhoneText);
		textView.setText("5分钟内仍未收到验证码可拨打客服电话");

		Button servicePhone = (Button) findViewById(R.id.servicePhone);
		servicePhone.setText(R.string.service_phone_button);
		servicePhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Register1Activity.this);
				builder.setTitle("拨打电话");
				builder.setMessage(R.string.service_phone_button);
				builder.setCancelable(false);
				builder.setPositiveButton("呼叫",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:4000-000-000"));
								startActivity(intent);
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		imgCode = (RelativeLayout) findViewById(R.id.imgCode);
		CodeImg = (ImageView) findViewById(R.id.CodeImg);
		CodeImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isCode();
			}
		});
		code = (EditText) findViewById(R.id.code);
		code.addTextChangedListener(textWatcher);

		phoneEditText = (EditText) findViewById(R.id.tel);
		if (type == 1) {
			phoneEditText.setHint("输入注册手机号");
		} else if (type == 3) {
			phoneEditText.setHint("输入注册手机号");
		} else if (type == 4) {
			phoneEditText.setHint("请输入新手机号");
		} 

		// Created here so onDestroy has a timer to cancel even if no code was sent; replaced by a
		// fresh, started instance after each successful code request.
		time = new TimeCount(60000, 1000);
		reGetCodeButton = (Button) findViewById(R.id.reGetCode);
		reGetCodeButton.setText("获取短信验证码");

		reGetCodeButton.setClickable(false);
		reGetCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the empty string is rejected; otherwise the number is sent as typed, with
				// no trimming or format check.
				if (phoneEditText.getText().toString().equals("")) {
					showDialog("输入手机号不能为空");
				} else {
					showLoading("正在提交...");
					phone = phoneEditText.getText().toString();

					String url;
					AjaxParams params = new AjaxParams();
					params.put("name", phone);

					// isSecond picks the Voice variant and type picks the flow. Sign-up and
					// recovery send the captcha pair uuid and picVerify; the phone-change flow
					// sends pwd instead. For example, type 3 after one expired countdown posts to
					// login&m=getPwdVoice.
					if (isSecond) {
						if (type == 3) {
							// 找回密码
							params.put("uuid", uuid);
							params.put("picVerify", picVerify);
							url = "login&m=getPwdVoice";
						} else if (type == 4) {
							// 设置手机号
							url = "user&m=newPhoneVerifyVoice";
							params.put("pwd", pwd);
						} else {
							// 注册
							params.put("uuid", uuid);
							params.put("picVerify", picVerify);
							url = "login&m=regVerifyVoice";
						}
					} else {
						if (type == 3) {
							// 找回密码
							params.put("uuid", uuid);
							params.put("picVerify", picVerify);
							url = "login&m=getPwd";
						} else if (type == 4) {
							// 设置手机号
							url = "user&m=newPhoneVerify";
							params.put("pwd", pwd);
						} else {
							// 注册
							params.put("uuid", uuid);
							params.put("picVerify", picVerify);
							url = "login&m=regVerify";
						}
					}

					// Responses carry an int status s and a message c. For type 4, s 0 calls
					// logout, s 1 shows c and any other value counts as sent; for other types only
					// s 2 counts as sent and every other value shows c. A JSON error is only
					// printed, so the user sees no message.
					HTTPUtils.post(url, params, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							hideLoading();
							try {
								JSONObject jsonData = new JSONObject(t);

								if (type == 4) {
									if (jsonData.getInt("s") == 0) {
										// 登出
										logout();
									} else if (jsonData.getInt("s") == 1) {
										// 错误
										showDialog(jsonData.getString("c"));
									} else {
										// Greys out and locks the button, then starts a new
										// 60-second timer whose ticks keep it locked.
										reGetCodeButton.setText("60秒后可重新获取");
										reGetCodeButton
												.setBackgroundResource(R.color.button_gray);
										reGetCodeButton
												.setTextColor(getResources()
														.getColorStateList(
																R.color.button_gray_text));
										reGetCodeButton.setClickable(false);
										time = new TimeCount(60000, 1000);
										time.start();
										if(isSecond){
											showDialog("车行168稍后会以125900000000 给您拨打电话并告知验证码。");
										} else {
											showDialog("验证码将已短信形式发到您的手机，请注意查收。");
										}
									}
								} else {
									if (jsonData.getInt("s") == 2) {
										reGetCodeButton.setText("60秒后可重新获取");
										reGetCodeButton
												.setBackgroundResource(R.color.button_gray);
										reGetCodeButton
												.setTextColor(getResources()
														.getColorStateList(
																R.color.button_gray_text));
										reGetCodeButton.setClickable(false);
										time = new TimeCount(60000, 1000);
										time.start();
										if(isSecond){
											showDialog("车行168稍后会以125900000000 给您拨打电话并告知验证码。");
										} else {
											showDialog("验证码将已短信形式发到您的手机，请注意查收。");
										}
									} else {
										showDialog(jsonData.getString("c"));
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							hideLoading();
							showToast("网络连接失败");
						}
					});
				}
			}
		});
		codeEditText = (EditText) findViewById(R.id.yzmCode);
		codeEditText.setHint("请输入短信验证码");

		registerButton = (Button) findViewById(R.id.checkCode);
		registerButton.setText("下一步");

		if (type == 4) {
			registerButton.setText("完成");
		}
		registerButton.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				// Both fields are checked so the keyboard is hidden whichever one had focus before
				// validation and the request.
				InputMethodManager imm = (InputMethodManager) phoneEditText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(
							phoneEditText.getApplicationWindowToken(), 0);
				}

				InputMethodManager imm2 = (InputMethodManager) codeEditText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (imm2.isActive()) {
					imm2.hideSoftInputFromWindow(
							codeEditText.getApplicationWindowToken(), 0);
				}

				// Validation order: captcha only when isHave is "1", then a non-empty SMS code,
				// then a non-empty phone; the first failing check shows its dialog and nothing is
				// sent.
				if (isHave.equals("1") && picVerify.equals("")) {
					showDialog("请输入图片验证码");
				} else if (codeEditText.getText().toString().length() <= 0) {
					showDialog("请输入短信密码");
				} else if (phoneEditText.getText().toString().length() > 0) {
					showLoading("正在提交...");
					phone = phoneEditText.getText().toString();
					verify = codeEditText.getText().toString();
					
					String url;
					AjaxParams params = new AjaxParams();
					params.put("name", phone);
					params.put("verify", verify);

					// checkVerify serves sign-up and recovery, told apart by type "2" for recovery
					// and "1" otherwise; the phone-change flow posts to phoneEdit with pwd
					// instead.
					url = "login&m=checkVerify";
					if (type == 3) {
						params.put("type", "2");
					} else if (type == 4) {
						url = "user&m=phoneEdit";
						params.put("pwd", pwd);
					} else {
						params.put("type", "1");
					}

					HTTPUtils.post(url, params, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							hideLoading();
							try {
								JSONObject jsonData = new JSONObject(t);
								if (type == 4) {
									if (jsonData.getInt("s") == 0) {
										// 登出
										logout();
									} else if (jsonData.getInt("s") == 1) {
										// 错误
										showDialog(jsonData.getString("c"));
									} else {
										// A successful phone change shows a non-cancelable dialog
										// whose only button calls logout.
										AlertDialog.Builder builder = new AlertDialog.Builder(
												Register1Activity.this);
										builder.setTitle("提示");
										builder.setMessage("手机号已修改成功，请重新登录");
										builder.setCancelable(false);
										builder.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														logout();
													}
												});
										AlertDialog alert = builder.create();
										alert.show();
									}
								} else {
									// On s 2 the verified phone and code go on as extras; type 1
									// opens RegisterPersonActivity and any other non-4 type opens
									// ForgetActivity. finish removes this screen, so Back from the
									// next screen skips it.
									if (jsonData.getInt("s") == 2) {
										Intent intent;
										if (type == 1) {
											intent = new Intent(
													Register1Activity.this,
													RegisterPersonActivity.class);
										} else {
											intent = new Intent(
													Register1Activity.this,
													ForgetActivity.class);
										}
										intent.putExtra("phone", phone);
										intent.putExtra("verify", verify);
										startActivity(intent);
										finish();
									} else {
										showDialog(jsonData.getString("c"));
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							hideLoading();
							showToast("网络连接失败");
						}
					});
				} else {
					showDialog("请填写注册手机号");
				}
			}
		});

		// The progress bar shows until isCode answers; both of its callbacks hide it and reveal
		// layout_all, so the form appears whether the check succeeds or fails.
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		isCode();
	}

	/**
	 * Fetches whether a picture captcha is required plus a fresh uuid; it is also the image's
	 * click handler, so tapping the image reloads it with a new uuid. The catch takes any
	 * Exception, so a missing l, t, uuid or url key only prints a stack trace and leaves fields
	 * not yet assigned unchanged.
	 */
	public void isCode() {
		HTTPUtils.get("login&m=isPicVerify", null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {

				progressBar.setVisibility(View.GONE);
				layout_all.setVisibility(View.VISIBLE);

				try {
					JSONObject jsonData = new JSONObject(t);
					if (jsonData.getInt("s") == 0) {
						// 登出
						logout();
					} else if (jsonData.getInt("s") == 1) {
						// 错误
						showDialog(jsonData.getString("c"));
					} else {
						JSONObject infoJson = jsonData.getJSONObject("l");
						isHave = infoJson.getString("t");
						uuid = infoJson.getString("uuid");
						if (isHave.equals("1")) {
							imgCode.setVisibility(View.VISIBLE);
							// Picasso loads the URL asynchronously into CodeImg; the image is
							// loaded only when a captcha is required.
							pi.load(infoJson.getString("url")).into(CodeImg);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				layout_all.setVisibility(View.VISIBLE);
				showToast("网络连接失败");
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancels the latest countdown so onTick and onFinish stop updating reGetCodeButton once
		// the activity is destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Inner, non-static countdown that drives reGetCodeButton through the activity's fields and
	 * sets isSecond when it ends.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Expiry unlocks the button in red and switches the next request to the voice
			// endpoint.
			isSecond = true;
			reGetCodeButton.setText("获取语音验证码");
			reGetCodeButton.setBackgroundResource(R.color.button_red);
			reGetCodeButton.setTextColor(getResources().getColorStateList(
					R.color.white));
			reGetCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates: with 59500 ms left the text shows 59, and with 999 ms
			// left it would show 0.
			reGetCodeButton.setText(millisUntilFinished / 1000 + "秒后可重新获取");
			reGetCodeButton.setBackgroundResource(R.color.button_gray);
			reGetCodeButton.setTextColor(getResources().getColorStateList(
					R.color.font_gray_light_2));
			reGetCodeButton.setClickable(false);
		}
	}
}
