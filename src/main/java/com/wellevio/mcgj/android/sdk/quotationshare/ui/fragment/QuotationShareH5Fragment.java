/*
 * Shows the quote calculation web page in a WebView and bridges it to native code through a
 * JavaScript interface named "android". The simple and detailed buttons record the chosen quote
 * type and call the page's sendQuote(). The page answers through callBackQuote with card JSON,
 * which is parsed into ShareCardBean and opens QuotationDataShareActivity. The page can also ask
 * nativeOldPost to send a form POST through the app's HTTP client; the response is pushed back via
 * sendPostData, but only while the WebView shows a page on the same host as the starting URL.
 */
package com.wellevio.mcgj.android.sdk.quotationshare.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseLazyXFragment;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.commonlib.utils.ThreadUtils;
import com.wellevio.mcgj.android.sdk.quotationshare.R;
import com.wellevio.mcgj.android.sdk.quotationshare.bean.ShareCardBean;
import com.wellevio.mcgj.android.sdk.quotationshare.ui.QuotationDataShareActivity;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class QuotationShareH5Fragment extends McgjBaseLazyXFragment implements View.OnClickListener {
    private String mUrl, mOfferId;
    private WebView mWebView;
    private QMUIRoundButton mTvSimpleQuote, mTvDetailQuote;
    private ConstraintLayout mClBottom;

    private ProgressBar mProgressBar;
    private int mQuoteType = 0; //0:简版，1详细版

    /**
     * The url and offerId are passed as fragment arguments and read back in initView.
     */
    public static QuotationShareH5Fragment getInstance(String url, String offerId) {
        QuotationShareH5Fragment fragment = new QuotationShareH5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("offerId", offerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.quoteshare_fragment_share_h5;
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        Bundle bundle = getArguments();
        mUrl = bundle.getString("url");
        mOfferId = bundle.getString("offerId");
        mWebView = mRootView.findViewById(R.id.webView);
        mProgressBar = mRootView.findViewById(R.id.progress_bar);
        mClBottom = mRootView.findViewById(R.id.cl_bottom);
        mTvSimpleQuote = mRootView.findViewById(R.id.tv_simple_quote);
        mTvDetailQuote = mRootView.findViewById(R.id.tv_detail_quote);
        mTvSimpleQuote.setOnClickListener(this);
        mTvDetailQuote.setOnClickListener(this);


        // JavaScript must stay enabled because the buttons drive the page with javascript: URLs
        // and the page calls back through the interface.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true); // 开启H5页面适配H5代码
        settings.setLoadWithOverviewMode(true);
        WebView.setWebContentsDebuggingEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //混合内容使用兼容模式，不加载http脚本
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);  //设置混合加载模式
        }
        settings.setDomStorageEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不加载缓存内容
        // Exposes this fragment's @JavascriptInterface methods to page scripts as window.android.
        mWebView.addJavascriptInterface(this, "android");

        long t = new Date().getTime();
        if (mUrl.contains("?")) {
            mWebView.loadUrl(mUrl + "&t=" + t);
        } else {
            mWebView.loadUrl(mUrl + "?t=" + t);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
                // The bottom buttons are hidden while a page loads and shown again in
                // onPageFinished, so sendQuote is only called once a page has loaded.
                mClBottom.setVisibility(View.GONE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
                mClBottom.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is handled here and true is always returned. tel: links go to
                // the system dialer intent, http and https links load in this same WebView, and
                // any other scheme is dropped.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mTvSimpleQuote.getId()) {
            // mQuoteType is set before sendQuote runs, so the later callBackQuote reads the type
            // of the button that was tapped.
            mQuoteType = 0;
            mWebView.loadUrl(new StringBuffer("javascript:sendQuote()").toString());
        } else if (v.getId() == mTvDetailQuote.getId()) {
            mQuoteType = 1;
            mWebView.loadUrl(new StringBuffer("javascript:sendQuote()").toString());
        }
    }

    /**
     * Called by page script on a WebView background thread, so the activity launch is posted to
     * the UI thread. The type value 1 picks the card-related event and is passed on as a boolean;
     * any other value counts as full payment. Parse or launch failures are only printed.
     */
    @JavascriptInterface
    public void callBackQuote(final String content, final int type) {
        // content底部卡片信息
        if (type == 1) {
            // 代卡
            MobStat.onEvent(mQuoteType == 1 ? "MCGJ_BJFX_DK_SCXQ_C" : "MCGJ_BJFX_DK_SCJY_C");
        } else {
            // 全款
            MobStat.onEvent(mQuoteType == 1 ? "MCGJ_BJFX_QK_SCXQ_C" : "MCGJ_BJFX_QK_SCJY_C");
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ShareCardBean data = JSONObject.parseObject(content, ShareCardBean.class);
                    QuotationDataShareActivity.startQutationDataActivity(getActivity(), data, mQuoteType == 1 ? "type_detail" : "brief", type == 1, mOfferId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @JavascriptInterface
    public void nativeOldPost(final String path, final String params) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The host check runs on the UI thread because it reads mWebView.getUrl().
                // Requests from pages on another host are dropped.
                if (!isShareHostPage()) {
                    return;
                }
                Map<String, String> paramMap = new HashMap<>();
                // Splits params such as "a=1&b=2" into {a=1, b=2}. Pieces without exactly one "=",
                // such as "c" or "d=1=2", are skipped, and a repeated key keeps its last value.
                // Values are not URL-decoded.
                if (!TextUtils.isEmpty(params)) {
                    String[] itemParamsArray = params.split("&");
                    if (itemParamsArray.length > 0) {
                        for (String itemStr : itemParamsArray) {
                            String[] childParams = itemStr.split("=");
                            if (childParams.length == 2) {
                                paramMap.put(childParams[0], childParams[1]);
                            }
                        }
                    }

                }
                Disposable disposable = McgjHttpRequestWithYilu.postFormEncryptJson(path, paramMap, new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        // 以转义后的字符串字面量传入，避免响应内容破坏脚本
                        mWebView.loadUrl(new StringBuffer("javascript:sendPostData(").append(JSONObject.toJSONString(json)).append(")").toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the loading view is hidden only if it is showing, and the
                        // throwable goes to the shared response handler; the page gets no
                        // callback.
                        if (isShowPageLoadingView()) {
                            hidePageLoadingView();
                        }
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                });

                // The subscription is handed to the base fragment through addDisposable.
                addDisposable(disposable);
            }
        });
    }


    private boolean isShareHostPage() {
        String current = mWebView.getUrl();
        if (current == null || mUrl == null) {
            return false;
        }
        Uri page = Uri.parse(current);
        Uri base = Uri.parse(mUrl);
        String scheme = page.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        return page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() releases the WebView.
        mWebView.removeAllViews();
        mWebView.destroy();
    }

}
