/*
 * Stand-in for the GalHttpRequest library's GalHttpRequest (com.galhttprequest; not served by
 * Maven Central). Starts file downloads (see GalDownLoadTask) on a background thread.
 */
package com.galhttprequest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GalHttpRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "GalDownLoadTask");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * When the target file is already there, the listener's onLoadFileExisting decides, on the
     * calling thread, whether it is kept (finished at once) or downloaded again.
     */
    public static void startDownLoadFile(Context context, GalDownloadParams param,
                                         GalDownLoadTask.GalDownLoadTaskListener listener) {
        if (new File(param.getFileName()).exists() && listener.onLoadFileExisting(context, param)) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onLoadFinish(context, param));
            return;
        }
        EXECUTOR.execute(new GalDownLoadTask(context, param, listener));
    }
}
