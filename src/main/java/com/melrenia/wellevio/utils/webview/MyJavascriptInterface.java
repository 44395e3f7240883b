package com.melrenia.wellevio.utils.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.melrenia.wellevio.SafetyCheckWebActivity;

/**
 * Object the slider check page reaches as "injectedObject". Its calls arrive on a WebView
 * thread and are handed to the screen.
 */
public class MyJavascriptInterface {

    private final SafetyCheckWebActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MyJavascriptInterface(SafetyCheckWebActivity activity) {
        this.activity = activity;
    }

    /**
     * The page's result: JSON with token, sessionId and sig. Handled on the main thread, since
     * it may show a dialog or finish the screen.
     */
    @JavascriptInterface
    public void setYzForApp(final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.setYzForApp(data);
            }
        });
    }

    /**
     * The page asks for the verification parameters; the screen answers through getUserInfo.
     */
    @JavascriptInterface
    public void callNativeQuery(String data) {
        activity.callNativeQuery(data);
    }
}
