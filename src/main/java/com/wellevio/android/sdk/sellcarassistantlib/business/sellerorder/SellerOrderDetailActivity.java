/*
 * Shows one seller order as a web page and turns calls from that page into native screens and
 * actions. initView builds the page URL from PAGE_NAME and the orderSn extra, and initWebView
 * registers the handlers the page can call. Each handler uses the shared orderSn, and the page's
 * notifyOrderType call sets mOrderType, which decides what the title's right icon opens. Whenever
 * a child screen returns RESULT_OK or the presenter reports a confirmed receipt, the page reloads
 * and this activity sets RESULT_OK so its own caller can refresh.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseWebViewActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdTitleIconConfig;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.FindCarIntroActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.RealCarHelpSellIntroActivity;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.sellerorder.ISellerOrderDetailPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.sellerorder.ISellerOrderModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.sellerorder.SellerOrderContract;
import com.wellevio.android.sdk.sellcarassistantlib.utils.H5PagePathUtil;
import com.wellevio.android.sdk.sellcarassistantlib.utils.HidePointsUtil;
import com.wellevio.android.sdk.sellcarassistantlib.utils.LogUtils;
import com.wellevio.android.sdk.sellcarassistantlib.views.MsgDialog;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * 卖家订单详情
 */
public class SellerOrderDetailActivity extends BaseWebViewActivity<ISellerOrderDetailPresenterImpl, ISellerOrderModelImpl> implements SellerOrderContract.ISellerOrderDetailView {

    /**
     * onActivityResult uses these request codes to tell which child screen returned; both codes
     * get the same reload-and-report handling.
     */
    public static final int ADD_BEIHUO_INFO_REQUEST_CODE = 1;
    public static final int UPLOAD_TICKET_INFO_REQUEST_CODE = 2;
    /**
     * Page key that H5PagePathUtil resolves, together with the orderSn query parameter, into the
     * URL loaded in initView.
     */
    private static final String PAGE_NAME = "selldetail";

    private String orderSn;
    /**
     * Holds the raw string last sent by the page through notifyOrderType; it stays null until the
     * page calls it, and while null the right title icon does nothing.
     */
    private String mOrderType;

    /**
     * Only the two overloads that take a request code let the caller receive the RESULT_OK this
     * screen sets after a change; this one starts it without a result.
     */
    public static void start(Context context, String orderSn) {
        Intent intent = new Intent(context, SellerOrderDetailActivity.class);
        intent.putExtra("orderSn", orderSn);
        context.startActivity(intent);
    }

    public static void start(Activity context, String orderSn, int requestCode) {
        Intent intent = new Intent(context, SellerOrderDetailActivity.class);
        intent.putExtra("orderSn", orderSn);
        context.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, String orderSn, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SellerOrderDetailActivity.class);
        intent.putExtra("orderSn", orderSn);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return new HdTitleIconConfig().setShowBack(true)
                .setTitle("订单详情")
                .setShowRight(true)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only "2" and "3" open an intro screen, both with the argument "1"; any
                        // other value, including null before the page reports a type, leaves the
                        // click without effect.
                        if ("2".equals(mOrderType)) {
                            FindCarIntroActivity.start(SellerOrderDetailActivity.this, "1");
                        } else if ("3".equals(mOrderType)) {
                            RealCarHelpSellIntroActivity.start(SellerOrderDetailActivity.this, "1");
                        }
                    }
                })
                .setTitleRight(R.drawable.sellcar_ic_amazing)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initView() {
        super.initView();

        //隐藏点统计
        HidePointsUtil.hidePoint("CH168_APP_WD_WDDD_MJDD_DDXQ");

        // Read once here; every bridge handler and the presenter call reuse this value, so it must
        // be set before the page can call them.
        orderSn = getIntent().getStringExtra("orderSn");

        Map<String, String> queryParamsMap = new HashMap<>();
        queryParamsMap.put("orderSn", orderSn);

        // The orderSn goes into the page URL as a query parameter, so the web page shows the same
        // order the native handlers act on.
        String url = H5PagePathUtil.getH5PagePath(PAGE_NAME, queryParamsMap);
        LogUtils.i("path=" + url);
        loadUrl(url);
    }

    @Override
    public void initWebView(BridgeWebView webView) {
        super.initWebView(webView);


        // Stores the page's data string as is, without parsing; the comparisons in getTitleConfig
        // depend on the page sending exactly "2" or "3".
        webView.registerHandler("notifyOrderType", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mOrderType = data;
            }
        });

        //去备货
        webView.registerHandler("toBeiHuo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                //隐藏点统计
                HidePointsUtil.hidePoint("CH168_APP_WD_WDDD_MJDD_DDXQ_TXBHXX");

                // Opened for a result so that a saved edit comes back through onActivityResult
                // with ADD_BEIHUO_INFO_REQUEST_CODE and triggers a reload.
                AddOrEditBeiHuoInfoActivity.start(SellerOrderDetailActivity.this, orderSn, ADD_BEIHUO_INFO_REQUEST_CODE);
            }
        });


        //确认收到尾款
        webView.registerHandler("toWeiKuan", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                //隐藏点统计
                HidePointsUtil.hidePoint("CH168_APP_WD_WDDD_MJDD_DDXQ_QRSQWK");

                // The presenter is only called once the user confirms in the dialog; its success
                // comes back through confirmReceiptSuccess.
                new MsgDialog
                        .Builder()
                        .setTitle("提示")
                        .setMsg("是否确认已经收到车辆尾款？")
                        .setOnConfirmClickLisener(new MsgDialog.OnConfirmClickLisener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                mPresenter.confirmReceipt(orderSn);
                            }
                        })
                        .build(SellerOrderDetailActivity.this).show();

            }
        });

        //去上传票证
        webView.registerHandler("toUpload", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // The upload and edit handlers open the same screen with the same request code, so
                // both get the same result handling.
                UploadTicketActivity.start(SellerOrderDetailActivity.this, orderSn, UPLOAD_TICKET_INFO_REQUEST_CODE);
            }
        });


        //修改票证，与上传票证是同一个页面
        webView.registerHandler("toEditUpload", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                UploadTicketActivity.start(SellerOrderDetailActivity.this, orderSn, UPLOAD_TICKET_INFO_REQUEST_CODE);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out, leaves the page and this
        // activity's result untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADD_BEIHUO_INFO_REQUEST_CODE) {
                mWebView.reload();
                setResult(Activity.RESULT_OK);
            } else if (requestCode == UPLOAD_TICKET_INFO_REQUEST_CODE) {
                mWebView.reload();
                setResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    public void confirmReceiptSuccess() {
        // Reloading shows the order's new state from the server, and RESULT_OK tells a caller that
        // started this screen for a result that the order changed.
        mWebView.reload();
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void load() {

    }
}
