package com.wellevio.paybag.utils;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Set-up of the wallet by its host: the user, the session cookie, the device parameters, the
 * environment and the host callbacks. One set-up per process; init runs again on every login and
 * logout and replaces it.
 */
public class GlobalUtils {

    private static final GlobalUtils INSTANCE = new GlobalUtils();

    private Context context;
    private String uid = "";
    private String fromType = "";
    private Map<String, String> deviceParams = new HashMap<>();
    private String cookieU = "";
    private String environment = "";
    private OnStatListener onStatListener;
    private OnCallBackListener onCallBackListener;
    private OnParmListener onParmListener;

    private GlobalUtils() {
    }

    public static GlobalUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String uid, String fromType, Map<String, String> deviceParams, String cookieU,
                     String environment, OnStatListener onStatListener, OnCallBackListener onCallBackListener,
                     OnParmListener onParmListener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.uid = uid == null ? "" : uid;
        this.fromType = fromType;
        this.deviceParams = deviceParams == null ? new HashMap<String, String>() : new HashMap<>(deviceParams);
        this.cookieU = cookieU == null ? "" : cookieU;
        this.environment = environment;
        this.onStatListener = onStatListener;
        this.onCallBackListener = onCallBackListener;
        this.onParmListener = onParmListener;
    }

    public interface OnStatListener {
        void MobStat(String key);
    }

    /**
     * Host screens the wallet opens.
     */
    public interface OnCallBackListener {
        /**
         * type 0 sell order detail, 1 buy order detail, 5 contract, 6 contract list, 7 contract
         * signing; data is the order id or page address.
         */
        void callBack(Activity activity, int type, String data);

        void startWebActivity(Activity activity, String url, int requestCode);

        void auth(Context context);

        void toLogout(String errMsg);

        /**
         * type "1" company certification, "2" account details form, "3" details submitted, "4"
         * account opened.
         */
        void openAccount(Context context, String type);

        void updateWarnCallBack(Context context, String json);
    }

    /**
     * Encrypts request parameters for the server and decrypts its replies.
     */
    public interface OnParmListener {
        String encryptionToServer(Map<String, Object> params);

        String decryptStringFromServer(String stringFromServer);
    }
}
