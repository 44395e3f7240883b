/*
 * Shows a web page passed in by the launcher under a header with a title, a subtitle and a remote
 * image, plus an action area that offers to phone a number. onCreate reads every value from the
 * intent extras before initHead uses them. It then configures the WebView, loads the URL with a
 * cache-busting timestamp, and ties the progress bar to page start and finish. Tapping the action
 * area opens a confirmation dialog whose positive button starts a direct call to the tel extra.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.Date;

@SuppressLint("SetJavaScriptEnabled")
public class ServicesWebActivity extends V40ObvaVo168Activity {
	
	private String title="";
	private String title2="";
	private String head="";
	private String url;
	private ProgressBar progressBar;
	private WebView mWebView;
	/**
	 * Picasso instance bound to this activity; initHead uses it to load the header image.
	 */
	private Picasso pi;
	/**
	 * Phone number shown as the dialog message and dialled as a tel: URI.
	 */
	private String tel="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.services_web);
		pi = Picasso.with(this);
		title=getIntent().getExtras().getString("next_title");
		title2=getIntent().getExtras().getString("next_title2");
		head=getIntent().getExtras().getString("next_head");
		tel=getIntent().getExtras().getString("next_tel");
		url=getIntent().getExtras().getString("url");
		showBackButton();
		// Must run after the extras are read, since it copies title, title2 and head into the
		// views.
		initHead();
		mWebView = (WebView) findViewById(R.id.webView);
		this.progressBar=(ProgressBar)this.findViewById(R.id.progressBar); 
		WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);  
        // A wide viewport with overview mode makes pages laid out for a wider screen fit the
        // view's width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  
        // Append a timestamp so the page is always fetched fresh
        long currentTime = new Date().getTime();
        // The separator depends on whether the URL already has a query: a URL ending "?id=3" gets
        // "&t=" plus the milliseconds, and one without "?" gets "?t=".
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
				// Returning false keeps link navigation inside this WebView, and each new page
				// toggles the progress bar again.
				return false; 
			}
			
		});
		TextView actionButton=(TextView)findViewById(R.id.actionButton);
		actionButton.setText("咨询/申请会员");
		RelativeLayout layout_action=(RelativeLayout)this.findViewById(R.id.layout_action);
		layout_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ServicesWebActivity.this);
				builder.setTitle("拨打电话"); 
				builder.setMessage(tel);
				// The dialog cannot be cancelled, so it closes only through one of its two
				// buttons.
				builder.setCancelable(false); 
				builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						// ACTION_CALL places the call at once instead of opening the dialer, so
						// the dialog is the only confirmation step.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tel));  
			            startActivity(intent);  
					}

				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}

				});

				AlertDialog alert = builder.create();
				alert.show();
			}
			
		});
	}
	
	private void  initHead(){
		ImageView headImg = (ImageView)findViewById(R.id.headImg);
		TextView itemTitle2 = (TextView)findViewById(R.id.itemTitle2);
		TextView itemTitle1 = (TextView)findViewById(R.id.itemTitle1);
    	itemTitle1.setText(title);
    	// bringToFront moves each view to the top of its parent's drawing order, so the title,
    	// image and subtitle are drawn above overlapping siblings.
    	itemTitle1.bringToFront();
    	headImg.bringToFront();
    	// Picasso loads the head URL asynchronously into the image view.
    	pi.load(head).into(headImg);
    	itemTitle2.setText(title2);
    	itemTitle2.bringToFront();
	}
}
