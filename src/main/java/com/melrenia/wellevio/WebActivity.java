/*
 * Shows a web page given by the "url" and "title" extras in a WebView with JavaScript on and
 * caching off, with the spinner visible while each page loads. A timestamp parameter is appended
 * to the first URL, and links keep loading inside the view. The back key walks the page history
 * before leaving the screen.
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
public class WebActivity extends V40ObvaVo168Activity {
	private WebView mWebView;
	private ProgressBar progressBar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.web_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		Intent intent = getIntent();
		Bundle dataBundle = intent.getExtras();
		String title = dataBundle.getString("title");
    	String url = dataBundle.getString("url");
    	showTitle(title);
    	showBackButton();
    	
    	mWebView = (WebView) findViewById(R.id.webView);
    	progressBar = (ProgressBar) findViewById(R.id.progressBar);
    	WebSettings webSettings=mWebView.getSettings();
    	webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 附加时间戳参数，避免读取缓存
		long currentTime = new Date().getTime();
    	// The timestamp joins with "&" when a query already exists: "page?id=5" becomes
    	// "page?id=5&t=<millis>", while "page" becomes "page?t=<millis>".
    	if(url.contains("?")){
    		mWebView.loadUrl(url+"&t="+String.valueOf(currentTime));
    	}else{
    		mWebView.loadUrl(url+"?t="+String.valueOf(currentTime));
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
    			// Returning false lets this WebView load the link itself rather than handing it
    			// elsewhere.
    			return false;
    		}
    	});
	}

	// KEYCODE_BACK 表示"后退"按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press is consumed, so holding the key steps back once;
		// with no history left, the key falls through to the parent handling.
		if(mWebView.canGoBack() && (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)) {
			mWebView.goBack();// 返回前一个页面
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
