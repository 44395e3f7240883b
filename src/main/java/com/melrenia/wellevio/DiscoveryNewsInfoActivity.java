/*
 * Shows one news item in a WebView and lets the user share it or post a comment on it. The id and
 * url come from the launching intent: the url is loaded with a timestamp parameter, and the id
 * goes to the share screen and the comment request. A posted comment that succeeds reloads the
 * page. The back key first steps back through the page's own history.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.Date;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class DiscoveryNewsInfoActivity extends V40ObvaVo168Activity {
    private WebView mWebView;
    private EditText textEditor;
    private ProgressBar progressBar;
    private String newsid;
    private String url;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.discovery_news_info);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        // Both extras are required; url is used below without a null check.
        newsid = getIntent().getExtras().getString("id");
        url = getIntent().getExtras().getString("url");

        showTitle("详情");
        showBackButton();

        Button rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setText("分享");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiscoveryNewsInfoActivity.this,
                        ShareActivity.class);
                intent.putExtra("from", ShareActivity.FX_FROM_168NEWS);
                intent.putExtra("id", newsid);
                startActivity(intent);
            }
        });

        mWebView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A millisecond timestamp makes each load's URL distinct: a url like page?x=1 gets
        // &t=<millis>, while plain page gets ?t=<millis>.
        long currentTime = new Date().getTime();
        if (url.contains("?")) {
            mWebView.loadUrl(url + "&t=" + String.valueOf(currentTime));
        } else {
            mWebView.loadUrl(url + "?t=" + String.valueOf(currentTime));
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The spinner shows for every page the WebView loads, including links followed
                // inside it.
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
                // Returning false keeps link navigation inside this WebView, which is what gives
                // onKeyDown history to step back through.
                return false;
            }
        });

        textEditor = (EditText) findViewById(R.id.text_editor);
        Button sendBtn = (Button) findViewById(R.id.send_button);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textEditor.getText().toString();
                if (text != null) {
                    // After trimming, every carriage return, tab (9), newline and form feed (12)
                    // is removed anywhere in the text, so "a\tb\nc" becomes "abc".
                    String sendStr = (text.trim().replaceAll("\r", "").replaceAll((char) 9 + "", "")
                            .replaceAll("\n", "").replaceAll((char) 12 + "", "")); // \f:12
                    // Text that is empty after cleaning sends nothing, yet the field is still
                    // cleared below.
                    if (!sendStr.equals("")) {
                        InputMethodManager imm = (InputMethodManager) textEditor
                                .getContext().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden before sending so the loading indicator and
                        // reloaded page are not covered.
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(textEditor
                                    .getApplicationWindowToken(), 0);
                        }
                        sendComment(sendStr);
                    }
                }
                // Runs whether or not a comment was sent, so the typed text is discarded either
                // way.
                textEditor.setText("");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean value;
        // Only the first back press event with page history goes back in the WebView; repeats and
        // presses with no history fall through to the default handling.
        if (mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            mWebView.goBack();
            value = true;
        } else {
            value = super.onKeyDown(keyCode, event);
        }
        return value;
    }

    /**
     * Posts the cleaned comment with the news id. hideLoading runs on both success and failure.
     * Status 0 logs out, 1 shows message c, and anything else reloads the page so the new comment
     * appears.
     */
    private void sendComment(String sendStr) {
        showLoading("发送消息...");
        AjaxParams params = new AjaxParams();
        params.put("id", newsid);
        params.put("comment", sendStr);

        HTTPUtils.post("news&m=comment", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    JSONObject jsonData = new JSONObject(response);
                    if (jsonData.getInt("s") == 0) {
                        logout();
                    } else if (jsonData.getInt("s") == 1) {
                        showDialog(jsonData.getString("c"));
                    } else {
                        mWebView.reload();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo,
                    String strMsg) {
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }
}
