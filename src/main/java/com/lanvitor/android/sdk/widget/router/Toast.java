/*
 * Shows a toast through SCToast and reports back to the router after a delay close to the toast's
 * visible time. The duration picks the delay: up to 2000 ms waits 2000 ms, and anything longer
 * waits 3500 ms. The callback then receives a map whose action entry is "Toast Finish", keyed by
 * requestCode.
 */
package com.lanvitor.android.sdk.widget.router;

import android.content.Context;
import android.os.Handler;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import java.util.HashMap;
import java.util.Map;

public class Toast {

    private static final int SHORT_DELAY = 2000;
    private static final int LONG_DELAY = 3500;


    public static void showToast(Context context,
                          final int requestCode,
                          String message,
                          String title,
                          Integer duration) {
        // A null duration counts as 0, which selects the short delay.
        if (duration == null) {
            duration = 0;
        }
        int delay = 0;
        if (duration <= SHORT_DELAY) {
            delay = SHORT_DELAY;
        } else if (duration > SHORT_DELAY) {
            delay = LONG_DELAY;
        }
        SCToast.toast(context, message, title, duration);
        // A Handler created with no argument binds to the calling thread's Looper, so this must
        // run on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new HashMap<>();
                result.put("action", "Toast Finish");
                Router.invokeCallback(requestCode, result);
            }
        }, delay);
    }
}
