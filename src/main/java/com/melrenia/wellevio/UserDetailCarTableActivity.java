/*
 * Shows a resource table page for a user in a WebView, with a share button that passes the user's
 * id to ShareActivity. The page URL and the uid both come from Intent extras. The back key steps
 * through the WebView's own history before leaving the screen.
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

import java.util.Date;

@SuppressLint("SetJavaScriptEnabled")
public class UserDetailCarTableActivity extends V40ObvaVo168Activity {

	private WebView mWebView;
	private ProgressBar progressBar;
	private String uid;
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.web_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		uid = this.getIntent().getExtras().getString("uid");
		url = this.getIntent().getExtras().getString("url");

		showTitle("资源表");
		showBackButton();

		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setText("分享");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(UserDetailCarTableActivity.this, ShareActivity.class);
				i.putExtra("from", ShareActivity.FX_FROM_OTHER_TABLE);
				// The share target is identified by the uid extra, not by the page URL.
				i.putExtra("id", uid);
				startActivity(i);

			}
		});

		mWebView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		// The current time in milliseconds is added as "t", so each opening asks for a fresh copy
		// of the page instead of a cached one.
		mWebView.loadUrl(url + "?t=" + String.valueOf(new Date().getTime()));

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The spinner shows on every page start, including links followed inside the
				// WebView, and hides when that page finishes.
				progressBar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only on its first event and only while there is history; once canGoBack
		// is false the activity handles it normally.
		if (mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
