/*
 * Stand-in for the carrier one-tap sign-in SDK's PhoneNumberAuthHelper (com.mobile.auth.gatewayauth;
 * a vendor AAR not served by Maven Central). Carrier sign-in needs the vendor SDK and a SIM on a
 * mobile network, which this build does not have. So the environment check and the token request
 * both answer through the listener's onTokenFailed, on the main thread, with code UNAVAILABLE;
 * the app then takes its usual failure path and offers SMS or password sign-in. No sign-in page
 * is ever shown, so the page settings are accepted and not used.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {

    public static final int SERVICE_TYPE_LOGIN = 2;
    /** The result code of every request to this stand-in. */
    public static final String UNAVAILABLE = "600011";

    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    /** One helper for the app; each call makes the given listener the one that hears results. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.setAuthListener(listener);
        return instance;
    }

    /** null stops results from reaching any listener. */
    public synchronized void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void checkEnvAvailable(int type) {
        fail("one-tap sign-in is not available on this device");
    }

    public void getLoginToken(Context context, int timeout) {
        fail("one-tap sign-in is not available on this device");
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    /** Reaches the listener that is set when the main thread gets to it, if any. */
    private void fail(String msg) {
        final String json;
        try {
            json = new JSONObject().put("code", UNAVAILABLE).put("msg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            TokenResultListener current;
            synchronized (PhoneNumberAuthHelper.this) {
                current = listener;
            }
            if (current != null) {
                current.onTokenFailed(json);
            }
        });
    }
}
