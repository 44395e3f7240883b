/*
 * Hosts the find-car detail H5 page for one request id and bridges its JavaScript actions to
 * native screens. initView builds the page URL from PAGE_NAME and the "fcId" extra and loads it.
 * initWebView registers three bridge handlers: two open native activities from JSON sent by the
 * page, and one confirms a quote cancellation before calling back into the page. The URL is kept
 * so that onActivityResult can reload the same page whenever a child returns RESULT_OK.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.findcar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseWebViewActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdTitleIconConfig;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit.SubmitFindCarActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder.SellerOrderDetailActivity;
import com.wellevio.android.sdk.sellcarassistantlib.utils.H5PagePathUtil;
import com.wellevio.android.sdk.sellcarassistantlib.utils.HidePointsUtil;
import com.wellevio.android.sdk.sellcarassistantlib.utils.LogUtils;
import com.wellevio.android.sdk.sellcarassistantlib.views.MsgDialog;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class FcDetailActivity extends BaseWebViewActivity {

    private static final String PAGE_NAME = "fcdetail";
    /**
     * Passed to SellerOrderDetailActivity.start; onActivityResult does not check which request
     * finished.
     */
    public static final int TO_SELLER_ORDER_DETAIL_REQUEST_CODE = 1;
    private String fcId;
    private String url;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, FcDetailActivity.class);
        intent.putExtra("fcId", id);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces every flag on the intent with the given value rather than adding to the
     * existing flags.
     */
    public static void startWithFlags(Context caller, String id, int flags) {
        Intent intent = new Intent(caller, FcDetailActivity.class);
        intent.putExtra("fcId", id);
        intent.setFlags(flags);
        caller.startActivity(intent);
    }

    @Override
    public void clickView(View v) {
    }

    @Override
    public boolean isShowShadow() {
        return true;
    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        // The right icon and its listener are configured, but setShowRight(false) hides the icon,
        // so the intro screen can be reached from here only if its visibility is turned on
        // elsewhere.
        return new HdTitleIconConfig()
                .setShowBack(true)
                .setTitle("寻车详情")
                .setShowRight(false)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FindCarIntroActivity.start(FcDetailActivity.this, "1");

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
    public void load() {

    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra gives null, which goes into the params map as the "id" value.
        fcId = getIntent().getStringExtra("fcId");
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", fcId);
        // H5PagePathUtil builds the full page address with the id as a parameter; the result is
        // stored in url so the page can be reloaded.
        url = H5PagePathUtil.getH5PagePath(PAGE_NAME, paramsMap);
        LogUtils.i("path=" + url);
        loadUrl(url);
    }

    @Override
    public void initWebView(BridgeWebView webView) {
        super.initWebView(webView);

        HidePointsUtil.hidePoint("CH168_APP_BMC_XCBJ_XCXQ");

        // Expects a JSON object with "id", "type" and "sname". The page's callback is never
        // invoked, so the page gets no reply.
        webView.registerHandler("toFcQuote", new BridgeHandler() {
            @Override
            public void handler(String fc, CallBackFunction function) {
                LogUtils.i("webview:" + fc);
                JSONObject jsonObject = JSON.parseObject(fc);
                String id = jsonObject.getString("id");
                String type = jsonObject.getString("type");
                String title = jsonObject.getString("sname");
                SubmitFindCarActivity.start(FcDetailActivity.this, id, type, title);
            }
        });
        // Reads only "id" from the page's JSON and opens the seller order detail with the request
        // code above.
        webView.registerHandler("toOrderDetail", new BridgeHandler() {
            @Override
            public void handler(String fc, CallBackFunction function) {
                LogUtils.i("webview:" + fc);
                JSONObject jsonObject = JSON.parseObject(fc);
                String id = jsonObject.getString("id");
                SellerOrderDetailActivity.start(FcDetailActivity.this, id,TO_SELLER_ORDER_DETAIL_REQUEST_CODE);

            }
        });
        // The page's payload is ignored. The page receives "1" through the callback only when the
        // user confirms the dialog, and nothing at all if the dialog is closed any other way.
        webView.registerHandler("cancleOrderClick", new BridgeHandler() {
            @Override
            public void handler(String fc, CallBackFunction function) {
                MsgDialog dialog = new MsgDialog.Builder().setTitle("提示").setMsg("您确认取消报价吗？").setPositiveStr("确定").setOnConfirmClickLisener(new MsgDialog.OnConfirmClickLisener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        function.onCallBack("1");
                    }
                }).build(FcDetailActivity.this);
                dialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful child result reloads the page from the stored URL, fetching it again;
        // other result codes leave the page as it is.
        if(resultCode == RESULT_OK){
            loadUrl(url);
        }
    }
}
