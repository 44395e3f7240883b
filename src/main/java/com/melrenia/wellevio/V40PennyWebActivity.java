/*
 * Shows the page named by the "url" extra in a WebView, with the "title" extra as the page title.
 * JavaScript is enabled, caching is off, and a timestamp query parameter plus a fixed fragment are
 * appended before loading. Links open inside the same WebView, and a loading dialog covers each
 * page load. The back key first walks the WebView history before leaving, and onDestroy tears the
 * view down.
 */
package com.melrenia.wellevio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.Date;

/**
 * 淘精了web窗口
 *
 */

public class V40PennyWebActivity extends V40ObvaVo168Activity {
    private WebView mWebView;
    private String url;
    private String title;



    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v40_web_view);

        // 获取页面参数
        Bundle bundle = this.getIntent().getExtras();
        title = bundle.getString("title");
        url = bundle.getString("url");

        // 设置页面标题
        this.showTitle(title);

        // 设置返回按钮
        this.showBackButton();

        // web表示层
        mWebView = findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //不使用webview的缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        long time = new Date().getTime();

        // The separator depends on whether a query string already exists. For example, "a/b?x=1"
        // becomes "a/b?x=1&t=<ms>#djdb" and "a/b" becomes "a/b?t=<ms>#djdb". The millisecond value
        // gives each opening a different URL.
        if (url.contains("?")) {
            mWebView.loadUrl(url + "&t=" + String.valueOf(time)+"#djdb");
        } else {
            mWebView.loadUrl(url + "?t=" + String.valueOf(time)+"#djdb");
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView load the link itself instead of passing it to
                // another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The dialog opened here is closed in onPageFinished, so it is shown and hidden
                // once for each page load.
                showLoadingDialog();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoadingDialog();
                super.onPageFinished(view, url);
            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  //设置返回键：
        // Only the first back event goes into the WebView history. Held-key repeats, and back
        // presses with no history left, fall through to the default handling.
        if ((mWebView.canGoBack()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {   //按返回键的时候，先判断web是否可以返回
            mWebView.goBack();   //后退
            return true;  //已处理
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

        // Child views are removed before destroy, and the WebView is not used after this point.
        mWebView.removeAllViews();
        mWebView.destroy();
    }

}
