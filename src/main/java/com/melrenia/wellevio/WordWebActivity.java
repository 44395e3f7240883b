/*
 * Shows a document from a remote URL inside a WebView, using an online Office viewer page, and
 * also downloads the same file into app-specific storage so it can be shared to another app or
 * copied to the public Download folder. initView sets up the "更多" bottom menu, the WebView client
 * and the open-with button. initData then reads the extras, loads the viewer page and starts the
 * download in the background. The loading dialog is hidden once the shared counter loadCount
 * reaches two, counting page-finished events and download completions. Menu actions and the button
 * call downLoadWord, whose listener runs with filePath already set.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.router.downfile.DownLoadUtils;
import com.melrenia.wellevio.utils.FileUriUtil;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.XpopupUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

public class WordWebActivity extends V40ObvaVo168Activity {
    private WebView mWebView;
    private String title;
    private String wordUrl;
    /**
     * Fallback viewer source, used only when wordUrl is null.
     */
    private String aliId;
    /**
     * Absolute path of the local copy; stays null until downLoadWord finds or saves the file, and
     * openPdf and the copy step read it.
     */
    private String filePath;
    private String eventKey;
    private TextView openMore;
    /**
     * When equal to "1", postClickCount reports each menu selection to the server.
     */
    private String isClick;
    private String lang;
    /**
     * Posts the toast messages to the main looper from inside the copy callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Incremented by onPageFinished and by each download outcome; the dialog is hidden at 2, e.g.
     * page finished (1) then download done (2). initData adds one up front when there is no
     * wordUrl to download.
     */
    private int loadCount = 0;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_wordweb_view);//记载布局注册事件等...
        initView();
        initData();
    }

    /**
     * Must run before initData, which loads pages into mWebView.
     */
    protected void initView() {
        openMore = findViewById(R.id.btn_view_with_other_app);
        isClick = getIntent().getStringExtra("isClick");
        lang = getIntent().getStringExtra("lang");
        showRightButton("更多", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] strArray = {"其他应用打开", "下载"};
                XpopupUtils.showBottomList(WordWebActivity.this, "", "取消", strArray, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Reports the selection first, for both menu entries, before any download
                        // starts.
                        postClickCount();
                        if (position == 0) {
                            // If the file is already cached, downLoadWord calls this listener
                            // synchronously, so the share sheet opens at once.
                            downLoadWord(new DownLoadLinsenter() {
                                @Override
                                public void onSuccess() {
                                    openPdf();
                                }
                            });
                        } else if (position == 1) {
                            downLoadWord( new DownLoadLinsenter() {
                                @Override
                                public void onSuccess() {
                                    // Copies the cached file into the public Download folder; the
                                    // callback object is a Uri on Android Q and later and a File
                                    // before that, so the casts below must follow the same SDK
                                    // check.
                                    DownLoadUtils.getInstance().copyFielToDownPath(WordWebActivity.this, filePath, new DownLoadUtils.CopyFileCallBack() {
                                        @Override
                                        public void onCopyFileSuccess(Object object) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                Uri copyUri = (Uri) object;
                                                LogUtil.v("DaLong__下载成功..." + copyUri.toString());
                                                String path = FileUriUtil.getFileFromUri(WordWebActivity.this, copyUri);
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The toast text comes from filePath's name, not
                                                        // from the returned Uri; e.g.
                                                        // ".../ch168/file/report.docx" shows
                                                        // "/sdcard/Download/ch168/report.docx".
                                                        String msg = "/sdcard/Download/ch168/" + filePath.substring(filePath.lastIndexOf("/") + 1);
                                                        showToast(msg);
                                                    }
                                                });
                                                LogUtil.v("DaLong__下载成功222..." + path);
                                            } else {
                                                File copyFile = (File) object;
                                                LogUtil.v("DaLong__下载成功..." + copyFile.getAbsolutePath());
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        String msg = "/sdcard/Download/ch168/" + filePath.substring(filePath.lastIndexOf("/") + 1);
                                                        showToast(msg);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            }
        });
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.setBackgroundColor(getResources().getColor(R.color.white));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        //设置webview推荐使用的窗口。使html界面自适应屏幕
        settings .setUseWideViewPort(true);
        //设置webview加载的页面的模式，也设置为true
        settings .setLoadWithOverviewMode(true);
        //使用localStorage则必须打开
        settings .setDomStorageEnabled(true);
        // Together with the timestamp added in initData, this makes every open fetch the viewer
        // page again instead of reusing a cached copy.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoadingDialog();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Redirects also fire this callback, so a second page finish can hide the dialog
                // before the download ends.
                loadCount++;
                if (loadCount >= 2) {
                    hideLoadingDialog();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load an empty URL itself.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                // The decoded form is used only for matching; the raw form is what gets launched
                // or loaded, so the encoding is kept.
                String rawUrl = url;
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Matches ".apk" anywhere in the decoded URL, including its query, and hands the
                // URL to an external viewer.
                if (url.contains(".apk")) {
                    Uri uri = Uri.parse(rawUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    WordWebActivity.this.startActivity(intent);
                    // Returns true after handing the URL to another app, so the WebView does not
                    // load it.
                    return true;
                } else if (url.startsWith("tel:")) {//判断是否含有拨打电话的协议
                    String urlTel = url.replace("/","");
                    Intent local = new Intent("android.intent.action.DIAL", Uri.parse(urlTel));
                    WordWebActivity.this.startActivity(local);
                    return true;
                } else if (url.startsWith("http")) {
                    // http and https links load in this same WebView; any other scheme reaches the
                    // final return true and is not loaded.
                    mWebView.loadUrl(rawUrl);
                }
                return true;
            }
        });
        // Reuses the local file when filePath is already set, otherwise downloads first and then
        // shares.
        openMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(filePath)) {
                    openPdf();
                } else {
                    downLoadWord( new DownLoadLinsenter() {
                        @Override
                        public void onSuccess() {
                            openPdf();
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends c=public, m=CountShare and lang; the response is ignored and hitLoading only hides the
     * dialog.
     */
    public void postClickCount() {
        if(TextUtils.equals("1", isClick)){
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("c", "public");
            params.put("m", "CountShare");
            params.put("lang", lang);
            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this){
                @Override
                public void hitLoading() {
                    hideLoadingDialog();
                }

                @Override
                public void success(String t) {

                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {

                }

            });
        }
    }

    /**
     * Called once filePath points at an existing local copy.
     */
    public interface DownLoadLinsenter{
        void onSuccess();
    }
    /**
     * Does nothing when wordUrl is null, and the listener is never called in that case. The local
     * name is the last path segment of wordUrl, e.g. ".../docs/a.docx" maps to
     * ".../ch168/file/a.docx"; an existing file with that name is reused without downloading
     * again.
     */
    private void downLoadWord(DownLoadLinsenter downLoadLinsenter){
        if(wordUrl != null){
            String fileName = getContext().getExternalFilesDir("/ch168/file").getAbsolutePath();
            File dirFile = new File(fileName);
            if(!dirFile.exists()){
                dirFile.mkdir();
            }
            File localFile = new File(dirFile.getPath() + "/" +wordUrl.substring(wordUrl.lastIndexOf("/") + 1));
            if(localFile.exists()){
                LogUtil.v("下载,已经下载过了直接打开" + localFile.getAbsolutePath());
                // A cached file counts toward loadCount just like a finished download.
                loadCount++;
                if (loadCount >= 2) {
                    hideLoadingDialog();
                }
                filePath = localFile.getAbsolutePath();
                if(downLoadLinsenter != null) {
                    downLoadLinsenter.onSuccess();
                }
                return;
            }else{
                NetWorkUtils.download(wordUrl, dirFile.getPath() + "/" +wordUrl.substring(wordUrl.lastIndexOf("/") + 1), new AjaxCallBack<File>() {
                    @Override
                    public AjaxCallBack<File> progress(boolean progress, int rate) {
                        return super.progress(progress, rate);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtils.v("DaLong_下载开始");
                    }

                    @Override
                    public void onSuccess(File t) {
                        super.onSuccess(t);
                        LogUtils.v("DaLong_下载成功啦" + t.getAbsolutePath());
                        loadCount++;
                        if (loadCount >= 2) {
                            hideLoadingDialog();
                        }
                        filePath = t.getAbsolutePath();
                        if(downLoadLinsenter != null) {
                            downLoadLinsenter.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        loadCount++;
                        hideLoadingDialog();
                    }
                });
            }
        }
    }

    /**
     * Needs filePath to be set. It shares the file through ACTION_SEND with EXTRA_STREAM and
     * starts the chooser only if the file exists.
     */
    public void openPdf() {
        File path = new File(filePath);
        Intent it = new Intent(Intent.ACTION_SEND);
        Uri uri;
        it.addCategory(Intent.CATEGORY_DEFAULT);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            uri = FileProvider.getUriForFile(this, "com.lanvitor.com.fileProvider", path);
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else{
            uri = Uri.fromFile(path);
        }
        it.putExtra(Intent.EXTRA_STREAM, uri);
        it.setType("text/plain");
        if(path.exists()){
            startActivity(it);
        }
    }

    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras, no page is loaded and no download starts.
        if (extras == null) {
            return;
        }

        title = extras.getString("title");
        wordUrl = extras.getString("wordUrl");
        aliId = extras.getString("aliId");
        eventKey = extras.getString("eventKey");

        showTitle(title);

        long time = new Date().getTime();
        // Source order: wordUrl if present, else aliId, else an empty string.
        String src = aliId == null ? "" : aliId;
        if(wordUrl != null){
            src = wordUrl;
        }
        String url;
        try {
            // Encoding keeps the document URL's own query and slashes from mixing with the
            // viewer's query string.
            url = "https://view.officeapps.live.com/op/view.aspx?src=" + URLEncoder.encode(src, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            url = "https://view.officeapps.live.com/op/view.aspx?src=" + src;
        }
        // The base URL already contains "?", so the timestamp is appended with "&" as a
        // cache-busting parameter.
        if(url.contains("?")){
            mWebView.loadUrl(url + "&t=" + String.valueOf(time));
        }else{
            mWebView.loadUrl(url + "?t=" + String.valueOf(time));
        }

        // With no wordUrl, downLoadWord will never count a completion, so one is counted here so
        // that a later page finish can still reach two.
        if (wordUrl == null) {
            loadCount++;
        }
        // Starts the download with no listener so that the later menu actions find the file
        // already cached.
        downLoadWord(null);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly instead of going back through the WebView history.
        onBack();
    }

    public void onBack() {
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView's children are removed before it is destroyed, once the activity itself is
        // torn down.
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the viewer page only when a request with code 1 returns RESULT_OK.
        if (Activity.RESULT_OK == resultCode) {
            if (1 == requestCode) {
                mWebView.reload();
            }
        }
    }
}
