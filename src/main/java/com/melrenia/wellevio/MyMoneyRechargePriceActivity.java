package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.alipay.PayResult;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * Tops up the wallet balance by the amount the user enters, paid through the channel the
 * recharge screen chose: extra "type" "alipay" or "weixin" (and "title" for the title bar).
 * The server makes the order for the amount (my/myRechargePayApp for Alipay, giving the signed
 * order string; my/myRechargePayWx for WeChat, giving the pay request fields), and the app's
 * payment SDK does the paying.
 */
public class MyMoneyRechargePriceActivity extends V40ObvaVo168Activity {

	private static final int SDK_PAY_FLAG = 1;

	final IWXAPI msgApi = WXAPIFactory.createWXAPI(com.melrenia.wellevio.application.Global.getInstance(), null);
	private String type;
	private EditText priceEdit;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == SDK_PAY_FLAG) {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// "9000" paid, "8000" still being confirmed, anything else failed.
				if (TextUtils.equals(resultStatus, "9000")) {
					showToast("充值成功");
					finish();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					showToast("支付结果确认中");
				} else {
					showToast("支付失败");
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_money_recharge_price);
		showTitle(getIntent().getStringExtra("title"));
		showBackButton();
		type = getIntent().getStringExtra("type");

		priceEdit = (EditText) findViewById(R.id.priceEdit);
		Button submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		String price = priceEdit.getText().toString().trim();
		double amount;
		try {
			amount = Double.parseDouble(price);
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0) {
			showToast("请输入充值金额");
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("price", price);
		final boolean weixin = "weixin".equals(type);
		showLoading("正在加载");
		HTTPUtils.post(weixin ? "my&m=myRechargePayWx" : "my&m=myRechargePayApp", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				hideLoading();
				try {
					JSONObject jsonData = new JSONObject(t);
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else if (weixin) {
						payByWeixin(jsonData.getJSONObject("l"));
					} else {
						payByAlipay(jsonData.getJSONObject("l").getString("orderInfo"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("支付失败");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				hideLoading();
				showToast("网络连接失败");
			}
		});
	}

	/** PayTask.pay blocks until the Alipay flow ends, so it runs on a worker thread. */
	private void payByAlipay(final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(MyMoneyRechargePriceActivity.this).pay(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	private void payByWeixin(JSONObject weixinList) throws Exception {
		PayReq req = new PayReq();
		req.appId = weixinList.getString("appid");
		req.partnerId = weixinList.getString("partnerid");
		req.prepayId = weixinList.getString("prepayid");
		req.nonceStr = weixinList.getString("noncestr");
		req.timeStamp = weixinList.getString("timestamp");
		req.packageValue = weixinList.getString("package");
		req.sign = weixinList.getString("sign");
		msgApi.registerApp(req.appId);
		global.setWXPay(false);
		msgApi.sendReq(req);
	}

	/** The WeChat callback marks a finished payment in global; the screen then closes. */
	@Override
	protected void onResume() {
		super.onResume();
		if (global.getWXPay()) {
			global.setWXPay(false);
			showToast("充值成功");
			finish();
		}
	}
}
