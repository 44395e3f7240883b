/*
 * A DWebView that draws its own horizontal load progress bar, hides an optional loading view as
 * loading progresses, passes scroll changes to a listener and routes navigations itself. The
 * private web view client sends weixin and alipays scheme links to external apps through
 * ACTION_VIEW intents, adds a Referer header for one payment host, and loads every other URL in
 * this same view. The chrome client drives the progress bar and turns geolocation requests into a
 * yes/no dialog.
 */
package com.melrenia.wellevio.view.dsbridge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.melrenia.wellevio.R;

import java.util.HashMap;
import java.util.Map;

public class MWebView extends DWebView {

    private static final String TAG = "ProgressWebView";
    /**
     * Added as a child of this web view in the constructor; the chrome client shows it and fills
     * it, and hides it at 100.
     */
    private ProgressBar mProgressBar;
    private MyWebChromeClient myWebChromeClient = new MyWebChromeClient();
    private MyWebViewClient myWebViewClient = new MyWebViewClient();
    /**
     * Hidden when progress reaches 100 or when a later load brings the bar back; it is never made
     * visible here, so callers show it themselves.
     */
    private View loadingView;
    private OnScrollChangedCallback listener;
    String platformapiUrl = "";

    public MWebView(Context context, AttributeSet attrs) {

        super(context, attrs);

        mProgressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);

        mProgressBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0));
        mProgressBar.setProgressDrawable(context.getResources().getDrawable(
                R.drawable.dwebview_color_bg));
        addView(mProgressBar);
        // Both clients are installed here, so a later setWebViewClient or setWebChromeClient call
        // replaces the URL routing or the progress and geolocation handling.
        setWebViewClient(myWebViewClient);
        setWebChromeClient(myWebChromeClient);
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public void setOnScrollChangeListener(OnScrollChangedCallback listener) {
        this.listener = listener;
    }

    /**
     * The listener is told only after the base class has handled the change; with no listener set,
     * scrolling behaves as in the base class.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            // weixin pay links open in the external app; if no app handles the intent, a toast is
            // shown and false is returned, so the web view goes on to handle the URL itself.
            if (url.startsWith("weixin://wap/pay?")) {
                Log.i(TAG, ",shouldOverrideUrlLoading: " + url);
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        MWebView.this.getContext().startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(MWebView.this.getContext(), "未检测到微信客户端，请安装后重试。", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } catch (Exception e) {
                }
                return true;
            } else if (url.startsWith("weixin://dl/business/")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        MWebView.this.getContext().startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(MWebView.this.getContext(), "未检测到微信客户端，请安装后重试。", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                } catch (Exception e) {
                }
                return true;
            } else if (url.startsWith("alipays://platformapi/startApp?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    MWebView.this.getContext().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(MWebView.this.getContext(), "未检测到支付宝客户端，请安装后重试。", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            } else if (url.contains("wx.tenpay.com/cgi-bin")) {
                // 微信H5支付需要带上Referer
                extraHeaders.put("Referer", "https://www.merchant.example/");
                webView.loadUrl(url, extraHeaders);
                return true;
            }
            // Loading the URL explicitly and returning true keeps every other link inside this
            // view.
            webView.loadUrl(url);
            return true;
        }


        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }


        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            error.getErrorCode();
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            return super.shouldInterceptRequest(webView, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 both the bar and the loading view are hidden; any value below 100 updates the
            // bar instead.
            if (newProgress == 100) {
                mProgressBar.setVisibility(GONE);
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
            } else {
                // The bar comes back only when a new load starts after a finished one. Example:
                // after a page finishes at 100, a new load that reports 15 makes the bar visible,
                // hides the loading view and sets the bar to 15.
                if (mProgressBar.getVisibility() == GONE) {
                    mProgressBar.setVisibility(VISIBLE);
                    if (loadingView != null) {
                        loadingView.setVisibility(GONE);
                    }
                }
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }


        // The default of this client grants every origin and keeps the grant, so the user is asked
        // instead.
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            showGeolocationPrompt(origin, callback);
        }
    }


    /**
     * Asks the user whether the page of origin may have the device location. The answer is not
     * kept.
     */
    public void showGeolocationPrompt(final String origin, final GeolocationPermissionsCallback callback) {
        new AlertDialog.Builder(getContext())
                .setMessage(origin + " 请求获取您的位置信息，是否允许？")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The first boolean grants access for origin; the second is the retain
                        // flag, which is false here.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    /**
     * Receives the same four values as the view's scroll change: the new horizontal and vertical
     * offsets, then the previous ones.
     */
    public interface OnScrollChangedCallback {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

}
