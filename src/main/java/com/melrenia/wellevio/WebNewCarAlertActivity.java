/*
 * Shows the web page given in "url" under "title" in a WebView and answers RESULT_OK however it is
 * closed. The back key first walks back through the page history, and onDestroy frees the WebView.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

/**
 * The "what is new" page the home tab opens once after an update: the web page "url" under
 * "title". Having been shown, it returns RESULT_OK however it is closed.
 */
public class WebNewCarAlertActivity extends V40ObvaVo168Activity {

    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.v40_web_view);
        Bundle bundle = this.getIntent().getExtras();
        showTitle(bundle.getString("title"));
        showBackButton();
        // Set before anything else, so back, close or any finish still hands RESULT_OK to the
        // caller.
        setResult(RESULT_OK);

        mWebView = (WebView) this.findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets links open inside this WebView instead of in another app.
                return false;
            }
        });
        String url = bundle.getString("url");
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes back one page while history exists; the repeat count of 0 keeps a held key
        // from stepping back many pages.
        if (mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.removeAllViews();
        // Destroying the WebView frees its resources once the screen is gone.
        mWebView.destroy();
    }
}
