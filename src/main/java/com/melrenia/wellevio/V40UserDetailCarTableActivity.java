/*
 * Displays a user's web page in a WebView, with a share button in the title bar. onCreate reads
 * the uid and url extras, appends a millisecond timestamp parameter to url, and loads it. The
 * WebViewClient shows the loading dialog while each page loads and keeps every navigation inside
 * the view, sending tel: links to the phone helper and weixin business links to an external
 * intent. Back steps through page history before leaving, and onDestroy tears the WebView down.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.obvavo.permissions.PermissionCheckUtil;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.Date;

/**************************************************************************************
 * 资源表网页
 *****/
@SuppressLint("SetJavaScriptEnabled")
public class V40UserDetailCarTableActivity extends V40ObvaVo168Activity {
	private BaseRefreshLayout swipeLayout;
	private WebView mWebView;
	
	private String uid;
	private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_web_view);

        if(this.getIntent() != null) {
            if(this.getIntent().getExtras() != null) {
            	this.uid = this.getIntent().getExtras().getString("uid");
                this.url = this.getIntent().getExtras().getString("url");
            }
        }
        
        showTitle("资源表");
        
        this.showBackButton();
        
        TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setText("分享");
        rightText.setVisibility(View.VISIBLE);
        // The share screen receives this user's uid as id, along with the other-table source
        // constant.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(V40UserDetailCarTableActivity.this, V40CarDetailShareActivity.class);
                intent.putExtra("from", V40ShareActivity.FX_FROM_OTHER_TABLE);
                intent.putExtra("id", V40UserDetailCarTableActivity.this.uid);
                V40UserDetailCarTableActivity.this.startActivity(intent);
            }
        });
        
        mWebView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// url must be supplied in the extras; the timestamp is joined with & when a query already
		// exists, so "a?x=1" becomes "a?x=1&t=<millis>" and "a" becomes "a?t=<millis>".
		if(url.contains("?")){
			mWebView.loadUrl(url+"&t=" + String.valueOf(new Date().getTime()));
		}else{
			mWebView.loadUrl(url+"?t=" + String.valueOf(new Date().getTime()));
		}
		
		mWebView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showLoadingDialog();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				hideLoadingDialog();
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(url.startsWith("tel:")){
					// The number is the text after the last colon, so "tel:12345" gives "12345".
					String tel = url.substring(url.lastIndexOf(":")+1);
					
					PermissionCheckUtil.checkSystemCallPhoneAndStart(V40UserDetailCarTableActivity.this, tel);
				}else if(url.startsWith("weixin://dl/business/")){

                    // Such links are handed to an external app. If no app takes the intent, a
                    // toast is shown and the WebView does not load the url.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        try {
                            getContext().startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(getContext(), "未检测到微信客户端，请安装后重试。", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    } catch (Exception e) {
                        return true;
                    }
                }else{
					
					// Other URLs load in this same WebView, and returning true for every URL keeps
					// navigation from leaving it.
					view.loadUrl(url);
			
				}
				return true;
			}
			
		});
		
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous page only when history exists and the key event is not a
        // repeat; otherwise the activity handles it.
        if (mWebView.canGoBack() && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView's child views are removed before destroy releases it.
        mWebView.removeAllViews();
        mWebView.destroy();
    }
    
}
