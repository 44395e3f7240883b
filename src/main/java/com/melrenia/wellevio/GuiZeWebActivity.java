/*
 * Shows a web page whose title and address come from the "title" and "url" extras. The page loads
 * in a WebView with JavaScript enabled, wide viewport and overview mode. A progress bar shows
 * between page start and finish. The back key first steps back through the web history before
 * leaving the activity.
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
public class GuiZeWebActivity extends V40ObvaVo168Activity {
	
	private WebView mWebView;
	private ProgressBar progressBar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.web_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		Intent intent = getIntent();
		Bundle bundledata = intent.getExtras();
		
		String title = bundledata.getString("title");
		String url = bundledata.getString("url");
		
		showTitle(title);
		showBackButton();
		
		mWebView = (WebView)findViewById(R.id.webView);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		
		// Turning off the WebView cache works together with the timestamp below to force a fresh
		// copy.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		long curTime= new Date().getTime();
		// timestamp parameter keeps the page from being served from cache
		if(url.contains("?")){
			// The separator depends on whether the address already has a query. For example,
			// "a.html?x=1" becomes "a.html?x=1&t=<ms>#djxc", and "a.html" becomes
			// "a.html?t=<ms>#djxc". The #djxc fragment always goes after the query.
			mWebView.loadUrl(url+"&t="+curTime+"#djxc");
		}else{
			mWebView.loadUrl(url+"?t="+curTime+"#djxc");
		}
		
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url,Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

			// Returning false lets the WebView load clicked links itself instead of passing them
			// to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press of a key repeat is consumed, and only when there is web
		// history. Otherwise default handling applies, which closes the screen.
		if (mWebView.canGoBack() && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {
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
