package com.melrenia.wellevio.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Plain toasts. An empty message or a null context shows nothing.
 */
public class ToastUtil {

    public static void show(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, CharSequence msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
