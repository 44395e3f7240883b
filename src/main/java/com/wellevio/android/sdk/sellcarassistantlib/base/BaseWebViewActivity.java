/*
 * Base activity that hosts a BridgeWebView page. initView binds the web view and progress bar,
 * sets up the web and chrome clients, and then registers the JavaScript bridge handlers the page
 * can call. Page load callbacks drive the progress bar and two load-state flags, and tel: links go
 * to a dialer. File-chooser requests from the page go out through startActivityForResult and are
 * answered in onActivityResult by whichever pending callback field matches the request code.
 * Subclasses supply the presenter and model types and call loadUrl after initView has run;
 * onDestroy tears the web view down.
 */
package com.wellevio.android.sdk.sellcarassistantlib.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseModel;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.ICommonBasePresenter;
import com.wellevio.android.sdk.sellcarassistantlib.selectphoto.PictureExternalPreviewActivity;
import com.wellevio.android.sdk.sellcarassistantlib.selectphoto.bean.UploadImageResult;
import com.wellevio.android.sdk.sellcarassistantlib.utils.HidePointsUtil;
import com.wellevio.android.sdk.sellcarassistantlib.utils.LogUtils;
import com.melrenia.wellevio.view.dialog.WebNewWebViewClient;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseWebViewActivity<T extends ICommonBasePresenter, M extends IBaseModel> extends BaseActivity<T, M> {
    private static final String TAG = BaseWebViewActivity.class.getSimpleName();
    protected BridgeWebView mWebView;

    private ProgressBar progressBar;
    /**
     * True from onPageFinished until the next onPageStarted.
     */
    private boolean isPageLoadFinished;
    /**
     * Starts true, so the state reads as failed until a load begins; onPageStarted clears it and
     * onReceivedError sets it again.
     */
    private boolean isPageLoadError = true;

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_realcar_web_view;
    }

    @Override
    public void initView() {
        mWebView = (BridgeWebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // configWebview must run after both views are found, because its clients use mWebView and
        // progressBar; the bridge handlers are then registered on the same view.
        configWebview();
        initWebView(mWebView);
    }

    @Override
    public void clickView(View view) {

    }

    /**
     * Only works after initView has assigned mWebView; before that, mWebView is null and this
     * throws a NullPointerException.
     */
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    private void configWebview() {
        WebSettings ws = mWebView.getSettings();
        // JavaScript must be on for the page scripts and for the bridge handlers registered in
        // initWebView; wide viewport with overview mode fits the page to the screen width.
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        //开启 DOM storage API 功能
        ws.setDomStorageEnabled(true);

        long mAppCacheMaxSize = new Date().getTime();

        // Each override calls super first, so WebNewWebViewClient's own handling runs before the
        // local flags and progress bar change.
        mWebView.setWebViewClient(new WebNewWebViewClient(mWebView) {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {


                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.i("加载错误" + failingUrl);

                isPageLoadError = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.i("加载开始" + url);
                isPageLoadFinished = false;
                // A new load clears both flags, so an error or finish from the previous page does
                // not carry over.
                isPageLoadError = false;
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i("加载结束" + url);
                isPageLoadFinished = true;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url))
                    return super.shouldOverrideUrlLoading(view, url);
                String telPrefix = "tel:";
                if (!TextUtils.isEmpty(url) && url.startsWith(telPrefix)) {
                    url = url.replace("/", "");
                    Intent dialIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Returns true below even when no dialer exists, so the WebView never tries to
                    // load the tel: URL itself; the failure is only logged.
                    try {
                        startActivity(dialIntent);
                    } catch (ActivityNotFoundException e) {
                        LogUtils.i("无法拨号" + url);
                    }
                    return true;
                }
                // Any other non-empty URL goes to WebNewWebViewClient.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.i("加载进度" + newProgress + "%");
                // newProgress runs from 0 to 100; the bar itself is shown by onPageStarted and
                // hidden by onPageFinished.
                progressBar.setProgress(newProgress);//设置进度值

            }

            // The openFileChooser overloads carry no @Override. Each stores a single-Uri callback
            // in mUploadMessage and opens an image picker under FILECHOOSER_RESULTCODE, which
            // onActivityResult answers.
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                // 其中 uploadMsg 为 WebView 对数据数据处理的封装 接口
                // acceptType 是 要 过 滤 的 数 据 类 型 【 可 选 】
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                BaseWebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                BaseWebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> newFilePath, FileChooserParams fileChooserParams) {

                // A callback still pending from an earlier request is first given null, so that
                // request is closed before the new one replaces it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = newFilePath;

                // The intent is built from the page's file input parameters, such as its accepted
                // types.
                Intent intent = fileChooserParams.createIntent();

                boolean success = false;

                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    success = false;
                    return success;
                }
                // True whenever a non-null newFilePath was stored and the chooser activity
                // started.
                success = (uploadMessage != null);
                return success;

            }
        });
    }

    /**
     * Each handler name is what page JavaScript calls through the bridge, and data arrives as a
     * string. None of these handlers calls function, so the page gets no reply.
     */
    public void initWebView(BridgeWebView webView) {

        webView.registerHandler("toCollecteUsageInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                toTrack(data);
            }

        });

        webView.registerHandler("consolo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("webview:" + data);
            }

        });

        webView.registerHandler("relogin", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("webview:" + data);
                // The data is only logged; logout from BaseActivity does the work.
                logout();
            }

        });

        webView.registerHandler("showToast", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The raw data string is what showInfo displays.
                showInfo(data);
            }

        });

        webView.registerHandler("toPriviewImg", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // data must be a JSON object whose list holds image URL strings. For example,
                // {"list":["a.jpg","b.jpg"]} yields two UploadImageResult entries with url2 set,
                // and the preview opens at index 0.
                JSONObject jsonObject = JSON.parseObject(data);
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                List<String> imageList = jsonArray.toJavaList(String.class);
                List<UploadImageResult> previewList = new ArrayList<>();
                for (String s : imageList) {
                    UploadImageResult uploadImageResult = new UploadImageResult();
                    uploadImageResult.setUrl2(s);
                    previewList.add(uploadImageResult);
                }
                PictureExternalPreviewActivity.start(BaseWebViewActivity.this, 0, previewList);
            }

        });
    }

    /**
     * Protected, so subclasses can change what happens to tracking data sent by the page; by
     * default it is passed to HidePointsUtil.
     */
    protected void toTrack(String data) {
        HidePointsUtil.hidePoint(data);
    }


    /**
     * 拍照
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * 文件请求
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * The two request codes keep the callback styles apart: 2 answers mUploadMessage with one Uri,
     * and 100 answers uploadMessage with a Uri array.
     */
    private final static int FILECHOOSER_RESULTCODE = 2;
    public ValueCallback<Uri[]> uploadMessage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch delivers one value and then clears its callback, so a later result with the
        // same code is ignored; a cancelled pick or missing data gives null.
        if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == REQUEST_SELECT_FILE && uploadMessage != null) {
            // parseResult turns the result code and intent into the Uri array, or null when the
            // pick was cancelled.
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the WebView must not be used after this
        // call.
        mWebView.removeAllViews();
        mWebView.destroy();
    }

}
