/*
 * Exposes six methods to page script; five of them hand their single argument straight to the
 * BaseDsBridgeApiInterface given at construction, and sendToLog drops its argument.
 */
package com.melrenia.wellevio.view.dsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class BaseDsBridgeApi {

    private static final String TAG = "BaseDsBridgeApi";

    private Activity activity;
    /**
     * Every forwarding method reads this without a null check, so it must be non-null before the
     * page calls any of them.
     */
    private BaseDsBridgeApiInterface apiInterface;

    public BaseDsBridgeApi(Activity activity, BaseDsBridgeApiInterface apiInterface) {
        this.apiInterface = apiInterface;
        this.activity = activity;
    }

    /**
     * Returns nothing to the page, so any outcome has to reach it through the implementation.
     */
    @JavascriptInterface
    public void saveImageToAlbum(Object msg) {
        apiInterface.saveImageToAlbum(msg);
    }


    /**
     * 关闭WebView
     */
    @JavascriptInterface
    public void close(Object msg) {
        apiInterface.close(msg);
    }

    /**
     * 打开网页相册
     */
    @JavascriptInterface
    public void openAlbum(Object msg) {
        apiInterface.openAlbum(msg);
    }

    /**
     * 打开网页相机
     */
    @JavascriptInterface
    public void openCamera(Object msg) {
        apiInterface.openCamera(msg);
    }

    /**
     * 发送日志（不做处理）
     */
    @JavascriptInterface
    public void sendToLog(Object msg) {
    }

    /**
     * 关闭当前页并回调
     */
    @JavascriptInterface
    public void closeWithCallback(Object msg) {
        apiInterface.closeWithCallback(msg);
    }
}
