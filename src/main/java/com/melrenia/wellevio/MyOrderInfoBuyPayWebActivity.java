/*
 * Opens the payment page named by the url extra in a WebView with JavaScript on, keeps every link
 * inside it, and shows the progress bar from each page start until the page finishes. The
 * right-hand Close button returns RESULT_OK, while the back key first steps back through the page
 * history.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

/**
 * 支付宝支付
 */
@SuppressLint("SetJavaScriptEnabled")
public class MyOrderInfoBuyPayWebActivity extends V40ObvaVo168Activity {

	private WebView mWebView;
	private ProgressBar progressBar;
	private Intent intent;

	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.setContentView(R.layout.web_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		// 获取上面传递过来的参数
		intent = getIntent();
		// Default result, so leaving by the back key instead of Close reports RESULT_CANCELED.
		setResult(RESULT_CANCELED, intent);

		// 获取上面传递过来的参数
		url = intent.getExtras().getString("url");

		showTitle("支付宝支付");
		showBackButton();
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("关闭");
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Close is the only path that sets RESULT_OK; the page's payment outcome is not
				// checked here.
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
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
				// Returning false lets the WebView load every URL it navigates to itself instead
				// of handing it to another app.
				return false;
			}
		});

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true); // 加载内容自适应屏幕大小

		mWebView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press with history steps back; repeats from a held key, or an empty
		// history, fall through to the default handling.
		if (mWebView.canGoBack() && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) { // 表示按返回键
			mWebView.goBack(); // 后退
			return true; // 已处理
		}
		return super.onKeyDown(keyCode, event);
	}

}
