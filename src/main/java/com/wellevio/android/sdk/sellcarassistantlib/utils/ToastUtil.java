package com.wellevio.android.sdk.sellcarassistantlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts of the SDK. An error toast starts with a mark so that it reads apart from a notice.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void showNormalToast(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, duration).show();
    }

    public static void showErrToast(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, "✕ " + msg, duration).show();
    }
}
