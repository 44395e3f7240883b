/*
 * Shows the user's resource table web page from the "url" extra in a WebView and adds a share
 * button. The "isToBatchShare" extra chooses what the button does: either fetch batch content
 * through loadData and open the batch detail screen, or open ShareActivity for this table. The
 * back key steps back through the page history before leaving the screen. A progress bar follows
 * page loading.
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
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.Date;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 我的资源表列表
 * 
 *
 */

@SuppressLint("SetJavaScriptEnabled")
public class PublishTableActivity extends V40ObvaVo168Activity {

	private WebView mWebView;
	private String url;

	private ProgressBar progressBar;
	private Boolean isToBatchShare = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.web_view);

		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		Bundle bundle = this.getIntent().getExtras();
		url = bundle.getString("url");
		// Bundle.getBoolean yields false when the flag is missing, so the default path is the
		// plain ShareActivity share.
		isToBatchShare = getIntent().getExtras().getBoolean("isToBatchShare");

		showTitle("我的资源表");
		showBackButton();

		Button rightButton = (Button) this.findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("分享");
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// In batch mode the button starts a network request, and loadData's callback opens
				// the next screen once the response arrives. Otherwise ShareActivity opens at once
				// with id "0".
				if (isToBatchShare) {
					loadData();
				}else {
					Intent ShareIntent = new Intent(PublishTableActivity.this, ShareActivity.class);
					ShareIntent.putExtra("from", ShareActivity.FX_FROM_MY_TABLE);
					ShareIntent.putExtra("id", "0");
					startActivity(ShareIntent);
				}
				
			}
		});

		mWebView = (WebView) this.findViewById(R.id.webView);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		// The current time in milliseconds is added as a "t" parameter, so each visit requests a
		// distinct URL and cached copies of the table are not reused.
		mWebView.loadUrl(url + "?t=" + String.valueOf(new Date().getTime()));

		// 使网页不能再 手机本地 打开
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The progress bar is shown on every page start and hidden on every finish, so it
				// also covers links followed inside the page.
				progressBar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			};

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			};

		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes back in the WebView only on its first press and only while history
		// exists. On a held key or with no history, the default handling closes the activity.
		if ((mWebView.canGoBack()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			mWebView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs the batch request with no progress indicator. Status 0 logs out and 1 shows the server
	 * message. Any other status reads "l.content" and passes it to
	 * PublishBatchHistoryDetailActivity with action "publish". Any parse error is caught and only
	 * printed, so the user stays on this page.
	 */
	public void loadData() {
		HTTPUtils.get("publish&m=batch", null, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String data) {
				JSONObject jsonData;
				try {
					jsonData = new JSONObject(data);

					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
						JSONObject jsonInfo = jsonData.getJSONObject("l");
						Intent intent = new Intent(PublishTableActivity.this,
								PublishBatchHistoryDetailActivity.class);
						intent.putExtra("content", jsonInfo.getString("content"));
						intent.putExtra("action", "publish");
						startActivity(intent);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				showToast("网络连接失败");
			}

		});
	}

}
