/*
 * Shows one news item in a WebView from the url, id and title extras, with a share button that
 * opens V40ShareActivity for that id. The page URL gets a millisecond timestamp appended. Every
 * navigation inside the WebView is routed through shouldOverrideUrlLoading, which handles phone
 * links, weixin business links and http(s) loads itself. The back key walks the WebView history
 * before leaving the screen.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.obvavo.permissions.PermissionCheckUtil;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.Date;

public class V40UserDetailNewsDetailActivity extends V40ObvaVo168Activity {
    private String newsid;
    private String title;
    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_web_view);
        // All three extras are read from getExtras, so the Intent must carry them, and url must be
        // non-null for the contains check below.
        newsid = getIntent().getExtras().getString("id");
        title = getIntent().getExtras().getString("title");
        String url = getIntent().getExtras().getString("url");
        showTitle(title);
        showBackButton();
        TextView cancel = (TextView) findViewById(R.id.rightText);
        cancel.setText("分享");
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(V40UserDetailNewsDetailActivity.this, V40ShareActivity.class);
                intent.putExtra("from", V40ShareActivity.FX_FROM_NEWS);
                intent.putExtra("id", newsid);
                startActivity(intent);
            }
        });
        mWebView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        long unix_time = new Date().getTime();
        // The t parameter makes every load URL distinct. A URL that already has a query gets &t=,
        // so a/b?x=1 becomes a/b?x=1&t=<millis>, while a/b becomes a/b?t=<millis>.
        if (url.contains("?")) {
            mWebView.loadUrl(url + "&t=" + String.valueOf(unix_time));
        } else {
            mWebView.loadUrl(url + "?t=" + String.valueOf(unix_time));
        }


        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoadingDialog();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoadingDialog();
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    // Takes the text after the last colon as the number, so tel:12345 yields
                    // 12345.
                    String callPhone = url.substring(url.lastIndexOf(":") + 1);
                    PermissionCheckUtil.checkSystemCallPhoneAndStart(V40UserDetailNewsDetailActivity.this,callPhone);
                }else if (url.startsWith("weixin://dl/business/")) {    //如果是微信链接
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            try {
                                // If no installed app handles the link, startActivity throws and a
                                // toast says the client is missing.
                                getContext().startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(getContext(), "未检测到微信客户端，请安装后重试。", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                        } catch (Exception e) {

                        }
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                // Returning true for every URL means the WebView never loads anything on its own.
                // http and https pages load only through the explicit loadUrl above, and any other
                // scheme is ignored.
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is used, so holding the key does not skip back
        // several pages.
        if (mWebView.canGoBack() && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources once the screen is destroyed.
        mWebView.removeAllViews();
        mWebView.destroy();
    }
}
