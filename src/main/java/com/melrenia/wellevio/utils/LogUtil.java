/*
 * Thin wrappers over android.util.Log at verbose, debug, info and error level. Each one checks the
 * shared switch first, so nothing is written while it is off.
 */
package com.melrenia.wellevio.utils;

import android.util.Log;

/**
 * Logcat helpers. Messages are written only while NetWorkUtils.isLog is on; the one-argument
 * forms use the tag "LogUtil".
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    /**
     * isLog is a Boolean, so it is compared with null before unboxing. A null value counts as off.
     */
    private static boolean isOn() {
        return NetWorkUtils.isLog != null && NetWorkUtils.isLog;
    }

    public static void v(Object msg) {
        v(TAG, msg);
    }

    public static void v(String tag, Object msg) {
        if (isOn()) {
            // String.valueOf lets any object, including null, be logged; null is written as the
            // text "null".
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (isOn()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(Object msg) {
        i(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        if (isOn()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (isOn()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
