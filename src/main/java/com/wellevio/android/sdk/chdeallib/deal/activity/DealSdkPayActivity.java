/*
 * onCreate gathers the order parameters from the intent, and loadPayInfo then asks the server for
 * the amount and may supply or replace orderId. Both pay buttons refuse to act until orderId is
 * non-empty. pay posts the chosen method and passes the reply's l object either to openAlipay or
 * directly to paid. paid is the only place that reports success and closes the screen. codeDialog
 * is shared between payByBalance and paid so that the SMS dialog is closed on success.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.wellevio.android.sdk.chdeallib.view.CheckPhoneCodeDialog;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Cashier of the deal SDK. It is opened for an order ("id", its business type "from") or, from
 * the web pages, for a purchase ("isH5" 1, "requestBean" a JSON object of string fields). The
 * server tells the amount to pay (dealPay/payInfo, reply l.orderId, l.money, l.title); the user
 * pays from the wallet balance, confirmed by an SMS code (dealPay/payBalance), or with Alipay
 * (dealPay/payAlipay, reply l.orderInfo for the Alipay app). A paid order closes the cashier with
 * RESULT_OK and the pay reply's "tips" and "result" as extras; leaving it reports
 * RESULT_CANCELED.
 */
public class DealSdkPayActivity extends V40ObvaVo168Activity {

    /**
     * Sent with payInfo only. It holds either the intent's id and from, or every field of
     * requestBean.
     */
    private final Map<String, Object> orderParams = new HashMap<>();
    /**
     * In the H5 path this stays empty until payInfo returns an orderId, and that keeps both pay
     * buttons idle.
     */
    private String orderId = "";
    private String fromType = "";
    private TextView titleText;
    private TextView moneyText;
    private CheckPhoneCodeDialog codeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chdeal_pay);
        showTitle("支付");
        showBackButton();
        // Set first so that any exit other than paid (back, or a system finish) reports
        // cancellation; paid overwrites it.
        setResult(RESULT_CANCELED);

        Intent intent = getIntent();
        // Every top-level field of requestBean becomes a payInfo parameter, and its "type" also
        // serves as fromType. For example, {"type":"3","carId":"9"} sends type and carId and gives
        // fromType "3".
        if (intent.getIntExtra("isH5", 0) == 1) {
            String requestBean = intent.getStringExtra("requestBean");
            if (!TextUtils.isEmpty(requestBean)) {
                orderParams.putAll(JSON.parseObject(requestBean));
            }
            Object type = orderParams.get("type");
            fromType = type == null ? "" : type.toString();
        } else {
            orderId = intent.getStringExtra("id");
            // A missing "from" extra gives fromType "0".
            fromType = String.valueOf(intent.getIntExtra("from", 0));
            orderParams.put("id", orderId);
            orderParams.put("from", fromType);
        }

        titleText = (TextView) findViewById(R.id.chdeal_pay_title);
        moneyText = (TextView) findViewById(R.id.chdeal_pay_money);
        TextView balanceButton = (TextView) findViewById(R.id.chdeal_pay_balance);
        TextView alipayButton = (TextView) findViewById(R.id.chdeal_pay_alipay);
        balanceButton.setText("余额支付");
        alipayButton.setText("支付宝支付");
        balanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payByBalance();
            }
        });
        alipayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payByAlipay();
            }
        });
        loadPayInfo();
    }

    /**
     * Builds a fresh map on each call, so the parameters of one request never carry over into
     * another.
     */
    private Map<String, Object> action(String m) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "dealPay");
        params.put("m", m);
        return params;
    }

    private void loadPayInfo() {
        showProgressLoading("加载中...");
        Map<String, Object> params = action("payInfo");
        params.putAll(orderParams);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String s) {
                try {
                    JSONObject l = new JSONObject(s).getJSONObject("l");
                    // Only a non-empty orderId replaces the current one. In the order path the
                    // intent's id is kept otherwise.
                    if (!TextUtils.isEmpty(l.optString("orderId"))) {
                        orderId = l.optString("orderId");
                    }
                    titleText.setText(l.optString("title"));
                    moneyText.setText("￥" + l.optString("money"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                disProgressLoading();
            }
        });
    }

    /**
     * The SMS code confirms the balance payment; the dialog stays open until the payment is
     * answered.
     */
    private void payByBalance() {
        if (TextUtils.isEmpty(orderId)) {
            showToast("订单信息加载中，请稍候");
            return;
        }
        // Each tap builds a new dialog, and the field keeps only the latest one, which is the one
        // paid dismisses.
        codeDialog = new CheckPhoneCodeDialog(this, fromType, new CheckPhoneCodeDialog.OnEditEndListener() {
            @Override
            public void onResult(String code) {
                Map<String, Object> params = action("payBalance");
                params.put("orderId", orderId);
                params.put("verify", code);
                pay(params, false);
            }

            @Override
            public void closeDialog() {
            }
        });
    }

    private void payByAlipay() {
        if (TextUtils.isEmpty(orderId)) {
            showToast("订单信息加载中，请稍候");
            return;
        }
        Map<String, Object> params = action("payAlipay");
        params.put("orderId", orderId);
        pay(params, true);
    }

    /**
     * The alipay flag picks the next step. A balance reply already is the payment result, while an
     * Alipay reply must carry orderInfo for the Alipay app.
     */
    private void pay(Map<String, Object> params, final boolean alipay) {
        showProgressLoading("正在支付...");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String s) {
                JSONObject l = null;
                try {
                    l = new JSONObject(s).optJSONObject("l");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A reply without an l object continues with an empty one. The balance path then
                // reports success with no extras, and the Alipay path stops at the missing
                // orderInfo.
                if (l == null) {
                    l = new JSONObject();
                }
                if (alipay) {
                    openAlipay(l);
                } else {
                    paid(l);
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                disProgressLoading();
            }
        });
    }

    /**
     * The Alipay app runs on a worker thread; resultStatus "9000" is a payment made.
     */
    private void openAlipay(final JSONObject l) {
        final String orderInfo = l.optString("orderInfo");
        if (TextUtils.isEmpty(orderInfo)) {
            showDialog("支付信息获取失败");
            return;
        }
        // payV2 blocks until the Alipay flow ends, so it runs off the main thread. Its answer
        // comes back through runOnUiThread because paid touches views and finishes the activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> answer = new PayTask(DealSdkPayActivity.this).payV2(orderInfo, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (answer != null && "9000".equals(answer.get("resultStatus"))) {
                            // paid receives the payAlipay reply's l, so "tips" and "result" come
                            // from the server, not from Alipay's answer.
                            paid(l);
                        } else {
                            showToast("支付未完成");
                        }
                    }
                });
            }
        }).start();
    }

    private void paid(JSONObject l) {
        // The dialog is dismissed before finish so that a window still showing is not left
        // attached to a finished activity.
        if (codeDialog != null && codeDialog.isShowing()) {
            codeDialog.dismiss();
        }
        showToast("支付成功");
        Intent data = new Intent();
        // Extras are added only when the reply has them, so a caller reading an absent one gets
        // null.
        if (l.has("tips")) {
            data.putExtra("tips", l.optString("tips"));
        }
        if (l.has("result")) {
            data.putExtra("result", l.optString("result"));
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
