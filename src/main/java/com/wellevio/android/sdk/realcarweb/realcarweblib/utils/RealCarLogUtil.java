package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Debug logging of the real-car web SDK under the tag "RealCar".
 */
public final class RealCarLogUtil {

    private static final String TAG = "RealCar";

    private RealCarLogUtil() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Logs JSON text indented; text that is not JSON is logged as it is.
     */
    public static void json(String json) {
        String text = String.valueOf(json);
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(2);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(2);
            }
        } catch (Exception e) {
            // Not JSON: log as is.
        }
        Log.i(TAG, text);
    }
}
