/*
 * Screen for paying the deposit on one entrust, whose id arrives in the launching intent and is
 * sent with every server request. On creation and on each pull-to-refresh, initView fetches the
 * amount due and the account balance, then shows either the payment-channel rows (when the amount
 * exceeds the balance) or the footer with the confirm button. Each response is read the same way:
 * "s" of 0 logs out, 1 shows the message in "c", and any other value carries the data. The Alipay
 * button fetches a server-signed order that pay() hands to PayTask on a worker thread, whose
 * result returns to mHandler. The WeChat button fetches prepay fields that genPayReq sends through
 * the OpenSDK, and onResume finishes with RESULT_OK once the shared global WXPay flag reads true.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.ImageView.ScaleType;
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

public class EntrustPayActivity extends V40ObvaVo168Activity {

	/**
	 * Message code that marks Alipay results posted from the worker thread in pay(), so mHandler
	 * can tell them apart.
	 */
	private static final int SDK_PAY_FLAG = 1;

	public static final String RSA_PUBLIC = "";
	/**
	 * Static, so PARTNER and SELLER are shared by every instance and keep the last server values
	 * after this screen closes; pay() refuses to start while either is empty.
	 */
	public static String PARTNER = "";
	public static String SELLER = "";
	
	private RelativeLayout layout_content;
	private ProgressBar progressBar;
	private Button submitButton;
	private Intent intent;
	private String entrustId;
	/**
	 * Amount due and account balance as decimal strings from the server; initView parses both with
	 * BigDecimal.
	 */
	private String pay = "";
	private String balance = "";
	private TextView payText,balanceText,otherText;
	private TextView payContent,balanceContent,otherContent;
	
    private String tradeNO = "";
    private String productName = "";
    private String productDescription = "";
    private String amount = "";//交易金额
    private String notifyURL = "";//回调URL
    // 服务端签好名的完整订单信息，商户私钥只留在服务端
    private String signedOrder = "";
    /**
     * WeChat prepay fields, filled from the "l" object of the WeChat response and read only by
     * genPayReq.
     */
    private String prepay_id = ""; 
    private String APPID = "";//应用ID
    private String MCH_ID = "";//商户号
    private String nonce_Str = "";
    private String sign = "";
    private String packageValue = "";
    private String timestamp = "";
    /**
     * Created when the activity is constructed, with no app id; genPayReq registers APPID on it
     * before each request.
     */
    final  IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    StringBuffer sb;
	
	private PullToRefreshScrollView mPullRefreshScrollView;
	
	private Button alipayButton,weixinButton,bankButton;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// msg.obj is the raw result string returned by PayTask.pay in pay(), and PayResult
				// splits it into status and info.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(EntrustPayActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					
					// Only a "9000" status reports success to the caller and closes the screen;
					// "8000" and failures leave it open so the user can retry or pick another
					// channel.
					setResult(RESULT_OK,intent);
	                finish();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(EntrustPayActivity.this, "支付结果确认中",Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(EntrustPayActivity.this, "支付失败",Toast.LENGTH_SHORT).show();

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
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay);

		intent = getIntent();
		// Default result, so closing without any of the later success paths reports a cancel to
		// the caller.
		setResult(RESULT_CANCELED,intent);

		Bundle extras = intent.getExtras();
		// The launching intent must carry extras; otherwise getExtras() returns null and this line
		// throws.
		entrustId = extras.getString("entrustId");

		showTitle("支付意向金");

		Button leftButton = (Button)findViewById(R.id.leftButton);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("暂不支付");
		leftButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Choosing to pay later still returns RESULT_OK, with entrustId attached so the
				// caller knows which entrust was left unpaid.
				intent.putExtra("entrustId", entrustId);
				setResult(RESULT_OK,intent);
				finish();
			}
		});

		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView1);
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Re-runs the balance request; both callbacks in initView end the refresh
				// animation.
				initView();
			}

		});

		layout_content = (RelativeLayout)findViewById(R.id.layout_content);
		layout_content.setVisibility(View.GONE);

		TextView alipayTitle = (TextView)findViewById(R.id.alipayTitle);
		alipayTitle.setText("支付宝付款");
		alipayButton = (Button)findViewById(R.id.alipayButton);
		alipayButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				AjaxParams params= new AjaxParams();
				params.put("entrustId", entrustId);

				showLoading("正在加载");

				HTTPUtils.post("buy&m=myEntrustInfoPayApp", params, new AjaxCallBack<String>() {
	            	@Override
	            	public void onSuccess(String t)
	            	{
	            	    hideLoading();

	            	    try
	            	    {
	            	    	JSONObject jsonData = new JSONObject(t);

	            	    	// A missing or non-numeric "s" throws JSONException, which the catch
	            	    	// below only logs, after the loading dialog is already hidden.
	            	    	if(jsonData.getInt("s")==0){
	            	    		logout();
	            	    	}else if(jsonData.getInt("s")==1){
	            	    		showDialog(jsonData.getString("c"));
	            	    	}else{
	            	    		
	            	    		JSONObject alipayList = jsonData.getJSONObject("l");
	            	    		PARTNER = alipayList.getString("partner");
	            	    		SELLER = alipayList.getString("seller");
	            	    		// The server returns the complete signed order string, and pay()
	            	    		// passes it to PayTask unchanged.
	            	    		signedOrder = alipayList.getString("order_info");
	            	    		tradeNO = alipayList.getString("tradeNO");
	            	    		productName = alipayList.getString("productName");
	            	    		productDescription = alipayList.getString("productDescription");
	            	    		amount = alipayList.getString("amount");
	            	    		notifyURL = alipayList.getString("notifyURL");
	            	    		// pay() runs only after every field above has been read, so a
	            	    		// missing key skips payment entirely.
	            	    		pay();
	            	    		
	            	    	}
	            	    }
	            	    catch(Exception e)
	            	    {
	            	    	e.printStackTrace();
	            	    }
	            	}
	        		@Override
	        		public void onFailure(Throwable t, int errorNo, String strMsg)
	        		{
	        			hideLoading();
	        			showToast("网络连接失败");
	        		}
	        	});
			}
		});
		
		TextView weixinTitle = (TextView)findViewById(R.id.weixinTitle);
		weixinTitle.setText("微信支付");
		weixinButton = (Button)findViewById(R.id.weixinButton);
		weixinButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				AjaxParams params= new AjaxParams();
				params.put("entrustId", entrustId);

				showLoading("正在加载");

				HTTPUtils.post("buy&m=myEntrustInfoPayWx", params, new AjaxCallBack<String>() {
	            	@Override
	            	public void onSuccess(String t)
	            	{
	            	    hideLoading();

	            	    try
	            	    {
	            	    	JSONObject jsonData = new JSONObject(t);

	            	    	if(jsonData.getInt("s")==0){
	            	    		logout();
	            	    	}else if(jsonData.getInt("s")==1){
	            	    		showDialog(jsonData.getString("c"));
	            	    	}else{
	            	    		
	            	    		JSONObject weixinList = jsonData.getJSONObject("l");
	            	            prepay_id = weixinList.getString("prepayid");
	            	            APPID = weixinList.getString("appid");//应用ID
	            	            MCH_ID = weixinList.getString("partnerid");//商户号
	            	            nonce_Str = weixinList.getString("noncestr");
	            	            sign = weixinList.getString("sign");
	            	            packageValue = weixinList.getString("package");
	            	            timestamp = weixinList.getString("timestamp");
	            	    		// Called after all seven fields are stored, because genPayReq
	            	    		// reads them from the instance fields.
	            	    		genPayReq();
	            	    		
	            	    	}
	            	    }
	            	    catch(Exception e)
	            	    {
	            	    	e.printStackTrace();
	            	    }
	            	}
	        		@Override
	        		public void onFailure(Throwable t, int errorNo, String strMsg)
	        		{
	        			hideLoading();
	        			showToast("网络连接失败");
	        		}
	        	});
			}
		});
		
		TextView bankTitle = (TextView)findViewById(R.id.bankTitle);
		bankTitle.setText("银行汇款");
		bankButton = (Button)findViewById(R.id.bankButton);
		bankButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
		        // Opens the bank-transfer screen without extras and without finishing this one, so
		        // the user comes back here afterwards.
		        Intent intent = new Intent(EntrustPayActivity.this,MyOrderInfoBuyPayBankActivity.class);
		        startActivity(intent);
			}
		});

		TextView servicePhoneText = (TextView)findViewById(R.id.servicePhoneText);
		servicePhoneText.setText("如有疑问请拨打客服电话");
		Button servicePhone = (Button)findViewById(R.id.servicePhone);
		servicePhone.setText(R.string.service_phone_button);
		servicePhone.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(EntrustPayActivity.this);
				builder.setTitle("拨打电话");
				builder.setMessage(R.string.service_phone_button);
				builder.setCancelable(false);
				builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// ACTION_CALL places the call directly instead of opening the dialer,
						// which on Android requires the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-123-456"));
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

		submitButton = (Button)findViewById(R.id.checkCode);
		submitButton.setText("确认支付");
		submitButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				showLoading("正在提交...");

				AjaxParams params= new AjaxParams();
				params.put("entrustId", entrustId);

				HTTPUtils.post("buy&m=myEntrustInfoPay", params, new AjaxCallBack<String>() {
	            	@Override
	            	public void onSuccess(String t)
	            	{
	            	    hideLoading();

	            	    try
	            	    {
	            	    	JSONObject jsonData = new JSONObject(t);

	            	    	if(jsonData.getInt("s")==0){
	            	    		logout();
	            	    	}else if(jsonData.getInt("s")==1){
	            	    		showDialog(jsonData.getString("c"));
	            	    	}else{
	            	    		// At this point intent still means the launching intent field; the
	            	    		// local declared on the next line shadows it only from there on.
	            	    		setResult(RESULT_OK,intent);
		            	        Intent intent = new Intent(EntrustPayActivity.this,EntrustPayOKActivity.class);
		            	        startActivity(intent);
		            	        // Finishing right after starting the confirmation screen removes
		            	        // this payment screen from the back stack.
		            	        finish();
	            	    	}
	            	    }
	            	    catch(JSONException e)
	            	    {
	            	    	e.printStackTrace();
	            	    }
	            	}
	        		@Override
	        		public void onFailure(Throwable t, int errorNo, String strMsg)
	        		{
	        			hideLoading();
	        			showToast("网络连接失败");
	        		}
	        	});
			}
		});

		initView();
	}

	private void initView()
	{
		AjaxParams params= new AjaxParams();
		params.put("entrustId", entrustId);

		HTTPUtils.post("buy&m=myEntrustInfoPayBalance", params, new AjaxCallBack<String>() {
        	@Override
        	public void onSuccess(String t)
        	{
            	// The content is shown and the spinner hidden before parsing, so they change even
            	// when the reply cannot be parsed.
            	layout_content.setVisibility(View.VISIBLE);
        	    progressBar.setVisibility(View.GONE);
        	    mPullRefreshScrollView.onRefreshComplete();

        	    try
        	    {
        	    	JSONObject jsonData = new JSONObject(t);

        	    	if(jsonData.getInt("s")==0){
        	    		logout();
        	    	}else if(jsonData.getInt("s")==1){
        	    		showDialog(jsonData.getString("c"));
        	    	}else{

        	    		pay = jsonData.getString("pay");
        	    		balance = jsonData.getString("balance");

        	    		String alipay = jsonData.getString("alipay");
        	    		String wxpay = jsonData.getString("wxpay");

        	    		RelativeLayout layout_alipay = (RelativeLayout)findViewById(R.id.layout_alipay);
            	    	RelativeLayout layout_weixin = (RelativeLayout)findViewById(R.id.layout_weixin);
            	    	RelativeLayout layout_bank = (RelativeLayout)findViewById(R.id.layout_bank);

            	    	RelativeLayout layout_footer1 = (RelativeLayout)findViewById(R.id.layout_footer1);
						RelativeLayout layout_phone = (RelativeLayout)findViewById(R.id.layout_phone);

        	    		layout_phone.setVisibility(View.VISIBLE);

						WindowManager wm = (WindowManager)EntrustPayActivity.this.getSystemService(Context.WINDOW_SERVICE);
						int width = wm.getDefaultDisplay().getWidth();
						// The header keeps a 750:300 ratio at full screen width, e.g. a width of
						// 1080 gives a height of 1080*300/750 = 432 pixels, using integer
						// division.
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,width*300/750);

						RelativeLayout myListItemLayout = (RelativeLayout)findViewById(R.id.myListItem);
						// The tag check stops each refresh from adding another header image to the
						// same layout.
						if(myListItemLayout.findViewWithTag("payHeader") == null){
						ImageView adImage = new ImageView(EntrustPayActivity.this);
						adImage.setTag("payHeader");
						adImage.setScaleType(ScaleType.FIT_XY);
						adImage.setImageResource(R.drawable.pay_bg_header2);
						adImage.setBackgroundResource(R.color.nav_blue);
						myListItemLayout.addView(adImage,params);
						}

            	    	TextView itemSep = (TextView)findViewById(R.id.itemSep);
						itemSep.setText("选择支付方式");

    	    			// compareTo ignores scale, so "5.0" and "5.00" count as equal and take the
    	    			// else branch; a non-numeric string throws NumberFormatException, which
    	    			// the outer catch logs.
    	    			if(new BigDecimal(pay).compareTo(new BigDecimal(balance))>0){
    	    				payText = (TextView)findViewById(R.id.payText);
    	    				payText.setText("应付金额(元)");
    	    				payContent = (TextView)findViewById(R.id.pay);
    	    				payContent.setText(pay+"元");

    	    				balanceText = (TextView)findViewById(R.id.balanceText);
    	    				balanceText.setText("账户余额(元)");
    	    				balanceContent = (TextView)findViewById(R.id.balance);
    	    				balanceContent.setText(balance+"元");

    	    				otherText = (TextView)findViewById(R.id.otherText);
    	    				otherText.setText("还需支付金额(元)");
        	    			otherContent = (TextView)findViewById(R.id.other);
        	    			// Remaining amount shown to the user, e.g. pay "500.00" and balance
        	    			// "120.50" give "379.50元".
        	    			otherContent.setText(new BigDecimal(pay).subtract(new BigDecimal(balance)).toPlainString()+"元");
        	    			otherText.setVisibility(View.VISIBLE);
        	    			otherContent.setVisibility(View.VISIBLE);

        	    			layout_footer1.setVisibility(View.GONE);

        	    			// A channel row is shown only when its flag is exactly "1"; this code
        	    			// never hides a row again after showing it, even on a later refresh.
        	    			if(alipay.equals("1")){
        	    				layout_alipay.setVisibility(View.VISIBLE);
        	    			}
        	    			if(wxpay.equals("1")){
        	    				layout_weixin.setVisibility(View.VISIBLE);
        	    			}
        	    			// Bank transfer is offered whenever the balance falls short, with no
        	    			// server flag.
        	    			layout_bank.setVisibility(View.VISIBLE);
        	    			itemSep.setVisibility(View.VISIBLE);
        	    		}else{
        	    			// The balance covers the amount due, so the same two rows swap roles:
        	    			// the first row shows the balance, and the second shows the amount due
        	    			// in larger red text.
        	    			balanceText = (TextView)findViewById(R.id.payText);
        	    			balanceText.setVisibility(View.VISIBLE);
        	    			balanceText.setText("账户余额(元)");
        	    			balanceContent = (TextView)findViewById(R.id.pay);
        	    			balanceContent.setText(balance+"元");

        	    			payText = (TextView)findViewById(R.id.balanceText);
    	    				payText.setText("应付金额(元)");
    	    				payText.setTextSize(17);
    	    				payText.setTextColor(getResources().getColorStateList(R.color.font_black));
            	    		payContent = (TextView)findViewById(R.id.balance);
            	    		payContent.setText(pay+"元");
            	    		payContent.setTextSize(22);
            	    		payContent.setTextColor(getResources().getColorStateList(R.color.font_red_penny));

    	    				// Shown only in this branch; the channel rows stay at whatever
    	    				// visibility they already had.
    	    				layout_footer1.setVisibility(View.VISIBLE);
        	    		}
        	    	}
        	    }catch (Exception e) {
					e.printStackTrace();
				}
        	}
    		@Override
    		public void onFailure(Throwable t, int errorNo, String strMsg)
    		{
            	// Same visibility reset as on success, so a failed first load does not leave the
            	// spinner showing.
            	layout_content.setVisibility(View.VISIBLE);
        	    progressBar.setVisibility(View.GONE);
        	    mPullRefreshScrollView.onRefreshComplete();

    			showToast("网络连接失败");
    		}
    	});
	}

	public void pay()
	{

		// All three values must be non-empty; otherwise a warning dialog is shown, and its confirm
		// button closes the screen without paying.
		if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(signedOrder)|| TextUtils.isEmpty(SELLER)) {
			new AlertDialog.Builder(this)
					.setTitle("警告")
					.setMessage("需要配置PARTNER | ORDER_INFO| SELLER")
					.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialoginterface, int i) {
										    finish();
										}
									}).show();
			return;
		}

		// A final local copy, so the runnable captures this order even if signedOrder changes
		// before the thread runs.
		final String payInfo = signedOrder;

		Runnable payRunnable = new Runnable() {
			@Override
			public void run()
			{
				PayTask alipay = new PayTask(EntrustPayActivity.this);
				// PayTask.pay blocks until the Alipay flow ends, which is why it runs on its own
				// thread instead of the main thread.
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// Hands the result to mHandler on the main thread, where the status is checked and
				// the UI updated.
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	public void getSDKVersion()
	{
		PayTask payTask = new PayTask(this);
		// Shows the Alipay SDK version string as a Toast.
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds the order as key="value" pairs joined by "&", taking partner, seller, trade number
	 * and notify URL from fields and subject, body and price from the arguments, e.g. price "0.01"
	 * adds &total_fee="0.01".
	 */
	public String getOrderInfo(String subject, String body, String price) {
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		orderInfo += "&out_trade_no=" + "\"" + tradeNO + "\"";

		orderInfo += "&subject=" + "\"" + subject + "\"";

		orderInfo += "&body=" + "\"" + body + "\"";

		orderInfo += "&total_fee=" + "\"" + price + "\"";

		orderInfo += "&notify_url=" + "\"" + notifyURL + "\"";

		// Fixed parameters: service name, payment type 1, UTF-8 charset, a 30-minute payment
		// timeout and the return URL.
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		orderInfo += "&payment_type=\"1\"";

		orderInfo += "&_input_charset=\"utf-8\"";

		orderInfo += "&it_b_pay=\"30m\"";

		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	public String getSignType() {
		// Signature-type fragment in the same key="value" format as getOrderInfo.
		return "sign_type=\"RSA\"";
	}
	
	private void genPayReq() {
		

		PayReq req = new PayReq();
		req.appId = APPID;  
		req.partnerId = MCH_ID;
		req.prepayId =  prepay_id;
		req.packageValue = packageValue;
		req.nonceStr = nonce_Str;
		req.timeStamp = timestamp;
		req.sign = sign;
		// The app id from the server response is registered before sending, so the request goes
		// out under that id.
		msgApi.registerApp(APPID);
		// Clears the shared flag before sending, so onResume reacts only to a value set to true
		// after this request.
		global.setWXPay(false);
		msgApi.sendReq(req);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Runs for every key, not only back, and marks the result RESULT_OK with entrustId before
		// the default handling, which for back finishes the activity.
		intent.putExtra("entrustId", entrustId);
		setResult(RESULT_OK,intent);

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs when the user returns from WeChat; the flag is cleared first so the close
		// happens only once per payment.
		if(global.getWXPay())
		{
			global.setWXPay(false);
			setResult(RESULT_OK,intent);
			finish();
		}
	}
}
