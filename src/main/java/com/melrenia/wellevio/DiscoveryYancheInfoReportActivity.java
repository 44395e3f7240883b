/*
 * Shows an order report page from the "url" extra in a WebView with JavaScript enabled, and offers
 * a share button that passes "url_share" to ShareActivity. A timestamp query parameter is added to
 * each load so that a cached copy is not reused. A WebViewClient shows the progress bar while a
 * page loads, and the back key steps back through the WebView history before it leaves the screen.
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
public class DiscoveryYancheInfoReportActivity extends V40ObvaVo168Activity {
	private ProgressBar progressBar;
	private WebView mWebView;
	private String url,url_share;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.web_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		// Both extras must be present; the caller here puts url and url_share from the info reply.
		url = this.getIntent().getExtras().getString("url");
		url_share = this.getIntent().getExtras().getString("url_share");
		showBackButton();
		
		Button rightButton = (Button) findViewById(R.id.rightButton);
	    rightButton.setText("分享");
	    rightButton.setVisibility(View.VISIBLE);
	    rightButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
				Intent intent = new Intent(DiscoveryYancheInfoReportActivity.this, ShareActivity.class);
				// ShareActivity receives url_share under the key "id" together with the report
				// source constant.
				intent.putExtra("from", ShareActivity.FX_FROM_REPORT);
				intent.putExtra("id", url_share);
				startActivity(intent);
	        }
	    });
		
		mWebView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		
        WebSettings webSettings = mWebView.getSettings();  
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode lets pages made for a wider screen start
        // zoomed out to fit the view.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        
        // The separator depends on whether a query already exists: "r?id=3" becomes "r?id=3&t="
        // followed by the current epoch milliseconds, and "r" becomes "r?t=" followed by them.
        if (url.contains("?")) {
        	mWebView.loadUrl(url+"&t="+String.valueOf(new Date().getTime()));
        }else{
        	mWebView.loadUrl(url+"?t="+String.valueOf(new Date().getTime()));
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
		});
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back only steps through page history when there is history and on the first key event;
        // repeated events and other keys go to the default handling.
        if (mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
