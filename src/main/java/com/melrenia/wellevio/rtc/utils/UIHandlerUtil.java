package com.melrenia.wellevio.rtc.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One handler on the main thread, for work that has to run on the UI thread after a delay.
 */
public class UIHandlerUtil {

    private static volatile UIHandlerUtil instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UIHandlerUtil() {
    }

    public static UIHandlerUtil getInstance() {
        if (instance == null) {
            synchronized (UIHandlerUtil.class) {
                if (instance == null) {
                    instance = new UIHandlerUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Runs runnable on the main thread after delayMillis.
     */
    public void postRunnableDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
