package com.lanvitor.android.sdk.widget.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast with an optional title line above the message. duration is in milliseconds: up to 2000
 * shows a short toast, longer shows a long one.
 */
public class SCToast {

    private static final int SHORT_DELAY = 2000;

    private SCToast() {
    }

    public static void toast(Context context, String message, String title, int duration) {
        String text = TextUtils.isEmpty(title) ? message
                : (TextUtils.isEmpty(message) ? title : title + "\n" + message);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, duration > SHORT_DELAY ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
