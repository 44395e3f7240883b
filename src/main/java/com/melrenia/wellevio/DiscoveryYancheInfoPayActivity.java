/*
 * A payment screen for one order, whose key arrives as the "code" intent extra and is sent with
 * every request. On start and on pull-to-refresh, initView loads the amount due, the balance and
 * which payment channels are enabled, then lays out either the external channels or a balance-pay
 * footer. Alipay is paid with a server-signed order on a worker thread, and the result comes back
 * through mHandler. WeChat Pay sends a PayReq built from server fields, and success is detected in
 * onResume through the global WXPay flag. The activity result stays RESULT_CANCELED until one of
 * these success paths sets RESULT_OK.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.alipay.PayResult;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.math.BigDecimal;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryYancheInfoPayActivity extends V40ObvaVo168Activity {
	/** 支付宝合作者身份ID **/
	public static String PARTNER = "";

	/** 支付宝收款账号,可以使用邮箱或者手机号 */
	public static String SELLER = "";

	public static final String RSA_PUBLIC = "";

	/**
	 * Message code that pay()'s worker thread uses to post the Alipay result; handleMessage acts
	 * only on this value.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * pay and balance hold the server's decimal strings from payInfo, kept as strings so the
	 * remaining amount can be computed exactly with BigDecimal.
	 */
	private String pay = "";
	private String balance = "";
	private Button alipayButton;
	private Button weixinButton;
	private Button bankButton;
	private Button submitButton;
	/**
	 * Order key read in onCreate; the launching intent must carry extras, because getExtras()
	 * returns null when there are none and onCreate would then fail.
	 */
	private String code;
	/**
	 * The launching intent, reused as the result data in every setResult call.
	 */
	private Intent intent;
	private TextView payText;
	private TextView payContent;
	private TextView balanceText;
	private TextView balanceContent;
	private TextView otherText;
	private TextView otherContent;
	private RelativeLayout layout_content;
	private ProgressBar progressBar;
	private PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * The fields from here to signedOrder are filled from the payApp response; pay() reads only
	 * signedOrder together with PARTNER and SELLER.
	 */
	private String tradeNO = "";
	private String productName = "";
	private String productDescription = "";
	private String amount = "";
	private String notifyURL = "";
	// 服务端签好名的完整订单信息，商户私钥只留在服务端
	private String signedOrder = "";
	// 微信支付接口
	private String prepay_id = "";
	/**
	 * The fields from prepay_id to timestamp are filled from the payWx response and copied as they
	 * are into the PayReq by genPayReq.
	 */
	private String APPID = "";
	private String MCH_ID = "";
	private String nonce_Str = "";
	private String sign = "";
	private String packageValue = "";
	private String timestamp = "";
	StringBuffer sb;
	/**
	 * Created once per instance from the application-wide Global context rather than the activity;
	 * genPayReq registers APPID on it before each request.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(com.melrenia.wellevio.application.Global.getInstance(), null);
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Parses the raw string returned by PayTask.pay into its status and result parts.
				PayResult payResult = new PayResult((String) msg.obj);

				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(DiscoveryYancheInfoPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					// Replaces the RESULT_CANCELED set in onCreate, so the caller sees success
					// once this screen closes.
					setResult(RESULT_OK, intent);
					finish();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						// In this case the activity stays open and its result remains
						// RESULT_CANCELED.
						Toast.makeText(DiscoveryYancheInfoPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(DiscoveryYancheInfoPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay);
		intent = getIntent();
		// Default result, so leaving by back, by "暂不支付" or after any failure reports cancel; only
		// the success paths overwrite it.
		setResult(RESULT_CANCELED, intent);
		code = intent.getExtras().getString("code");
		showTitle("付款");
		Button leftButton = (Button) findViewById(R.id.leftButton);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("暂不支付");
		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The spinner shows and the content stays hidden until the first payInfo reply; both
		// callbacks in initView reverse this.
		this.progressBar.setVisibility(View.VISIBLE);
		this.mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView1);
		this.mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pull-to-refresh reloads amounts and channels; initView calls onRefreshComplete
				// in both callbacks, so the indicator always stops.
				initView();
			}
		});
		this.layout_content = (RelativeLayout) findViewById(R.id.layout_content);
		this.layout_content.setVisibility(View.GONE);
		TextView title_alipay = (TextView) findViewById(R.id.alipayTitle);
		title_alipay.setText("支付宝付款");
		this.alipayButton = (Button) findViewById(R.id.alipayButton);
		this.alipayButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks the server for a signed Alipay order. In every response, s==0 logs out,
				// s==1 shows the message "c", and any other value carries the data in "l".
				AjaxParams params = new AjaxParams();
				params.put("code", code);
				showLoading("正在加载");
				HTTPUtils.post("yanche&m=payApp", params, new AjaxCallBack<String>() {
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
								JSONObject alipayList = jsonData.getJSONObject("l");
								// PARTNER and SELLER are static, so their values outlive this
								// activity instance and are seen by later instances.
								PARTNER = alipayList.getString("partner");
								SELLER = alipayList.getString("seller");
								signedOrder = alipayList.getString("order_info");
								tradeNO = alipayList.getString("tradeNO");
								productName = alipayList.getString("productName");
								productDescription = alipayList.getString("productDescription");
								amount = alipayList.getString("amount");
								notifyURL = alipayList.getString("notifyURL");
								pay();
							}
						} catch (Exception e) {
							// Parse errors such as a missing key are only logged; the loading
							// dialog is already hidden, so the user gets no further feedback.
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
		TextView title_weixin = (TextView) findViewById(R.id.weixinTitle);
		title_weixin.setText("微信支付");
		this.weixinButton = (Button) findViewById(R.id.weixinButton);
		this.weixinButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AjaxParams params = new AjaxParams();
				params.put("code", code);
				showLoading("正在加载");
				HTTPUtils.post("yanche&m=payWx", params, new AjaxCallBack<String>() {
					@SuppressLint("DefaultLocale")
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
								JSONObject weixinList = jsonData.getJSONObject("l");
								prepay_id = weixinList.getString("prepayid");
								APPID = weixinList.getString("appid");
								MCH_ID = weixinList.getString("partnerid");
								nonce_Str = weixinList.getString("noncestr");
								sign = weixinList.getString("sign");
								packageValue = weixinList.getString("package");
								timestamp = weixinList.getString("timestamp");
								// Hands off to WeChat; no result arrives here, and completion is
								// picked up in onResume through the global flag.
								genPayReq();
							}
						} catch (Exception e) {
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
		TextView title_pay = (TextView) findViewById(R.id.bankTitle);
		title_pay.setText("银行汇款");
		this.bankButton = (Button) findViewById(R.id.bankButton);
		this.bankButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bank transfer screen is opened without the order code and without waiting
				// for a result.
				Intent intent = new Intent(DiscoveryYancheInfoPayActivity.this, MyOrderInfoBuyPayBankActivity.class);
				startActivity(intent);
			}
		});
		Button servicePhone = (Button)findViewById(R.id.servicePhone);
		servicePhone.setText(R.string.service_phone_button);
		servicePhone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(DiscoveryYancheInfoPayActivity.this);
				builder.setTitle("拨打电话");
				builder.setMessage(R.string.service_phone_button);
				// The dialog can only be closed with its two buttons, not with back or an outside
				// tap.
				builder.setCancelable(false);
				builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// ACTION_CALL dials straight away instead of opening the dialer, which
						// needs the CALL_PHONE permission at runtime.
						Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000-000-000"));
						startActivity(intent);
					}
				});
				// The empty listener means this button only dismisses the dialog.
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		this.submitButton = (Button) findViewById(R.id.checkCode);
		this.submitButton.setText("确认支付");
		this.submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pays from the account balance; this button sits in layout_footer1, which
				// initView shows only when the balance covers the amount due.
				showLoading("正在提交...");
				AjaxParams params = new AjaxParams();
				params.put("code", code);
				HTTPUtils.post("yanche&m=pay168", params, new AjaxCallBack<String>() {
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
								// `intent` here still refers to the field, because the local
								// declared on the next line shadows it only from that point on.
								setResult(RESULT_OK, intent);
								Intent intent = new Intent(DiscoveryYancheInfoPayActivity.this, DiscoveryYancheInfoPayOKActivity.class);
								startActivity(intent);
								finish();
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
		this.initView();
	}

	/**
	 * Requests amounts and channel flags. The layout is chosen by comparing pay with balance:
	 * external channels when the balance is short, otherwise the balance-pay footer.
	 */
	private void initView() {
		AjaxParams params = new AjaxParams();
		params.put("code", code);
		HTTPUtils.post("yanche&m=payInfo", params, new AjaxCallBack<String>() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onSuccess(String t) {
				// These run before parsing, so the spinner and the refresh indicator end even on
				// s==0, s==1 or an unparsable body.
				layout_content.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				mPullRefreshScrollView.onRefreshComplete();
				try {
					JSONObject jsonData = new JSONObject(t);
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
						pay = jsonData.getString("pay");
						balance = jsonData.getString("balance");
						String alipay = jsonData.getString("alipay");
						String wxpay = jsonData.getString("wxpay");
						RelativeLayout layout_alipay = (RelativeLayout) findViewById(R.id.layout_alipay);
						RelativeLayout layout_weixin = (RelativeLayout) findViewById(R.id.layout_weixin);
						RelativeLayout layout_bank = (RelativeLayout) findViewById(R.id.layout_bank);
						RelativeLayout layout_footer1 = (RelativeLayout) findViewById(R.id.layout_footer1);
						TextView itemSep = (TextView) findViewById(R.id.itemSep);
						itemSep.setText("选择支付方式");
						// Doubles are used only for this comparison. For example pay "150.00"
						// against balance "100.50" gives 150.0 > 100.5, so this branch runs; equal
						// or smaller pay takes the else branch.
						if (jsonData.getDouble("pay") > jsonData.getDouble("balance")) {
							payText = (TextView) findViewById(R.id.payText);
							payText.setText("应付金额(元)");
							payText.setTextColor(getResources().getColorStateList(
									R.color.font_gray_light_2));
							payContent = (TextView) findViewById(R.id.pay);
							payContent.setText(pay + "元");
							payContent.setTextColor(getResources().getColorStateList(
									R.color.font_black));
							balanceText = (TextView) findViewById(R.id.balanceText);
							balanceText.setText("账户余额(元)");
							balanceContent = (TextView) findViewById(R.id.balance);
							balanceContent.setText(balance + "元");
							otherText = (TextView) findViewById(R.id.otherText);
							otherText.setText("还需支付金额(元)");
							otherContent = (TextView) findViewById(R.id.other);
							// Exact decimal arithmetic: "150.00" minus "100.50" gives "49.50", and
							// "0.30" minus "0.10" gives "0.20", where doubles would give
							// 0.19999999999999998.
							otherContent.setText(new BigDecimal(pay).subtract(new BigDecimal(balance)).toPlainString() + "元");
							otherText.setVisibility(View.VISIBLE);
							otherContent.setVisibility(View.VISIBLE);
							layout_footer1.setVisibility(View.GONE);
							// Only the exact string "1" reveals a channel; any other value leaves
							// that section's visibility unchanged.
							if (alipay.equals("1")) {
								layout_alipay.setVisibility(View.VISIBLE);
							}
							if (wxpay.equals("1")) {
								layout_weixin.setVisibility(View.VISIBLE);
							}
							// Bank transfer is offered whenever the balance is short, whatever the
							// channel flags say.
							layout_bank.setVisibility(View.VISIBLE);
							itemSep.setVisibility(View.VISIBLE);
						} else {
							balanceText = (TextView) findViewById(R.id.balanceText);
							balanceText.setVisibility(View.VISIBLE);
							balanceText.setText("账户余额(元)");
							payText = (TextView) findViewById(R.id.payText);
							payText.setText("应付金额(元)");
							payText.setTextSize(17);
							payContent = (TextView) findViewById(R.id.pay);
							payContent.setText(pay + "元");
							payContent.setTextSize(22);
							balanceContent = (TextView) findViewById(R.id.balance);
							balanceContent.setText(balance+"元");
							// This branch shows the submit footer but does not touch the channel
							// sections or the remaining-amount row.
							layout_footer1.setVisibility(View.VISIBLE);
						}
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

	/**
	 * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and its result
	 * returns through mHandler. If PARTNER, SELLER or signedOrder is empty, a warning dialog is
	 * shown instead, and confirming it closes the screen with RESULT_CANCELED.
	 */
	public void pay() {
		if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(signedOrder) || TextUtils.isEmpty(SELLER)) {
			new AlertDialog.Builder(this)
					.setTitle("警告")
					.setMessage("需要配置PARTNER | ORDER_INFO| SELLER")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialoginterface, int i) {
							finish();
						}
					}).show();
			return;
		}
		// Captured in a final local for the Runnable, so a later payApp response that overwrites
		// signedOrder does not change a payment already running.
		final String payInfo = signedOrder;
		Runnable payRunnable = new Runnable() {
			public void run() {
				PayTask alipay = new PayTask(DiscoveryYancheInfoPayActivity.this);
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// Posting to mHandler moves the result back onto the UI thread.
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Shows the Alipay library version as a Toast.
	 */
	public void getSDKVersion() {
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds a key="value" string joined by "&" from PARTNER, SELLER, tradeNO, notifyURL and the
	 * arguments, with each value in double quotes; for example price "49.50" adds
	 * &total_fee="49.50". pay() sends signedOrder as received and does not call this method.
	 */
	public String getOrderInfo(String subject, String body, String price) {
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
		orderInfo += "&out_trade_no=" + "\"" + tradeNO + "\"";
		orderInfo += "&subject=" + "\"" + subject + "\"";
		orderInfo += "&body=" + "\"" + body + "\"";
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		orderInfo += "&notify_url=" + "\"" + notifyURL + "\"";
		orderInfo += "&service=" + "\"" + "mobile.securitypay.pay" + "\"";
		orderInfo += "&payment_type=" + "\"" + "1" + "\"";
		orderInfo += "&_input_charset=" + "\"" + "utf-8" + "\"";
		orderInfo += "&it_b_pay=" + "\"" + "30m" + "\"";
		orderInfo += "&return_url=" + "\"" + "m.alipay.com" + "\"";
		return orderInfo;
	}

	/**
	 * Returns a fragment in the same quoted key="value" form as getOrderInfo.
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Every field, including sign, comes from the payWx response, so each must be passed unchanged
	 * or the signature will no longer match.
	 */
	private void genPayReq() {
		PayReq req = new PayReq();
		req.appId = APPID;
		req.partnerId = MCH_ID;
		req.prepayId = prepay_id;
		req.packageValue = packageValue;
		req.nonceStr = nonce_Str;
		req.timeStamp = timestamp;
		req.sign = sign;
		msgApi.registerApp(APPID);
		// The flag is cleared before sending, so a true left over from an earlier payment cannot
		// close this screen as soon as it resumes.
		global.setWXPay(false);
		msgApi.sendReq(req);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs on first start and after other screens; only a true flag counts as
		// WeChat success. Clearing it first makes the success path run once.
		if (global.getWXPay()) {
			global.setWXPay(false);
			setResult(RESULT_OK, intent);
			finish();
		}

	}
}
