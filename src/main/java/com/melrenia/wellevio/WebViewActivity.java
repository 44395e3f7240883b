package com.melrenia.wellevio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.sqldata.SqlHelper;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;

/**
 * Web page handed a login: the Yilu (挎车) page after login and the registration page of a
 * failed review. Extras: "url", "token" (the login token, added to the url as its token
 * parameter), "isShowClose" (false hides the close button) and "type" (1 when the splash started
 * it and finished, so nothing waits for the result).
 *
 * Closing the page ends with RESULT_OK, on which the login screens go on to the main screen.
 * With type 1 this page opens the main screen itself.
 */
public class WebViewActivity extends V40ObvaVo168Activity {

    private WebView mWebView;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_web_view);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String token = intent.getStringExtra("token");
        type = intent.getIntExtra("type", 0);
        boolean isShowClose = intent.getBooleanExtra("isShowClose", true);

        showBackButton(new OnButtonClickListener() {
            @Override
            public boolean onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    closePage();
                }
                return true;
            }
        });
        ImageView rightImage = (ImageView) findViewById(R.id.rightImg);
        rightImage.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
        rightImage.setImageDrawable(getResources().getDrawable(R.drawable.close_right_bg));
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePage();
            }
        });

        mWebView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!TextUtils.isEmpty(view.getTitle())) {
                    showTitle(view.getTitle());
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(withToken(url, token));
        }
    }

    /**
     * url with token as its "token" query parameter; url unchanged when token is empty.
     */
    private static String withToken(String url, String token) {
        if (TextUtils.isEmpty(token)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("token", token).build().toString();
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            closePage();
        }
    }

    private void closePage() {
        if (type == 1) {
            // As the login screens do on RESULT_OK: the page is done, so the flag is cleared.
            SqlHelper.saveGoYilu(0);
            Intent main;
            if ("1".equals(SharedPreferenceUtils.getValue(this, "RESALE_FILE" + global.getUid(), "isResale"))) {
                main = new Intent(this, ResaleMainActivity.class);
            } else {
                main = new Intent(this, V40MainActivity.class);
            }
            startActivity(main);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
