/*
 * Shows one news item's web page in a WebView and lets the user share it or post a comment on it.
 * onCreate reads the "id" and "url" extras, loads the URL with a time parameter added, and wires
 * the share text and the send button. The send button cleans the typed text and passes it to
 * sendComment, which posts it with the news id and reloads the page on success. The back key walks
 * the WebView's history before leaving the screen, and onDestroy tears the WebView down.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 168 新闻信息
 */
public class V40DiscoveryNewsInfoActivity extends V40ObvaVo168Activity {

	private WebView mWebView;
	private EditText textEditor;
	private String newsid,url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v40_discovery_news_info);
		// Both extras are read without checks, so the launching intent must carry a bundle with
		// "id" and "url"; newsid is later reused by the share intent and by every comment request.
		newsid = getIntent().getExtras().getString("id");
		url = getIntent().getExtras().getString("url");

		showTitle("详情");
		showBackButton();

		TextView rightText = (TextView) findViewById(R.id.rightText);
		rightText.setText("分享");
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(V40DiscoveryNewsInfoActivity.this, V40ShareActivity.class);
				intent.putExtra("from", V40ShareActivity.FX_FROM_168NEWS);
				intent.putExtra("id", newsid);
				startActivity(intent);
			}
		});

		mWebView = (WebView) findViewById(R.id.webView);
		showLoadingDialog();
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);

		// Adds the current time in milliseconds as a "t" parameter, using "&" when the URL already
		// has a query and "?" otherwise: "a/b?x=1" becomes "a/b?x=1&t=<millis>" and "a/b" becomes
		// "a/b?t=<millis>", so each opening requests a distinct URL.
		long time = new Date().getTime();
		if(url.contains("?")){
			mWebView.loadUrl(url + "&t=" + String.valueOf(time));
		}else{
			mWebView.loadUrl(url+"?t="+String.valueOf(time));
		}


		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap bitmap) {
				// Hides the loading dialog opened before loadUrl as soon as a page starts; the
				// same call in onPageFinished repeats it.
				hideLoadingDialog();
				super.onPageStarted(view, url, bitmap);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				hideLoadingDialog();
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false keeps link navigation inside this WebView, which gives onKeyDown
				// a history to step back through.
				return false;
			}
		});

		textEditor = (EditText) findViewById(R.id.text_editor);
		Button sendButton = (Button) findViewById(R.id.send_button);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String editorString = textEditor.getText().toString();
				if (editorString != null) {
					// Strips carriage returns, tabs, newlines and form feeds after trimming, so "
					// hi\nthere " is sent as "hithere" and whitespace-only input becomes empty and
					// is not sent.
					editorString = editorString.trim().replaceAll("\r", "").replaceAll("\t", "").replaceAll("\n", "").replaceAll("\f", "");
					if (!editorString.equals("")) {
						InputMethodManager imm = (InputMethodManager) textEditor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(textEditor.getApplicationWindowToken(), 0);//调用这个隐藏键盘
						}
						sendComment(editorString);
					}
				}
				// The field is cleared on every tap, including when nothing was sent.
				textEditor.setText("");
			}
		});

		findViewById(R.id.image).setVisibility(View.GONE);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a first press (repeat count 0) with history available goes back a page; held keys
		// and an empty history fall through to the default handling.
		if (mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Posts controller "news", method "comment" with the news id and text; the progress indicator
	 * is closed in hitLoading and onFailure, while success only reloads the WebView.
	 */
	private void sendComment(String comment){
		showProgressLoading("发送消息...");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("c", "news");
		params.put("m", "comment");
		params.put("id", newsid);
		params.put("comment", comment);
		NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40DiscoveryNewsInfoActivity.this) {
			@Override
			public void success(String response) {
				mWebView.reload();
			}

			@Override
			public void hitLoading() {
				disProgressLoading();
			}

			@Override
			public void onFailure(Throwable error, int enum_outside_http_status_code, String content) {
				disProgressLoading();
				showToast("网络连接失败");
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy; the WebView is not touched after this point.
		mWebView.removeAllViews();

		mWebView.destroy();
	}
}
