/*
 * Shows a web page in a WebView under a custom title bar, taking the page title and address from
 * the launching intent's "title" and "url" extras. Before loading, the address gets a timestamp
 * query parameter and a fixed "#djdb" fragment, and cache reads are turned off, so each visit
 * requests a fresh copy. A progress bar is shown from page start to page finish. The back key
 * walks back through the WebView history before falling through to the activity's own handling.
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
import android.widget.ProgressBar;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.Date;

@SuppressLint("SetJavaScriptEnabled")
public class PennyWebActivity extends V40ObvaVo168Activity {
	private WebView mWebView;
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, and the custom title layout can
		// only be applied after it, which is why the title is set two lines later.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.web_view);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		Intent intent = getIntent();
		Bundle data = intent.getExtras();

		String title = data.getString("title");
		// The url extra must be present, because contains is called on it below.
		String url = data.getString("url");

		showTitle(title);
		showBackButton();

		mWebView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不读缓存
		long time = new Date().getTime();
		if(url.contains("?"))
		{
			mWebView.loadUrl(url+"&t="+String.valueOf(time)+"#djdb");
		}else
		{
			mWebView.loadUrl(url+"?t="+String.valueOf(time)+"#djdb");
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

				// Returning false lets this WebView follow links itself instead of handing them to
				// another app.
				return false;

			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 触发返回按钮(keyCode == KeyEvent.KEYCODE_BACK)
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
}
