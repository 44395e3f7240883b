/*
 * Shows the personal bail explanation page in a full-screen WebView, with its own close button in
 * place of the window title. Its result defaults to cancelled, and the screen closes only when the
 * user leaves it.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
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
public class MyMoneyBaoZhengJinRechargeActivity extends V40ObvaVo168Activity {
	
	private WebView mWebView;
	
	private ProgressBar progressBar;
	
	private String bail = "";
	
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_money_baozhengjin_recharge);
		
		Bundle bundle = getIntent().getExtras();
		bail = bundle.getString("bail");
		
		// Set up front, so any way of leaving reports RESULT_CANCELED to a caller waiting for a
		// result.
		this.setResult(RESULT_CANCELED);
		
		url = "http://www.carmarket.example/m/v30html/ensure_info.html";
		
		showTitle("个人车源保证金");
		
		Button leftButton = (Button) findViewById(R.id.leftButton);
		leftButton.setText("╳");
		leftButton.setVisibility(Button.VISIBLE);
		leftButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        MyMoneyBaoZhengJinRechargeActivity.this.finish();
		    }
		});
		
		mWebView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		//实例化WebSettings实例
		WebSettings webSettings = mWebView.getSettings();
		//启用JavaScript
		webSettings.setJavaScriptEnabled(true);
		//页面自适应屏幕
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		//不使用缓存
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		long currentTime = new Date().getTime();
        // The current time in milliseconds is added as a "t" parameter, joined with "&" when the
        // URL already has a query and with "?" otherwise. The fixed URL here has no "?", so it
        // becomes the page address plus "?t=" and the millisecond count.
        if(url.contains("?")){
        	mWebView.loadUrl(url+"&t="+String.valueOf(currentTime));
		}else{
			mWebView.loadUrl(url+"?t="+String.valueOf(currentTime));
		}
		//监听页面是否加载完成
		mWebView.setWebViewClient(new WebViewClient(){
		    @Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		    	progressBar.setVisibility(ProgressBar.VISIBLE);
		        super.onPageStarted(view, url, favicon);
		    }
		    @Override
		    public void onPageFinished(WebView view, String url) {
		    	progressBar.setVisibility(ProgressBar.GONE);
		        super.onPageFinished(view, url);
		    }
		    @Override
		   public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        //链接在当前WebView中打开
		        return false;
		   }
		});
	}
}
