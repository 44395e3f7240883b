/*
 * Opens a JS-bridge web page for login and stores the login token the page sends back. initView
 * picks a path by SellCarSDK.mEnvironmentType, appends it to SellCarSDK.H5_BASE_URL, and loads the
 * result. The page then calls the "saveU" handler, which saves the value, passes it to SellCarSDK
 * and closes the screen.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.wellevio.android.sdk.sellcarassistantlib.base.BaseWebViewActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.initialize.SellCarSDK;
import com.wellevio.android.sdk.sellcarassistantlib.utils.LogUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.SharedUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class SellCarLoginActivity extends BaseWebViewActivity {
    private static final String PAGE_NAME = "fcdetail";

    private String url;

    public static void start(Context context) {
        Intent mIntent = new Intent(context, SellCarLoginActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    public boolean isShowShadow() {
        return true;
    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return null;
    }


    @Override
    public void initView() {
        super.initView();

        // The path is appended directly after the base URL, so H5_BASE_URL is expected to have no
        // trailing slash.
        StringBuilder sb = new StringBuilder();
        sb.append(SellCarSDK.H5_BASE_URL);
        // Types 1 and any unknown value give "/vstatic/cmLogin". Type 2 gives
        // "/loanFinanceSDK/vstaticv130/cmLogin" and type 3 gives "/realcar/vstaticv130/cmLogin".
        switch (SellCarSDK.mEnvironmentType) {
            case 1:
                sb.append("/vstatic/cmLogin");
                break;
            case 2:
                sb.append("/loanFinanceSDK/vstaticv130/cmLogin");
                break;
            case 3:
                sb.append("/realcar/vstaticv130/cmLogin");
                break;
            default:
                sb.append("/vstatic/cmLogin");
        }
        // Kept in a field so onActivityResult can load the same page again.
        url = sb.toString();

        loadUrl(url);
    }

    @Override
    public void load() {

    }

    @Override
    public void initWebView(BridgeWebView mBridgeWebView) {
        super.initWebView(mBridgeWebView);
        // The page calls "saveU" with the token. The callback is never invoked, so the page gets
        // no reply.
        mBridgeWebView.registerHandler("saveU", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // Strips every double quote, so a JSON-quoted string such as "abc" with its quotes
                // is stored as abc.
                String her_u = data.replace("\"", "");
                LogUtils.i(her_u);
                SharedUtil.putString(SellCarLoginActivity.this, "U", her_u);
                // The token goes both to shared storage under key "U" and into the SDK's in-memory
                // cookie value.
                SellCarSDK.setCookie_u(her_u);

                // Closing the activity right after saving ends the login flow.
                finish();
            }
        });
    }


    @Override
    public void clickView(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from a launched activity reloads the login page. Other results
        // leave the page as it is.
        if (resultCode == RESULT_OK) {
            loadUrl(url);
        }
    }


}
