/*
 * Stand-in for the QQ open SDK's Tencent (com.tencent.tauth; not served by Maven Central).
 * Sharing to QQ hands the content to the QQ app, which cannot be called from this build, so
 * shareToQQ reports onError (ERROR_QQ_UNAVAILABLE) to the listener on the main thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    public static final int ERROR_QQ_UNAVAILABLE = -1;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(
                    new UiError(ERROR_QQ_UNAVAILABLE, "the QQ app is not available", null)));
        }
    }
}
