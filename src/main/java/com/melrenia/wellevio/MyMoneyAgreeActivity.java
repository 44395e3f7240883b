/*
 * Loads an agreement page in a WebView from the "url" extra and lets the user accept it. A
 * timestamp is appended to the address and caching is off, so each opening fetches a fresh page.
 * Links inside the page stay in the same WebView, except "tel:" links, which go through a
 * permission-checked dial. Accepting posts a request to the server and closes with RESULT_OK on
 * success. The back key steps back through web history before leaving.
 */
package com.melrenia.wellevio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.Constant;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的-钱包
 *
 */

public class MyMoneyAgreeActivity extends V40ObvaVo168Activity {
    private ProgressBar progressBar;
    private WebView mWebView;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_money_agree);

        // The extra must be present, since contains is called on it below.
        url = getIntent().getStringExtra("url");

        mWebView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The current time in milliseconds is appended as "t", using "&" when a query already
        // exists. For example, "page?a=1" becomes "page?a=1&t=<millis>", and "page" becomes
        // "page?t=<millis>".
        long s = new Date().getTime();
        if (url.contains("?")) {
            mWebView.loadUrl(url + "&t=" + String.valueOf(s));
        } else {
            mWebView.loadUrl(url + "?t=" + String.valueOf(s));
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    // Takes the text after the last colon, so "tel:12345" gives "12345".
                    String tel = url.substring(url.lastIndexOf(":") + 1);
                    PermissionCheckUtil.checkSystemCallPhoneAndStart(MyMoneyAgreeActivity.this,tel);
                } else {
                    view.loadUrl(url);
                }
                // Returns true in both branches because every URL is handled here: either dialed
                // or loaded explicitly in this view.
                return true;
            }
        });

        findViewById(R.id.agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree();
            }
        });

        TextView agree = (TextView) findViewById(R.id.consultation_tel);
        agree.setText("咨询客服：" + Constant.SERVICE_PHONE_ACTION_NUMBER);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service number is dialed through the same permission check as in-page phone
                // links.
                PermissionCheckUtil.checkSystemCallPhoneAndStart(MyMoneyAgreeActivity.this,Constant.SERVICE_PHONE_ACTION_NUMBER);
            }
        });

    }


    private void agree() {
        showProgressLoading("正在提交...");
        String url = "";
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("c", "my");
        paramsMap.put("m", "changeAliPayAgree");
        NetWorkUtils.post(url, paramsMap, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                // Dismisses the progress dialog and shows a toast; the screen stays open so the
                // user can retry.
                disProgressLoading();
                showToast("网络连接失败");
            }

            @Override
            public void success(String strResult) {
                // Tells the caller the agreement was accepted; leaving any other way keeps the
                // default cancel result.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press with web history goes back a page; otherwise the normal back
        // handling closes the screen.
        if (mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy releases the WebView.
        mWebView.removeAllViews();
        mWebView.destroy();
    }
}
