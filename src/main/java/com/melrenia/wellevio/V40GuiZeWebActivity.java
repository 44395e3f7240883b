/*
 * Shows a web page whose title and address come from the intent extras "title" and "url".
 * JavaScript is on and caching is off. A current-millisecond "t" parameter is added so each visit
 * loads a fresh page. Links open inside the same WebView, and the back key walks its history
 * before leaving the screen.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.Date;

public class V40GuiZeWebActivity extends V40ObvaVo168Activity {
	
	private WebView mWebView;
	
	private String title;
	private String url;
	
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.v40_web_view);
		
		final Bundle bundle = this.getIntent().getExtras();
		title = bundle.getString("title");
		url = bundle.getString("url");
		
		showTitle(title);
		showBackButton();
		
		mWebView = (WebView) this.findViewById(R.id.webView);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		//不使用缓存
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		//设置时间戳来更新是否清除掉缓存
		Date d = new Date();
		long time = d.getTime();
		// Picks the separator for the timestamp: "page?id=3" becomes "page?id=3&t=<ms>#djxc",
		// while "page" becomes "page?t=<ms>#djxc".
		if(url.contains("?")){
			mWebView.loadUrl(url + "&t=" + String.valueOf(time) + "#djxc");
		}else{
			mWebView.loadUrl(url + "?t=" + String.valueOf(time) + "#djxc");
		}
		// The client shows the loading dialog when each page starts and hides it when the page
		// finishes; returning false keeps every navigation inside this WebView.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
				showLoadingDialog();
				super.onPageStarted(webView, s, bitmap);
			}

			@Override
			public void onPageFinished(WebView webView, String s) {
				hideLoadingDialog();
				super.onPageFinished(webView, s);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first, non-repeated back press and only when there is history;
		// otherwise the default handling runs.
		if (mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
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
		// Child views are removed before destroy so the WebView is torn down with the activity.
		mWebView.removeAllViews();
		mWebView.destroy();
	}
	
	
	
	
	
	
}
