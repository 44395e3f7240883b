package com.melrenia.wellevio.webmedia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.AppTest;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.application.Global;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the WEB_MEDIA tests: a signed-in dealer, routes started the way the app starts them,
 * the page's side of the web bridges, and the device's side of sharing (an installed WeChat that
 * takes the requests the SDK hands it).
 */
public abstract class WebMediaTest extends AppTest {

    /** What the app hands the SDK's WeChat entry: WeChat's activity that takes share requests. */
    private static final String WECHAT = "com.tencent.mm";

    /**
     * The utility library keeps the Application it first saw (its own start-up provider tells it
     * once per process); each test has a new one.
     */
    @org.junit.Before
    public void freshApplicationForLibraries() {
        com.blankj.utilcode.util.Utils.init(AppDriver.app());
    }

    /** Screens left open would stay the "top activity" of libraries that remember it. */
    @org.junit.After
    public void closeScreens() {
        driver.closeAll();
    }

    /** Signs in the seeded dealer the way a returning user with stored consent does. */
    protected Activity login() {
        return login(DEALER);
    }

    protected Activity login(String phone) {
        Global.getInstance().initNext();
        return loginAs(phone, PASSWORD);
    }

    /** Starts an in-app route from the screen on top, as the app's links do, and follows it. */
    protected Activity route(String url) {
        Router.start(driver.current(), url);
        driver.settle();
        return driver.current();
    }

    /** The user lets the app use these (the system's permission dialog, answered yes). */
    protected static void grant(String... permissions) {
        shadowOf(AppDriver.app()).grantPermissions(permissions);
    }

    protected static void grantStorage() {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /** The platform web view of the screen on top (an X5 view hands on to one). */
    protected WebView webView() {
        WebView w = find(driver.current().getWindow().getDecorView(), WebView.class);
        if (w == null) {
            throw new AssertionError("no web view on " + driver.describe());
        }
        return w;
    }

    protected String loadedUrl() {
        return shadowOf(webView()).getLastLoadedUrl();
    }

    /** The page finished loading (what the web engine reports to the screen's client). */
    protected void pageLoaded() {
        shadowOf(webView()).performSuccessfulPageLoadClientCallbacks();
        driver.settle();
    }

    /** The last script the app ran in the page (answers to the page go this way). */
    protected String lastScript() {
        return shadowOf(webView()).getLastEvaluatedJavascript();
    }

    /** The object the app exposed to the page under name. */
    protected Object pageObject(String name) {
        Object o = shadowOf(webView()).getJavascriptInterface(name);
        if (o == null) {
            throw new AssertionError("the page has no object " + name);
        }
        return o;
    }

    /** Calls method of the page object name with string arguments, as the page's script does. */
    protected Object callPage(String name, String method, String... args) {
        Object target = pageObject(name);
        try {
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            Method m = target.getClass().getMethod(method, types);
            m.setAccessible(true);
            Object result = m.invoke(target, (Object[]) args);
            driver.settle();
            return result;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A DSBridge call from the page: {@code _dsbridge.call(method, {data, cb})}. Returns the
     * immediate answer ({"code":..., "data":...}).
     */
    protected JSONObject dsBridge(String method, Object data, String cb) {
        try {
            JSONObject args = new JSONObject();
            args.put("data", data == null ? JSONObject.NULL : data);
            if (cb != null) {
                args.put("cb", cb);
            }
            return new JSONObject((String) callPage("_dsbridge", "call", method, args.toString()));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The value the app last sent to the page's callback cb (the first argument of
     * {@code cb(value, done)}), parsed when it is JSON text.
     */
    protected Object pageCallbackValue(String cb) {
        String script = lastScript();
        if (script == null || !script.startsWith(cb + "(")) {
            throw new AssertionError("no answer to " + cb + "; last script: " + script);
        }
        String arg = script.substring(cb.length() + 1, script.lastIndexOf(','));
        try {
            Object value = new org.json.JSONTokener(arg).nextValue();
            if (value instanceof String && ((String) value).startsWith("{")) {
                return new JSONObject((String) value);
            }
            return value;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * WeChat is installed on the device: the package with WeChat's signing certificate (the one
     * the served SDK checks for) and a recent open-SDK level.
     */
    public static void installWeChat() {
        try {
            Class<?> comm = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm");
            Field cert = comm.getDeclaredField("WX_APP_SIGNATURE");
            cert.setAccessible(true);
            PackageInfo info = new PackageInfo();
            info.packageName = WECHAT;
            info.signatures = new Signature[]{new Signature((String) cert.get(null))};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = WECHAT;
            info.applicationInfo.metaData = new Bundle();
            info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
            shadowOf(AppDriver.app().getPackageManager()).installPackage(info);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The share requests the app handed to WeChat, read back as WeChat reads them. */
    protected List<SendMessageToWX.Req> weChatRequests() {
        List<SendMessageToWX.Req> out = new ArrayList<>();
        for (Intent i : driver.handedOut) {
            if (i.getComponent() != null && WECHAT.equals(i.getComponent().getPackageName()) && i.getExtras() != null) {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.fromBundle(i.getExtras());
                out.add(req);
            }
        }
        return out;
    }

    protected SendMessageToWX.Req lastWeChatRequest() {
        waitFor(() -> !weChatRequests().isEmpty());
        List<SendMessageToWX.Req> all = weChatRequests();
        return all.get(all.size() - 1);
    }

    /** Lets background work finish (the share threads) and the app react to it. */
    protected void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            driver.settle();
        }
    }

    /** Whether a dialog of this screen (not of one below it) is showing, e.g. its loading dialog. */
    protected static boolean showsDialog(Activity screen) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && c == screen) {
                return true;
            }
        }
        return false;
    }

    /** A view of the screen on top (not of a dialog), by id name. */
    protected View view(String idName) {
        int id = AppDriver.app().getResources().getIdentifier(idName, "id", AppDriver.app().getPackageName());
        View v = id == 0 ? null : driver.current().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + idName + " on " + driver.describe());
        }
        return v;
    }

    protected String text(String idName) {
        return ((android.widget.TextView) view(idName)).getText().toString();
    }

    /** A document the stand-in serves (seed table "documents"). */
    protected static String document(String name) {
        return standin.server.StandInServer.baseUrl() + "/docs.example/" + name;
    }

    protected static String enc(String s) {
        return android.net.Uri.encode(s);
    }

    /** Taps the view of the screen on top (not of a dialog) that shows exactly text. */
    protected void tapText(String text) {
        View v = AppDriver.findText(driver.current().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no view with text " + text + " on " + driver.describe());
        }
        v.performClick();
        driver.settle();
    }

    /** Taps cell index of the first list or grid on the screen (lists the code builds without ids). */
    protected void tapCell(int index) {
        android.widget.AdapterView<?> list = find(driver.current().getWindow().getDecorView(), android.widget.AdapterView.class);
        list.performItemClick(Scrolling.rowAt(list, index), index, list.getItemIdAtPosition(index));
        driver.settle();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
