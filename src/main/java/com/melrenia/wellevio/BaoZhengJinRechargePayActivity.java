/*
 * Shows a payment screen that loads the amount due and the account balance, then either lets the
 * user confirm payment from the balance or pick a top-up channel. initView posts to the server
 * and, depending on whether the amount due exceeds the balance, shows either the confirm button or
 * the Alipay, WeChat and bank-transfer rows. Alipay fetches a server-signed order and runs PayTask
 * on a worker thread, handing the result to mHandler on the main thread. WeChat fetches prepay
 * fields, sends a PayReq, and onResume finishes the activity once the shared WXPay flag is true.
 * Every success path returns RESULT_OK to the caller.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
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

import org.json.JSONException;
import org.json.JSONObject;

public class BaoZhengJinRechargePayActivity extends V40ObvaVo168Activity {
	// 支付宝支付
	public static final String RSA_PUBLIC = "";
	/**
	 * Message.what value that tags Alipay results posted from the pay thread, so handleMessage can
	 * tell them apart.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Static and overwritten by each Alipay response; pay() refuses to start while it or SELLER is
	 * empty.
	 */
	public static String PARTNER = "";
	public static String SELLER = "";

	StringBuffer sb;

	private String pay = "";
	private String balance = "";
	private String tradeNO = "";
	private String productName = "";
	private String productDescription = "";
	private String amount = "";
	private String notifyURL = "";
	// 服务端签好名的完整订单信息，商户私钥只留在服务端
	private String signedOrder = "";
	private RelativeLayout layout_content;
	private Intent intent;

	private PullToRefreshScrollView mPullRefreshScrollView;
	private ProgressBar progressBar;

	private TextView payText;
	private TextView payContent;
	private TextView balanceText;
	private TextView balanceContent;
	private TextView otherText;
	private TextView otherContent;
	private Button alipayButton;
	private Button weixinButton;
	private Button bankButton;
	private Button submitButton;

	private String buyId;
	// 微信支付
	private String prepay_id = "";
	private String APPID = "";
	private String MCH_ID = "";
	private String nonce_Str = "";
	private String sign = "";
	private String packageValue = "";
	private String timestamp = "";
	/**
	 * Created with the application context and a null app id; genPayReq registers the
	 * server-supplied app id before each request.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(com.melrenia.wellevio.application.Global.getInstance(), null);

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(BaoZhengJinRechargePayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(BaoZhengJinRechargePayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					Toast.makeText(BaoZhengJinRechargePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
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
		this.setContentView(R.layout.pay);
		intent = this.getIntent();
		// Default result, so leaving before any branch sets RESULT_OK reports cancellation to the
		// caller.
		setResult(Activity.RESULT_CANCELED, intent);

		showTitle("付款");
		Button leftButton = (Button) this.findViewById(R.id.leftButton);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("暂不支付");
		leftButton.setOnClickListener(new OnClickListener() {
			// Reports RESULT_OK with buyId even though nothing was paid, letting the caller move
			// on past this screen.
			public void onClick(View v) {
				intent.putExtra("buyId", buyId);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

		progressBar = this.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		mPullRefreshScrollView = (PullToRefreshScrollView) this.findViewById(R.id.scrollView1);
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull-to-refresh reloads the amount and balance through the same request used
				// on first load.
				initView();
			}
		});
		layout_content = this.findViewById(R.id.layout_content);
		layout_content.setVisibility(View.GONE);
		TextView mytext = this.findViewById(R.id.alipayTitle);
		mytext.setText("支付宝付款");
		alipayButton = this.findViewById(R.id.alipayButton);
		alipayButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showLoading("正在加载");
				// Asks the server for a pre-signed Alipay order; pay() runs only if the response
				// parses and carries status beyond 0 and 1.
				HTTPUtils.post("my&m=myRechargeBailPayApp", null, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						hideLoading();
						try {
							JSONObject demoJson = new JSONObject(t);
							// Every response here follows one convention: s of 0 logs the user
							// out, s of 1 shows the message in c, and any other value carries the
							// payload.
							if (demoJson.getInt("s") == 0) {
								logout();
							} else if (demoJson.getInt("s") == 1) {
								showDialog(demoJson.getString("c"));
							} else {
								JSONObject list = demoJson.getJSONObject("l");
								PARTNER = list.getString("partner");
								SELLER = list.getString("seller");
								signedOrder = list.getString("order_info");
								tradeNO = list.getString("tradeNO");
								productName = list.getString("productName");
								productDescription = list.getString("productDescription");
								amount = list.getString("amount");
								notifyURL = list.getString("notifyURL");
								pay();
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
		mytext = this.findViewById(R.id.weixinTitle);
		mytext.setText("微信支付");
		weixinButton = this.findViewById(R.id.weixinButton);
		weixinButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showLoading("正在加载");
				HTTPUtils.post("my&m=myRechargeBailPayWx", null, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						hideLoading();
						try {
							JSONObject demoJson = new JSONObject(t);
							if (demoJson.getInt("s") == 0) {
								logout();
							} else if (demoJson.getInt("s") == 1) {
								showDialog(demoJson.getString("c"));
							} else {
								JSONObject weixinList = demoJson.getJSONObject("l");
								prepay_id = weixinList.getString("prepayid");
								APPID = weixinList.getString("appid");
								MCH_ID = weixinList.getString("partnerid");
								nonce_Str = weixinList.getString("noncestr");
								sign = weixinList.getString("sign");
								packageValue = weixinList.getString("package");
								timestamp = weixinList.getString("timestamp");
								// Must come after every field above is set, because genPayReq
								// copies them straight into the request.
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
		mytext = this.findViewById(R.id.bankTitle);
		mytext.setText("银行汇款");
		bankButton = this.findViewById(R.id.bankButton);
		bankButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Opens the bank-transfer screen without finishing this one or changing its
				// result.
				Intent intent = new Intent(BaoZhengJinRechargePayActivity.this, MyOrderInfoBuyPayBankActivity.class);
				startActivity(intent);
			}
		});

		mytext = this.findViewById(R.id.servicePhoneText);
		mytext.setText("如有疑问请拨打客服电话");
		Button mybutton = this.findViewById(R.id.servicePhone);
		mybutton.setText(R.string.service_phone_button);
		mybutton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(BaoZhengJinRechargePayActivity.this);
				builder.setTitle("拨打电话");
				builder.setMessage(R.string.service_phone_button);
				builder.setCancelable(false);
				builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-000-000"));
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

		submitButton = this.findViewById(R.id.checkCode);
		submitButton.setText("确认支付");
		submitButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showLoading("正在提交...");
				// Pays from the balance; only reachable when initView showed the footer, i.e. the
				// amount due is not greater than the balance.
				HTTPUtils.post("my&m=myRechargeBailPay", null, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						hideLoading();
						try {
							JSONObject demoJson = new JSONObject(t);
							if (demoJson.getInt("s") == 0) {
								logout();
							} else if (demoJson.getInt("s") == 1) {
								showDialog(demoJson.getString("c"));
							} else {
								// Here intent is still the activity's field; the local declared on
								// the next line shadows it only from then on.
								setResult(Activity.RESULT_OK, intent);
								Intent intent = new Intent(BaoZhengJinRechargePayActivity.this,
										BaoZhengJinRechargePayOKActivity.class);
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

	private void initView() {
		HTTPUtils.post("my&m=myRechargeBailPayBalance", null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// Content, spinner and refresh state are reset before parsing, so a malformed
				// response still ends the loading state.
				layout_content.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				mPullRefreshScrollView.onRefreshComplete();
				try {
					JSONObject demoJson = new JSONObject(t);
					if (demoJson.getInt("s") == 0) {
						logout();
					} else if (demoJson.getInt("s") == 1) {
						showDialog(demoJson.getString("c"));
					} else {
						pay = demoJson.getString("pay");
						balance = demoJson.getString("balance");

						String alipay = demoJson.getString("alipay");
						String wxpay = demoJson.getString("wxpay");

						// All five sections are hidden first and selectively re-shown below, so a
						// refresh never keeps a stale layout.
						RelativeLayout mainLayout = findViewById(R.id.layout_alipay);
						RelativeLayout editLayout = findViewById(R.id.layout_weixin);
						RelativeLayout categoryLayout = findViewById(R.id.layout_bank);
						RelativeLayout buttonLayout = findViewById(R.id.layout_footer1);
						RelativeLayout upLayout = findViewById(R.id.layout_phone);
						mainLayout.setVisibility(View.GONE);
						editLayout.setVisibility(View.GONE);
						categoryLayout.setVisibility(View.GONE);
						buttonLayout.setVisibility(View.GONE);
						upLayout.setVisibility(View.GONE);

						otherText = findViewById(R.id.otherText);
						otherContent = findViewById(R.id.other);
						otherText.setText("");
						otherText.setVisibility(View.GONE);
						otherContent.setText("");
						otherContent.setVisibility(View.GONE);
						upLayout.setVisibility(View.VISIBLE);

						WindowManager wm = (WindowManager) BaoZhengJinRechargePayActivity.this
								.getSystemService(WINDOW_SERVICE);
						int width = wm.getDefaultDisplay().getWidth();
						// Banner height keeps a 750:300 ratio to screen width; for example, a
						// 1080-pixel-wide display gives 1080*300/750 = 432 pixels.
						LayoutParams rllp = new RelativeLayout.LayoutParams(width, width * 300 / 750);
						RelativeLayout listLayout = findViewById(R.id.myListItem);
						ImageView adImage = new ImageView(BaoZhengJinRechargePayActivity.this);
						adImage.setScaleType(ImageView.ScaleType.FIT_XY);
						adImage.setImageResource(R.drawable.pay_bg_header);
						adImage.setBackgroundResource(R.color.nav_blue);
						adImage.setTag("payHeader");
						// initView reruns on each refresh, and the tag check stops a second banner
						// being stacked on the first.
						if (listLayout.findViewWithTag("payHeader") == null) {
							listLayout.addView(adImage, rllp);
						}
						TextView middleText = findViewById(R.id.itemSep);
						middleText.setText("选择支付方式");
						middleText.setVisibility(View.GONE);

						// BigDecimal avoids float rounding; a non-numeric pay or balance throws
						// NumberFormatException, which the outer catch swallows after part of the
						// layout has changed.
						if (new BigDecimal(pay).compareTo(new BigDecimal(balance)) > 0) {
							// 显示选择方式
							payText = findViewById(R.id.payText);
							payText.setText("应付金额");
							payContent = findViewById(R.id.pay);
							payContent.setText(pay + "元");
							balanceText = findViewById(R.id.balanceText);
							balanceText.setText("账户余额");
							balanceContent = findViewById(R.id.balance);
							balanceContent.setText(balance + "元");
							otherText.setText("还需支付金额");
							// For example, pay 100.00 and balance 30.50 show 69.50; toPlainString
							// keeps the result out of exponent notation.
							otherContent.setText(new BigDecimal(pay).subtract(new BigDecimal(balance)).toPlainString() + "元");
							otherText.setVisibility(View.VISIBLE);
							otherContent.setVisibility(View.VISIBLE);

							buttonLayout.setVisibility(View.GONE);
							if (alipay.equals("1")) {
								mainLayout.setVisibility(View.VISIBLE);
							}
							if (wxpay.equals("1")) {
								editLayout.setVisibility(View.VISIBLE);
							}
							// Bank transfer is always offered when the balance falls short, while
							// the Alipay and WeChat rows appear only when their flags equal "1".
							categoryLayout.setVisibility(View.VISIBLE);
							middleText.setVisibility(View.VISIBLE);
						} else {
							// 显示支付余额
							balanceText = findViewById(R.id.payText);
							balanceText.setText("账户余额");
							balanceContent = findViewById(R.id.pay);
							balanceContent.setText(balance + "元");
							payText = findViewById(R.id.balanceText);
							payText.setText("应付金额");
							payText.setTextSize(17);
							payText.setTextColor(getResources().getColorStateList(R.color.font_black));
							payContent = findViewById(R.id.balance);
							payContent.setText(pay + "元");
							payContent.setTextSize(20);
							payContent.setTextColor(getResources().getColorStateList(R.color.font_red_penny));
							buttonLayout.setVisibility(View.VISIBLE);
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
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay() {
		// 订单
		if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(signedOrder) || TextUtils.isEmpty(SELLER)) {
			// Confirming the warning finishes the activity, leaving whatever result was last set.
			new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置PARTNER | ORDER_INFO| SELLER")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialoginterface, int i) {
							finish();
						}
					}).show();
			return;
		}
		// 完整的符合支付宝参数规范的订单信息，已由服务端签名
		final String payInfo = signedOrder;

		// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and returns
		// its result to the UI only through mHandler.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(BaoZhengJinRechargePayActivity.this);

				// 调用支付接口
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用支付接口
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		// Shows the Alipay SDK version string in a toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo(String subject, String body, String price) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + tradeNO + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=\"" + notifyURL + "\"";

		// 接口名称， 固定值
		orderInfo += "&service=" + "\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=" + "\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=" + "\"utf-8\"";

		// 设置未付款交易的超时时间：30分钟
		orderInfo += "&it_b_pay=" + "\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=" + "\"m.alipay.com\"";

		return orderInfo;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// Returns a sign_type pair in the same quoted key="value" format that getOrderInfo
		// produces.
		return "sign_type=" + "\"RSA\"";
	}

	// 微信支付
	private void genPayReq() {
		PayReq req = new PayReq();
		req.appId = APPID;
		req.partnerId = MCH_ID;
		req.prepayId = prepay_id;
		req.packageValue = packageValue;
		req.nonceStr = nonce_Str;
		req.timeStamp = timestamp;
		req.sign = sign;
		// Registration with the server's app id must happen before sendReq, because msgApi was
		// created without one.
		msgApi.registerApp(APPID);
		// Clearing the shared flag before sending keeps a true value left over from an earlier
		// payment from making onResume finish this screen early.
		global.setWXPay(false);
		msgApi.sendReq(req);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs for every key press, not only back, then falls through to default handling, which
		// finishes the activity on back.
		intent.putExtra("buyId", buyId);
		setResult(Activity.RESULT_OK, intent);
		return super.onKeyDown(keyCode, event);
	}

	protected void onResume() {
		super.onResume();
		// Returning from the WeChat app resumes this activity; a true flag counts as a completed
		// payment, and it is cleared first so the finish happens only once.
		if (global.getWXPay()) {
			global.setWXPay(false);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
}
