package com.melrenia.wellevio.view.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a two-way bridge between the page and Java objects.
 * <p>
 * Page to native: the page calls {@code _dsbridge.call(name, args)}, where name is
 * "namespace.method" (or "method" for the objects added without a namespace) and args the JSON
 * text {"data": value, "cb": "functionName"}. Only methods marked @JavascriptInterface are found.
 * A method taking (Object, CompletionHandler) answers through the page function named by cb,
 * called as cb(value, done) for every value it sends; a method taking (Object) answers at once,
 * and call returns {"code": 0, "data": value} ({"code": -1, ...} when nothing answers to name).
 * The data reaches Java as a String: the text itself, or the JSON text of an object.
 * <p>
 * Native to page: callHandler(name, args, handler) calls the page function name with the args and
 * hands its return value to the handler.
 */
public class DWebView extends WebView {

    private static final String TAG = "DWebView";
    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /**
     * Exposes the @JavascriptInterface methods of object to the page under namespace (null or ""
     * for none). An object added later under the same namespace replaces the earlier one.
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            synchronized (javascriptObjects) {
                javascriptObjects.put(namespace, object);
            }
        }
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    /**
     * Calls the page function method with args and hands its return value to handler (a String:
     * the text of a returned string, else its JSON text; null when the page returned nothing).
     */
    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        if (TextUtils.isEmpty(method)) {
            return;
        }
        StringBuilder argList = new StringBuilder();
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    argList.append(',');
                }
                argList.append(toJsLiteral(args[i]));
            }
        }
        final String script = "(function(){try{return " + method + "(" + argList + ");}catch(e){return undefined;}})()";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onReceiveValue(String value) {
                        if (handler != null) {
                            handler.onValue((T) fromJsResult(value));
                        }
                    }
                });
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static String toJsLiteral(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return "null";
        }
        if (value instanceof JSONObject || value instanceof JSONArray
                || value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        return JSONObject.quote(value.toString());
    }

    private static Object fromJsResult(String value) {
        if (value == null || "null".equals(value) || "undefined".equals(value)) {
            return null;
        }
        try {
            Object parsed = new JSONTokener(value).nextValue();
            if (parsed instanceof String) {
                return parsed;
            }
        } catch (JSONException e) {
            // not JSON: handed on as it came
        }
        return value;
    }

    /**
     * Sends a value to the page callback cb; done tells the page whether more values follow.
     */
    private void sendToCallback(final String cb, Object value, boolean done) {
        final String script = cb + "(" + toJsLiteral(value) + "," + done + ")";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private static String result(int code, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            Log.e(TAG, "result", e);
        }
        return json.toString();
    }

    /**
     * The object the page calls as _dsbridge.
     */
    private class Bridge {

        @JavascriptInterface
        public String call(String name, String args) {
            String namespace = "";
            String methodName = name == null ? "" : name;
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object target;
            synchronized (javascriptObjects) {
                target = javascriptObjects.get(namespace);
            }
            Object data = null;
            String cb = null;
            if (!TextUtils.isEmpty(args)) {
                try {
                    JSONObject json = new JSONObject(args);
                    Object raw = json.opt("data");
                    if (raw != null && raw != JSONObject.NULL) {
                        data = raw.toString();
                    }
                    cb = json.optString("cb", null);
                } catch (JSONException e) {
                    data = args;
                }
            }
            if (target == null) {
                return result(-1, "no object for namespace \"" + namespace + "\"");
            }
            Method async = findMethod(target, methodName, Object.class, CompletionHandler.class);
            Method sync = findMethod(target, methodName, Object.class);
            try {
                if (async != null && (cb != null || sync == null)) {
                    CallHandler handler = new CallHandler(cb);
                    async.invoke(target, data, handler);
                    handler.returned = true;
                    return result(0, handler.immediate);
                }
                if (sync != null) {
                    Object value = sync.invoke(target, data);
                    if (cb != null) {
                        sendToCallback(cb, value, true);
                    }
                    return result(0, value);
                }
            } catch (Exception e) {
                Log.e(TAG, "call " + name, e);
                return result(-1, e.toString());
            }
            return result(-1, "no method " + name);
        }

        private Method findMethod(Object target, String name, Class<?>... types) {
            try {
                Method method = target.getClass().getMethod(name, types);
                return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
            } catch (NoSuchMethodException e) {
                return null;
            }
        }
    }

    /**
     * Answers one page call. Without a page callback, a value completed before the method returned
     * goes back as the result of call.
     */
    private class CallHandler implements CompletionHandler<Object> {

        private final String cb;
        private volatile boolean returned;
        private Object immediate;

        CallHandler(String cb) {
            this.cb = cb;
        }

        @Override
        public void setProgressData(Object value) {
            if (cb != null) {
                sendToCallback(cb, value, false);
            }
        }

        @Override
        public void complete() {
            complete(null);
        }

        @Override
        public void complete(Object value) {
            if (cb != null) {
                sendToCallback(cb, value, true);
            } else if (!returned) {
                immediate = value;
            }
        }
    }
}
