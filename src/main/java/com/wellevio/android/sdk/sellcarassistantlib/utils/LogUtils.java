package com.wellevio.android.sdk.sellcarassistantlib.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.wellevio.android.sdk.sellcarassistantlib.initialize.SellCarSDK;

/**
 * Log output of the SDK, written only while SellCarSDK.LOG_ENABLE is on.
 */
public class LogUtils {

    private static final String TAG = "SellCarSDK";

    private LogUtils() {
    }

    public static void i(String msg) {
        if (SellCarSDK.LOG_ENABLE) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (SellCarSDK.LOG_ENABLE) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (SellCarSDK.LOG_ENABLE) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (SellCarSDK.LOG_ENABLE) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    /**
     * Pretty-prints a JSON text; anything that does not parse is logged as it is.
     */
    public static void json(String json) {
        if (!SellCarSDK.LOG_ENABLE) {
            return;
        }
        String text = json;
        try {
            text = JSON.toJSONString(JSON.parse(json), true);
        } catch (Exception ignored) {
            // Not JSON.
        }
        Log.d(TAG, String.valueOf(text));
    }
}
