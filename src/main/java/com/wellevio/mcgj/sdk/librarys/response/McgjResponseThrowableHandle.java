/*
 * Turns a failed request's Throwable into one short user message and shows it as a toast on the
 * main thread. The exception type picks the text. An unknown host or a refused connection gives a
 * connection message, and a socket timeout gives a timeout message. An IOException with its own
 * message not starting with "HTTP " shows that message, and anything else gets a generic retry
 * message. The toast needs the application context from the plugin holder held by McgjHttpPlugins;
 * without one, the failure is only logged.
 */
package com.wellevio.mcgj.sdk.librarys.response;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Shared failure handling of the broker requests: tells the user what went wrong. A network
 * failure reads as such; a reply the server refused shows the server's message.
 */
public final class McgjResponseThrowableHandle {

    private static final String TAG = "McgjResponse";

    private McgjResponseThrowableHandle() {
    }

    public static void handleParseException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.w(TAG, "request failed", throwable);
        final String message;
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            message = "网络连接失败，请检查网络";
        } else if (throwable instanceof SocketTimeoutException) {
            message = "网络连接超时";
        } else if (throwable instanceof IOException && !TextUtils.isEmpty(throwable.getMessage())
                && !throwable.getMessage().startsWith("HTTP ")) {
            message = throwable.getMessage();
        } else {
            message = "请求失败，请稍后重试";
        }
        McgjHttpPlugins.McgjHttpPluginsDelete delete = McgjHttpPlugins.getsMcgjHttpPluginsDelete();
        if (delete == null) {
            return;
        }
        final Context context = delete.getApplicationContext();
        if (context == null) {
            return;
        }
        // Posting to the main looper lets this run from a network worker thread, because a toast
        // is made and shown on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
