/*
 * Shows a PDF, either downloaded from a url extra into a temp file or read from a filePath extra.
 * Once a file is on hand, a top-right menu lets the user hand it to another app or copy it into
 * the downloads area. A main-looper Handler shows the copy toasts on the UI thread. The loading
 * dialog opened for a download is closed by the viewer's load-complete or page-error callbacks, or
 * by a download failure. When the isClick extra is "1", any menu choice also posts a share count
 * to the server.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.LogUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.router.downfile.DownLoadUtils;
import com.melrenia.wellevio.utils.FileUriUtil;
import com.melrenia.wellevio.utils.FileUtils;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.XpopupUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

public class ShowPdfactivity extends V40ObvaVo168Activity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    private PDFView pdfView;
    private String url;
    private String filePath;
    /**
     * Only the value "1" turns on the share-count request in postClickCount.
     */
    private String isClick;//是否点击
    private String title;
    private Handler handler;
    /**
     * Sent as the lang field of the share-count request; set to an empty string when the extra is
     * missing.
     */
    private String lang;

    {
        // Created in an instance initializer, so the handler exists before onCreate and always
        // posts to the main thread.
        handler = new Handler(Looper.getMainLooper());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_pdf_activity);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        filePath = getIntent().getStringExtra("filePath");
        isClick=getIntent().getStringExtra("isClick");
        lang=getIntent().getStringExtra("lang");
        if(TextUtils.isEmpty(lang)){
            lang="";
        }
        pdfView = (PDFView) findViewById(R.id.pdfView);
        showTitle(!TextUtils.isEmpty(title) ? title : "预览pdf");
        showBackButton();

        // When both extras are set, the local file is shown at once and the download then displays
        // the fetched file again when it finishes.
        if (!TextUtils.isEmpty(url)) {
            downLoad();
        }

        if (filePath != null) {
            File file = new File(filePath);
            displayFromFile(file);
            showRightBtn();
        }
    }

    public void postClickCount(){
        // Posts with c=public, m=CountShare and the lang value; both success and failure are
        // ignored, and only the loading dialog is hidden.
        if(TextUtils.equals("1",isClick)){
            Map<String, Object> map = new HashMap<>();
            map.put("c", "public");
            map.put("m", "CountShare");
            map.put("lang", lang);

            NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {

                @Override
                public void success(String t) {

                }

                @Override
                public void hitLoading() {
                    ShowPdfactivity.this.hideLoadingDialog();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {

                }

            });

        }
    }

    void downLoad() {
        showLoadingDialog();
        String path;
        // A url ending in /docs/guide.pdf gives the temp dir plus "//guide.pdf", because the
        // substring keeps its leading slash. Other urls get a timestamped name such as
        // c_<millis>.pdf.
        if (url.endsWith(".pdf")) {
            path = FileUtils.tempFilePath(ShowPdfactivity.this.getContext()) + "/" + url.substring(url.lastIndexOf("/"), url.length());
        } else {
            path = FileUtils.tempFilePath(ShowPdfactivity.this.getContext()) + "/c_" + System.currentTimeMillis() + ".pdf";
        }
        showProgressLoading("正在加载中...");
        NetWorkUtils.download(url, path, new AjaxCallBack<File>() {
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
            public void onSuccess(File file) {
                super.onSuccess(file);
                LogUtils.v("DaLong_下载成功啦" + file.getAbsolutePath());
                // Stores the downloaded path, so the menu's open and copy actions use the new
                // file.
                filePath = file.getAbsolutePath();
                showRightBtn();
                displayFromFile(file);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Only the dialog is closed on failure; no file is shown, and the menu is not
                // added.
                ShowPdfactivity.this.hideLoadingDialog();
            }
        });
    }

    void showRightBtn() {
        showRightButton("更多", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu index is the position in this array: 0 opens the file in another app, 1
                // copies it to downloads.
                String[] items = {"其他应用打开", "下载"};
                XpopupUtils.showBottomList(ShowPdfactivity.this, "", "取消", items, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {

                        // Runs for either choice, before the file is checked.
                        postClickCount();

                        if (position == 0) {
                            if (!TextUtils.isEmpty(filePath)) {
                                openPdf();
                            }
                        } else if (position == 1) {
                            if (!TextUtils.isEmpty(filePath)) {
                                DownLoadUtils.getInstance().copyFielToDownPath(ShowPdfactivity.this, filePath, new DownLoadUtils.CopyFileCallBack() {
                                    @Override
                                    public void onCopyFileSuccess(Object o) {
                                        // The callback object differs by SDK level: from Android Q
                                        // on it is a Uri, and before that it is a File; the cast
                                        // must match.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            Uri uri = (Uri) o;
                                            LogUtil.v("DaLong__下载成功..." + uri.toString());
                                            // The path resolved from the Uri is only logged; the
                                            // toast shows a fixed directory joined with the
                                            // current file's name.
                                            String file = FileUriUtil.getFileFromUri(ShowPdfactivity.this, uri);
                                            // The copy callback may run off the main thread, so
                                            // the toast is posted through the main-looper handler.
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // For a filePath ending in /tmp/a.pdf, the toast
                                                    // reads /sdcard/Download/ch168/a.pdf.
                                                    String path = "/sdcard/Download/ch168/" + filePath.substring(filePath.lastIndexOf("/") + 1);
                                                    showToast(path);
                                                }
                                            });
                                            LogUtil.v("DaLong__下载成功222..." + file);
                                        } else {
                                            File file = (File) o;
                                            LogUtil.v("DaLong__下载成功..." + file.getAbsolutePath());
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String path = "/sdcard/Download/ch168/" + filePath.substring(filePath.lastIndexOf("/") + 1);
                                                    showToast(path);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
    }

    public void openPdf() {
        File file = new File(filePath);
        // ACTION_SEND with a PDF type and an EXTRA_STREAM offers the file to sharing apps rather
        // than opening it in a viewer.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N on, the file is exposed through the named FileProvider authority, with
        // temporary read permission; earlier versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.lanvitor.com.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("application/pdf");
        // Nothing is launched if the file is missing on disk.
        if (file.exists()) {
            startActivity(intent);
        }
    }


    private void displayFromFile(File file) {
        try {

            // Starts on page 0 with swiping disabled and 10 spacing between pages. Load and
            // page-error results come back to this activity's callbacks, which close the loading
            // dialog.
            pdfView.fromFile(file)
                    .defaultPage(0)
                    .onPageChange(this)
                    .enableSwipe(false)               // 是否允许翻页
                    .enableAnnotationRendering(true) // 是否渲染注释
                    .onLoad(this)// 页面加载完成的listener
                    .scrollHandle(new DefaultScrollHandle(this))// 滚动条
                    .spacing(10)   //页面间的间距
                    .onPageError(this)// 加载失败listener
                    .load();       // 加载pdf

        } catch (Exception e) {
            // 加载pdf过程中抛异常
            e.printStackTrace();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * 页面加载完成的 回调，对应配置中的  .onLoad(this)
     *
     * @param nbPages 总页数
     */
    @Override
    public void loadComplete(int nbPages) {
        // Closes the dialog opened in downLoad. For a file opened from the filePath extra, no
        // dialog was shown by this activity.
        hideLoadingDialog();
    }

    /**
     * 页面加载失败的 回调 ，对应配置中的 .onPageError(this)
     *
     * @param page 页数，第几页加载失败了
     * @param t    Throwable t 错误原因
     */
    @Override
    public void onPageError(int page, Throwable t) {
        // A failing page closes the loading dialog the same way a full load does.
        hideLoadingDialog();
    }
}
