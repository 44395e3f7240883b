/*
 * Pretty-prints a JSON reply before logging it at debug level under the tag "Logger". The info
 * form logs plain text under the caller's tag. Both are silent while the shared switch is off.
 */
package com.melrenia.wellevio.utils;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs server replies as indented JSON, under the same switch as LogUtil.
 */
public class Logger {

    private static final String TAG = "Logger";
    private static final int JSON_INDENT = 2;

    public static void json(String json) {
        if (!isOn() || TextUtils.isEmpty(json)) {
            return;
        }
        // Trimmed so leading whitespace does not hide the opening bracket.
        String text = json.trim();
        try {
            // Example: {"a":1} is logged with the key on its own line, indented two spaces. Text
            // starting with neither bracket is logged unchanged.
            if (text.startsWith("{")) {
                text = new JSONObject(text).toString(JSON_INDENT);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(JSON_INDENT);
            }
        } catch (JSONException e) {
            // Not JSON: it is logged as it came.
        }
        Log.d(TAG, text);
    }

    public static void i(String tag, String msg) {
        if (isOn()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    private static boolean isOn() {
        return NetWorkUtils.isLog != null && NetWorkUtils.isLog;
    }
}
