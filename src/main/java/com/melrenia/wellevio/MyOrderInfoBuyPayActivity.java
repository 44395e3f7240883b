/*
 * Shows the payment page for one order, whose id arrives as the "oid" extra, and lets the user pay
 * it from the account balance, Alipay, WeChat Pay or a bank transfer. initView fetches the amount
 * due and the balance, compares them as BigDecimal values, and shows either a single confirm
 * button (the balance covers the order) or the external channels with the shortfall. Each button
 * posts the oid to its own server endpoint, and every response uses the same shape: "s" 0 logs
 * out, 1 shows message "c", and anything else carries the payload. Alipay runs PayTask on a worker
 * thread and reports back through mHandler. WeChat Pay sends a PayReq and relies on a global flag
 * read in onResume. Every path that ends the payment hands the oid back through the activity
 * result.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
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

public class MyOrderInfoBuyPayActivity extends V40ObvaVo168Activity{
	public static final String RSA_PUBLIC = "";
	/**
	 * Tags Alipay result messages sent from the worker thread; mHandler ignores any other what
	 * value.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Static, so the value is shared by every instance; it is overwritten from the server on each
	 * Alipay tap, and pay() refuses to run while it or SELLER is empty.
	 */
	public static String PARTNER = "";
	public static String SELLER = "";
	/**
	 * Decimal amount strings from the balance endpoint; initView parses them with BigDecimal, so a
	 * non-numeric value throws and is swallowed by its catch.
	 */
	private String pay="";
	private String balance="";
	private String tradeNO="";
	private String productName="";
	private String productDescription="";
	private String amount="";
	private String notifyURL="";
	// 服务端签好名的完整订单信息，商户私钥只留在服务端
	private String signedOrder="";
	private Button submitButton;
	private Button alipayButton;
	private Button weixinButton;
	private Button bankButton;
	private Intent intent;
	private String oid;
	/**
	 * The WeChat fields below are filled from the pennyPayWx response and copied one-for-one into
	 * the PayReq by genPayReq.
	 */
	private String prepay_id="";
	private String APPID="";
	private String MCH_ID="";
	private String nonce_Str="";
	private String sign="";
	private String packageValue="";
	private String timestamp="";
	private ProgressBar progressBar;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private RelativeLayout layout_content;
	private TextView payText;
	private TextView payContent;
	private TextView balanceText;
	private TextView balanceContent;
	private TextView otherText;
	private TextView otherContent;
	private Button reGetCodeButton;
	StringBuffer sb;
	/**
	 * Built once at field initialisation from the application-wide Global instance rather than
	 * this activity; genPayReq registers the app id before each request.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(com.melrenia.wellevio.application.Global.getInstance(), null);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay);
		//以下是获得从前一个界面带入的参数
		intent = getIntent(); 
		// CANCELED is the fallback result for exits that set nothing, such as the finish() in
		// pay()'s configuration dialog; the other exit paths overwrite it with RESULT_OK.
		this.setResult(RESULT_CANCELED, intent); //设置默认值
		// Precondition: the caller must put "oid" in the extras, because getExtras() returns null
		// for an intent without extras and this line would then throw.
		oid = intent.getExtras().getString("oid");
		showTitle("付款");
		Button leftButton = (Button) findViewById(R.id.leftButton);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("暂不支付");
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Leaving without paying still returns RESULT_OK and the oid, the same as the back
				// key and a finished payment.
				intent.putExtra("oid", oid);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		// 刷新功能
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView1);
		// Pulling re-runs the whole balance request; both initView callbacks call
		// onRefreshComplete, so the spinner stops on success and on failure.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				initView();
			}
		});
		layout_content = (RelativeLayout) findViewById(R.id.layout_content);
		// The content stays hidden and the progress bar shows until the first balance response
		// arrives, whether it succeeds or fails.
		layout_content.setVisibility(View.GONE);
		TextView alipayTitle = (TextView) findViewById(R.id.alipayTitle);
		alipayTitle.setText("支付宝付款");
		alipayButton = (Button) findViewById(R.id.alipayButton);
		alipayButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				AjaxParams params = new AjaxParams();
				params.put("oid", oid);
				showLoading("正在加载");
				// The server returns an order string it has already signed, so the app only stores
				// the fields and hands that string to the SDK.
				HTTPUtils.post("discovery&m=pennyPayApp", params, new AjaxCallBack<String>() {
		        	/**
		        	 * t就是Server返回的数据
		        	 */
		        	public void onSuccess(String t) {
		        		hideLoading();
		    			JSONObject jsonData;
		    			try {
		    				jsonData = new JSONObject(t);
		    				// "s" 0 means the session is gone, 1 carries a message in "c", and any
		    				// other value means "l" holds the Alipay payload.
		    				if(jsonData.getInt("s") == 0){
		    					logout();
		    				}else if(jsonData.getInt("s") == 1){
		    					showDialog(jsonData.getString("c"));
		    				}else{
		    					JSONObject alipayList = jsonData.getJSONObject("l");
		    					PARTNER= alipayList.getString("partner");
		    					SELLER= alipayList.getString("seller");
		    					// Only signedOrder, PARTNER and SELLER are read by pay(); the
		    					// trade number, product text, amount and notify URL are kept in
		    					// fields.
		    					signedOrder= alipayList.getString("order_info");
		    					tradeNO= alipayList.getString("tradeNO");
		    					productName= alipayList.getString("productName");
		    					productDescription= alipayList.getString("productDescription");
		    					amount= alipayList.getString("amount");
		    					notifyURL= alipayList.getString("notifyURL");
		    					pay();
		    				 }
		    			} catch (Exception e) {
		    				e.printStackTrace();
		    			}
		    			
		        	}
		        	public void onFailure(Throwable t, int errorNo, String strMsg) {
		        		hideLoading();
		        		showToast("网络连接失败");
		        	}

				});
			}
		});
		TextView weixinTitle = (TextView) findViewById(R.id.weixinTitle);
		weixinTitle.setText("微信支付");
		weixinButton = (Button) findViewById(R.id.weixinButton);
		weixinButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AjaxParams params = new AjaxParams();
				params.put("oid", oid);
				showLoading("正在加载");
				// Same request and response pattern as the Alipay button, but against the WeChat
				// endpoint, with payload keys matching PayReq fields.
				HTTPUtils.post("discovery&m=pennyPayWx", params, new AjaxCallBack<String>() {
		        	/**
		        	 * t就是Server返回的数据
		        	 */
		        	public void onSuccess(String t) {
		        		hideLoading();
		    			JSONObject jsonData;
		    			try {
		    				jsonData = new JSONObject(t);
		    				if(jsonData.getInt("s") == 0){
		    					logout();
		    				}else if(jsonData.getInt("s") == 1){
		    					showDialog(jsonData.getString("c"));
		    				}else{
		    					JSONObject weixinList = jsonData.getJSONObject("l");
		    					prepay_id= weixinList.getString("prepayid");
		    					APPID= weixinList.getString("appid");
		    					MCH_ID= weixinList.getString("partnerid");
		    					nonce_Str= weixinList.getString("noncestr");
		    					sign= weixinList.getString("sign");
		    					packageValue= weixinList.getString("package");
		    					timestamp= weixinList.getString("timestamp");
		    					// Runs on the callback thread after all seven fields are set, so
		    					// the request is built from this response only.
		    					genPayReq();
		    				 }
		    			} catch (Exception e) {
		    				e.printStackTrace();
		    			}
		    			
		        	}
		        	public void onFailure(Throwable t, int errorNo, String strMsg) {
		        		hideLoading();
		        		showToast("网络连接失败");
		        	}

				});
			}
		});
		TextView bankTitle = (TextView) findViewById(R.id.bankTitle);
		bankTitle.setText("银行汇款");
		bankButton = (Button) findViewById(R.id.bankButton);
		bankButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the bank transfer screen without the oid and without waiting for a result;
				// this page stays open underneath.
				Intent intent = new Intent(MyOrderInfoBuyPayActivity.this,MyOrderInfoBuyPayBankActivity.class);
				startActivity(intent);
			}
		});
		TextView servicePhoneText = (TextView) findViewById(R.id.servicePhoneText);
		servicePhoneText.setText("如有疑问请拨打客服电话");
		Button servicePhone = (Button) findViewById(R.id.servicePhone);
		servicePhone.setText(R.string.service_phone_button);
		servicePhone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  
                 AlertDialog.Builder builder = new AlertDialog.Builder(MyOrderInfoBuyPayActivity.this);  
                 builder.setTitle("拨打电话");  
                 builder.setMessage(R.string.service_phone_button);  
                 // With cancelable false, back and outside taps do nothing; only the two buttons
                 // close the dialog.
                 builder.setCancelable(false);//禁止用户取消dialog  
                 builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {  
                     public void onClick(DialogInterface dialog, int id) {  
                    	 // ACTION_CALL places the call directly rather than opening the dialer,
                    	 // and needs the CALL_PHONE permission.
                    	 Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-000-000"));
						 startActivity(intent);
                     }  
                 });  
                 builder.setNegativeButton("取消", null);//取消不做任何操作  
                 AlertDialog alert = builder.create();  
                 alert.show();
			}
		});
		submitButton = (Button) findViewById(R.id.checkCode);
		submitButton.setText("确认支付");
		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showLoading("正在提交...");
				AjaxParams params = new AjaxParams();
				params.put("oid", oid);
				// Pays the order from the account balance; this button is only visible when the
				// balance covers the amount due.
				HTTPUtils.post("discovery&m=pennyPay", params, new AjaxCallBack<String>() {
			        	/**
			        	 * t就是Server返回的数据
			        	 */
			        	public void onSuccess(String t) {
			        		hideLoading();
			    			JSONObject jsonData;
			    			try {
			    				jsonData = new JSONObject(t);
			    				if(jsonData.getInt("s") == 0){
			    					logout();
			    				}else if(jsonData.getInt("s") == 1){
			    					showDialog(jsonData.getString("c"));
			    				}else{
			    					// Here intent is still the activity's own intent field, so the
			    					// result carries the oid; the local declared on the next line
			    					// shadows it only from there on.
			    					intent.putExtra("oid", oid);
									setResult(RESULT_OK, intent);
			    					Intent intent = new Intent(MyOrderInfoBuyPayActivity.this, MyOrderInfoBuyPayOKActivity.class);
					    			intent.putExtra("oid", oid);
					    			// On success the confirmation screen opens with the oid and
					    			// this page finishes, so back from there skips the payment
					    			// page.
					    			startActivity(intent);
					    			finish();
			    				 }
			    			} catch (JSONException e) {
			    				e.printStackTrace();
			    			}
			        	}
			        	
			        	public void onFailure(Throwable t, int errorNo, String strMsg) {
			        		hideLoading();
			        		showToast("网络连接失败");
			        	}

				});
			}
		});
		initView();
	}

	private void initView() {
		AjaxParams params = new AjaxParams();
		params.put("oid", oid);
		// The server returns "pay", "balance" and the "alipay"/"wxpay" switches; the layout is
		// rebuilt from them on every call, including pull-to-refresh.
		HTTPUtils.post("discovery&m=pennyPayBalance", params, new AjaxCallBack<String>() {
        	/**
        	 * t就是Server返回的数据
        	 */
        	public void onSuccess(String t) {
        		// The page is revealed and the refresh ended before parsing, so an error response
        		// or bad JSON still leaves a usable screen.
        		layout_content.setVisibility(View.VISIBLE);
        		progressBar.setVisibility(View.GONE);
        		mPullRefreshScrollView.onRefreshComplete();
    			JSONObject jsonData;
    			try {
    				jsonData = new JSONObject(t);
    				if(jsonData.getInt("s") == 0){
    					logout();
    				}else if(jsonData.getInt("s") == 1){
    					showDialog(jsonData.getString("c"));
    				}else{
    					pay = jsonData.getString("pay");
    					balance = jsonData.getString("balance");
    					String alipay = jsonData.getString("alipay");
    					String wxpay = jsonData.getString("wxpay");
    					RelativeLayout layout_alipay=(RelativeLayout)findViewById(R.id.layout_alipay);
    					RelativeLayout layout_weixin=(RelativeLayout)findViewById(R.id.layout_weixin);
    					RelativeLayout layout_bank=(RelativeLayout)findViewById(R.id.layout_bank);
    					RelativeLayout layout_footer1=(RelativeLayout)findViewById(R.id.layout_footer1);
    					RelativeLayout layout_phone=(RelativeLayout)findViewById(R.id.layout_phone);
    					// Every optional section is hidden first so a refresh starts from a clean
    					// state; the branch below then turns on only what applies.
    					layout_alipay.setVisibility(View.GONE);
    					layout_weixin.setVisibility(View.GONE);
    					layout_bank.setVisibility(View.GONE);
    					layout_footer1.setVisibility(View.GONE);
    					layout_phone.setVisibility(View.GONE);
    					otherText=(TextView)findViewById(R.id.otherText);
   						otherContent=(TextView)findViewById(R.id.other);
   						otherText.setText("");
   						otherText.setVisibility(View.GONE);
   						otherContent.setText("");
   						otherContent.setVisibility(View.GONE);
   						
    					// The customer service row is shown for every successful load, whichever
    					// branch follows.
    					layout_phone.setVisibility(View.VISIBLE);
    					//图片适配
    					//获取屏幕宽度
    					WindowManager wm = (WindowManager)MyOrderInfoBuyPayActivity.this.getSystemService(Context.WINDOW_SERVICE); 
    					int width = wm.getDefaultDisplay().getWidth(); 
    					//生成高度
    					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,width*300/750);
    					RelativeLayout myListItemLayout = (RelativeLayout) findViewById(R.id.myListItem);
    					ImageView adImage = new ImageView(MyOrderInfoBuyPayActivity.this);
    					adImage.setScaleType(ImageView.ScaleType.FIT_XY);  
						adImage.setImageResource(R.drawable.pay_bg_header);
						adImage.setBackgroundResource(R.color.nav_blue);
						adImage.setTag("payHeader");

				    	// A new ImageView is built on every load, but the tag lookup adds it only
				    	// once, so refreshing never stacks extra headers.
				    	if(myListItemLayout.findViewWithTag("payHeader")==null){
				    		myListItemLayout.addView(adImage,params);
				    	}
				    	TextView itemSep=(TextView)findViewById(R.id.itemSep);
   						itemSep.setText("选择支付方式");
   						itemSep.setVisibility(View.GONE);
				    	// BigDecimal avoids rounding error; for pay "120.50" and balance "100.00"
				    	// compareTo returns 1 and the shortfall branch runs, while equal amounts
				    	// go to the else branch, where the balance covers the order.
				    	if(new BigDecimal(pay).compareTo(new BigDecimal(balance))>0){
   							payText = (TextView) findViewById(R.id.payText);
   							payText.setText("应付金额");
   							payText.setTextColor(getResources().getColorStateList(R.color.font_gray_light_2));
   							payContent=(TextView)findViewById(R.id.pay);
   							payContent.setText(pay+"元");
   							payContent.setTextColor(getResources().getColorStateList(R.color.font_black));
   							balanceText = (TextView) findViewById(R.id.balanceText);
   							balanceText.setText("账户余额");
   							balanceContent=(TextView)findViewById(R.id.balance);
   							balanceContent.setText(balance+"元");
   							otherText.setText("还需支付金额");
    						// The difference keeps the larger scale of the two operands, so
    						// "120.50" minus "100" shows "20.50元".
    						otherContent.setText(new BigDecimal(pay).subtract(new BigDecimal(balance)).toPlainString()+"元");
   							otherText.setVisibility(View.VISIBLE);
    						otherContent.setVisibility(View.VISIBLE);   						
    						
   							layout_footer1.setVisibility(View.GONE);//隐藏确认支付
   							// The server enables each channel with the string "1"; any other value
   							// leaves that row hidden, while the bank row always appears in this
   							// branch.
   							if(alipay.equals("1")){
   								layout_alipay.setVisibility(View.VISIBLE);//显示支付宝
   							}
   							if(wxpay.equals("1")){
   								layout_weixin.setVisibility(View.VISIBLE);//显示微信支付
   							}   							
   							layout_bank.setVisibility(View.VISIBLE);//显示银行汇款
   							itemSep.setVisibility(View.VISIBLE);
   						}else{
   							// In this branch the two rows are filled in the opposite order: the
   							// view that normally holds the amount due shows the balance, and the
   							// second row shows the amount due, larger and in red, above the
   							// confirm button.
   							balanceText = (TextView) findViewById(R.id.payText);
   							balanceText.setText("账户余额");
   							balanceContent=(TextView)findViewById(R.id.pay);
   							balanceContent.setText(balance+"元");
   							payText = (TextView) findViewById(R.id.balanceText);
   							payText.setText("应付金额");
   							payText.setTextSize(17);
   							payText.setTextColor(getResources().getColorStateList(R.color.font_black));
   							payContent=(TextView)findViewById(R.id.balance);
   							payContent.setText(pay+"元");
   							payContent.setTextSize(20);
   							payContent.setTextColor(getResources().getColorStateList(R.color.font_red_penny));
   							layout_footer1.setVisibility(View.VISIBLE);//显示确认支付
   						}
   						
    					
    				 }
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
        	}
        	
        	// On network failure the previous content, if any, stays as it was; only the loading
        	// state is cleared.
        	public void onFailure(Throwable t, int errorNo, String strMsg) {
        		layout_content.setVisibility(View.VISIBLE);
        		progressBar.setVisibility(View.GONE);
        		mPullRefreshScrollView.onRefreshComplete();
        		showToast("网络连接失败");
        	}
		});
	}

	/**
	 * Stops with a dialog, and finishes the activity without a result, when the server left
	 * PARTNER, SELLER or the signed order empty. Otherwise it sends the signed string to
	 * PayTask.pay on a new thread, because that call blocks until the Alipay flow returns. The
	 * result string comes back through mHandler.
	 */
	public void pay() {
	//check to see if the necessary info belonging to the partner are initialized
		if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(signedOrder)
				|| TextUtils.isEmpty(SELLER)) {
			new AlertDialog.Builder(this)
					.setTitle("警告")
					.setMessage("需要配置PARTNER | ORDER_INFO| SELLER")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialoginterface, int i) {
										finish();
									}
							}).show();
			return;
		}
		// 完整的符合支付宝参数规范的订单信息，已由服务端签名
		final String payInfo = signedOrder;
		Runnable payRunnable = new Runnable() {
			public void run() {
		// 构造PayTask 对象
				PayTask alipay = new PayTask(MyOrderInfoBuyPayActivity.this);
		// 调用支付接口
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// mHandler was created on the main thread at field initialisation, so
				// handleMessage and its UI work run there, not on this worker thread.
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	public void getSDKVersion() {
		// Shows the Alipay SDK version as a short toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

/**
* create the order info. 创建订单信息
*/
	public String getOrderInfo(String subject, String body, String price) {
	// 合作商户ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";
	// 卖家支付宝账号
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
		orderInfo += "&notify_url=" + "\"" + notifyURL + "\"";
	// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";
	// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";
	// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";
	// 设置未付款交易的超时时间 
		orderInfo += "&it_b_pay=\"30m\"";
	// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";
		return orderInfo;
	}

/**
 * get the sign type we use. 获取签名方式
 */
	public String getSignType() {
		// Returns the sign-type pair in the same quoted format as getOrderInfo.
		return "sign_type=\"RSA\"";
	}
	
	/*
	 支付返回
	 */
	@SuppressLint("HandlerLeak") 
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG:
						// Only status 9000 closes the page, with RESULT_OK and the oid; 8000 shows
						// a pending toast and keeps the page open, and any other status shows a
						// failure toast.
						PayResult payResult = new PayResult((String) msg.obj);
						// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
						String resultInfo = payResult.getResult();// 同步返回需要验证的信息
						String resultStatus = payResult.getResultStatus();
						// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
						if (TextUtils.equals(resultStatus, "9000")) {	
							Toast.makeText(MyOrderInfoBuyPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
							intent.putExtra("oid", oid);
							setResult(RESULT_OK, intent);
							finish();	
						}else if(TextUtils.equals(resultStatus, "8000")){
							Toast.makeText(MyOrderInfoBuyPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
						}else {
							// 判断resultStatus 为非“9000”则代表可能支付失败
							// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
							Toast.makeText(MyOrderInfoBuyPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						}
						break;
				default:
					break;
			}
		};
	};
	
	private void genPayReq() {

		// Every field is copied as the server sent it, including the signature, so nothing is
		// computed on the device.
		PayReq req = new PayReq();  
		req.appId			= APPID;  
		req.partnerId		= MCH_ID;  
		req.prepayId		= prepay_id;  
		req.packageValue	= packageValue;  
		req.nonceStr		= nonce_Str;  
		req.timeStamp		= timestamp;
		req.sign			= sign;  
		//将该app注册到微信  
		msgApi.registerApp(APPID);
		// Clears the shared flag before leaving for WeChat, so a stale true cannot close this
		// page; onResume finishes only if the flag reads true when the user returns.
		global.setWXPay(false); 
		//发起请求
		msgApi.sendReq(req);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs for every key press, not just back, and marks the result OK with the oid before the
		// default handling, so backing out reports the order to the caller.
		intent.putExtra("oid", oid);
		setResult(RESULT_OK, intent);
    	return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		//是否关闭界面
		if(global.getWXPay()){
			global.setWXPay(false);
			setResult(RESULT_OK, intent); //设置true，需要刷新
	    	finish();
		}
	}
	
	/**
	 * Countdown for a resend button; each tick shows the whole seconds left, so 59,500 ms
	 * remaining reads "59秒后可重新获取".
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint("NewApi")
		@Override
		public void onFinish() {
			reGetCodeButton.setText("重新获取验证码");
			reGetCodeButton.setBackgroundResource(R.color.button_green);
			reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.white));
			// When the countdown ends, the button reverts to green with white text and is
			// clickable again.
			reGetCodeButton.setClickable(true);
		}

		@SuppressLint("NewApi")
		@Override
		public void onTick(long millisUntilFinished) {
			reGetCodeButton.setText((millisUntilFinished / 1000) + "秒后可重新获取");
			reGetCodeButton.setBackgroundResource(R.color.button_gray);
			reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.button_gray_text));
			reGetCodeButton.setClickable(false); // 防止重复点击
		}
	}
}
