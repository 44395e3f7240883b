/*
 * Confirms that the buyer has picked up the car using an SMS code. One button asks myPayVerify for
 * a code with type 5, and after a good reply a 60-second TimeCount keeps that button gray and
 * unclickable. The submit button posts the order id and the typed code to pennyGetCarSelf. Both
 * requests read the same JSON reply: s of 0 calls logout(), 1 shows the message c, and any other
 * value is success. The result starts as RESULT_CANCELED and becomes RESULT_OK only after a
 * successful submit, so the calling screen can tell whether pickup was confirmed.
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
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderInfoBuyGetCarSelfActivity extends V40ObvaVo168Activity {

	/**
	 * Kept from getIntent() so the submit callback can hand the same Intent back through
	 * setResult.
	 */
	private Intent intent;
	private Button submitButton, reGetCodeButton;
	private EditText codeEditText;
	/**
	 * Null until a code request succeeds; onDestroy checks for null before cancelling it.
	 */
	private TimeCount time;
	private String oid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.setContentView(R.layout.my_order_info_buy_get_car);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		// 获取上面传递过来的参数
		intent = getIntent();
		// Set first so that leaving before a successful submit reports RESULT_CANCELED to the
		// caller.
		setResult(RESULT_CANCELED, intent);

		// Read once and sent later as the oid parameter on submit; the extras are expected to
		// carry both oid and price.
		oid = intent.getExtras().getString("oid");

		showTitle("确认提车");
		showBackButton();

		TextView infoText = (TextView) findViewById(R.id.infoText);
		infoText.setText("确认收车，168会将担保定金支付给卖家");
		TextView priceText = (TextView) findViewById(R.id.priceText);
		priceText.setText("实付金额");
		TextView priceTextView = (TextView) findViewById(R.id.price);
		priceTextView.setText(intent.getExtras().getString("price"));
		TextView price2TextView = (TextView) findViewById(R.id.price2);
		price2TextView.setVisibility(View.GONE);

		TextView servicePhoneText = (TextView) findViewById(R.id.servicePhoneText);
		servicePhoneText.setText(R.string.service_phone_text);
		Button servicePhone = (Button) findViewById(R.id.servicePhone);
		servicePhone.setText(R.string.service_phone_button);
		servicePhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MyOrderInfoBuyGetCarSelfActivity.this);
				builder.setTitle("拨打电话");
				builder.setMessage(R.string.service_phone_button);
				builder.setCancelable(false);
				builder.setPositiveButton("呼叫",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// ACTION_CALL places the call directly instead of opening the
								// dialer, so the app needs the phone-call permission.
								Intent intent = new Intent(
										Intent.ACTION_CALL, Uri
												.parse("tel:555-0199"));
								startActivity(intent);
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		reGetCodeButton = (Button) findViewById(R.id.reGetCode);
		reGetCodeButton.setText("获取验证码");
		reGetCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showLoading("正在提交...");

				AjaxParams params = new AjaxParams();
				params.put("type", "5");

				String url = "my&m=myPayVerify";

				HTTPUtils.post(url, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						hideLoading();
						try {
							JSONObject jsonData = new JSONObject(t);
							// s selects the outcome: 0 calls logout(), 1 shows the server message
							// c, and any other value means the code was sent.
							if (jsonData.getInt("s") == 0) {
								logout();
							} else if (jsonData.getInt("s") == 1) {
								showDialog(jsonData.getString("c"));
							} else {
								// The button goes gray and unclickable at once, so no second
								// request can be sent while the countdown runs.
								reGetCodeButton.setText("60秒后可重新获取");
								reGetCodeButton
										.setBackgroundResource(R.color.button_gray);
								reGetCodeButton
										.setTextColor(getResources()
												.getColorStateList(
														R.color.button_gray_text));
								reGetCodeButton.setClickable(false);

								// 60000 ms in total with 1000 ms steps: onTick relabels the button
								// about once a second, and onFinish makes it usable again.
								time = new TimeCount(60000, 1000);
								time.start();

								showDialog(jsonData.getString("c"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("数据解析失败");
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
		});

		codeEditText = (EditText) findViewById(R.id.code);
		codeEditText.setHint("输入短信验证码");

		submitButton = (Button) findViewById(R.id.checkCode);
		submitButton.setText("确认提车");
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty field never reaches the network; the else branch asks the user for the
				// code instead.
				if (codeEditText.getText().toString().length() > 0) {
					InputMethodManager imm = (InputMethodManager) codeEditText
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					// Closes the soft keyboard opened by the code field before the request is
					// sent.
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(codeEditText
								.getApplicationWindowToken(), 0);
					}

					showLoading("正在提交...");

					AjaxParams params = new AjaxParams();
					params.put("oid", oid);
					params.put("verify", codeEditText.getText().toString());

					String url = "discovery&m=pennyGetCarSelf";

					HTTPUtils.post(url, params, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							hideLoading();
							try {
								JSONObject jsonData = new JSONObject(t);
								if (jsonData.getInt("s") == 0) {
									logout();
								} else if (jsonData.getInt("s") == 1) {
									showDialog(jsonData.getString("c"));
								} else {
									// RESULT_OK replaces the initial RESULT_CANCELED before
									// showToastFinish runs, so it is already in place if that call
									// ends the activity.
									setResult(RESULT_OK,
											intent);
									showToastFinish(jsonData
											.getString("c"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
								showToast("数据解析失败");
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
					showDialog("请输入短信验证码");
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching reGetCodeButton after the activity is
		// gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			// 计时完毕时触发
			reGetCodeButton.setText("重新获取验证码");
			reGetCodeButton.setBackgroundResource(R.color.button_green);
			reGetCodeButton.setTextColor(getResources().getColorStateList(
					R.color.white));
			reGetCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 计时过程显示
			reGetCodeButton.setText(millisUntilFinished / 1000 + "秒后可重新获取");
			reGetCodeButton.setBackgroundResource(R.color.button_gray);
			reGetCodeButton.setTextColor(getResources().getColorStateList(
					R.color.button_gray_text));
			// Each tick applies the gray, unclickable state again until onFinish restores the
			// green one.
			reGetCodeButton.setClickable(false);
		}
	}

}
