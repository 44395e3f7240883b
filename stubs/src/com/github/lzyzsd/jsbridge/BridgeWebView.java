// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served by Maven Central). A WebView with
// a JS-to-Java bridge: Java registers named handlers; the page calls
// window.WebViewJavascriptBridge.callHandler(name, data, callback). The call reaches Java through
// a JavascriptInterface, runs the handler on the main thread, and the handler's
// CallBackFunction.onCallBack(answer) runs the page's callback through evaluateJavascript. The
// page-side object is injected by BridgeWebViewClient when a page finishes loading, which then
// fires a "WebViewJavascriptBridgeReady" event on the document.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String JS_INTERFACE_NAME = "AndroidJsBridge";

    static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={};var nextId=1;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,callback){"
            + "var id='';if(typeof callback==='function'){id='cb_'+(nextId++);callbacks[id]=callback;}"
            + "var payload=(data===undefined||data===null)?'':(typeof data==='string'?data:JSON.stringify(data));"
            + "window." + JS_INTERFACE_NAME + ".invoke(String(name),payload,id);},"
            + "init:function(handler){this._defaultHandler=handler;},"
            + "_reply:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}"
            + "};"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsReceiver(), JS_INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Makes handler callable from the page under name (replacing an earlier one). */
    public void registerHandler(String name, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(name);
        } else {
            handlers.put(name, handler);
        }
    }

    /** Puts the page-side bridge object into the current page. */
    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    void dispatch(String name, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(name);
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(final String answer) {
                if (callbackId == null || callbackId.isEmpty()) {
                    return;
                }
                final String script = "window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._reply("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer == null ? "" : answer) + ");";
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    evaluateJavascript(script, null);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            evaluateJavascript(script, null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Receives the page's calls on the WebView's JavaBridge thread and moves them to the main one.
     * Public so the WebView can reach its method by reflection.
     */
    public class JsReceiver {
        @JavascriptInterface
        public void invoke(final String name, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(name, data, callbackId);
                }
            });
        }
    }
}
