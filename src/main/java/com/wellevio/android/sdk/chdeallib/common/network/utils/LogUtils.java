/*
 * Thin static wrappers over android.util.Log. String.valueOf logs a null message as the text
 * "null".
 */
package com.wellevio.android.sdk.chdeallib.common.network.utils;

import android.util.Log;

/**
 * Debug logging of the deal SDK.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
