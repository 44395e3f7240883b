/*
 * Stand-in for the GalHttpRequest library's GalDownLoadTask (com.galhttprequest; not served by
 * Maven Central). Downloads one file with OkHttp on the thread that runs it, and reports to its
 * listener on the Android main thread: progress (percent, bytes per second, whole length), then
 * finished, or failed with the HTTP status (0 when no reply came).
 */
package com.galhttprequest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GalDownLoadTask implements Runnable {

    public interface GalDownLoadTaskListener {

        void onLoadProgress(Context context, GalDownloadParams param, int percent, long speed, int fileLength);

        void onLoadFinish(Context context, GalDownloadParams param);

        /** The target file is already there: true keeps it as the result, false downloads over it. */
        boolean onLoadFileExisting(Context context, GalDownloadParams param);

        void onLoadFailed(Context context, GalDownloadParams param, int statusCode);

        void onLoadCancel(Context context, GalDownloadParams param);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final GalDownloadParams param;
    private final GalDownLoadTaskListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    GalDownLoadTask(Context context, GalDownloadParams param, GalDownLoadTaskListener listener) {
        this.context = context;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        File target = new File(param.getFileName());
        long start = System.currentTimeMillis();
        try (Response response = CLIENT.newCall(new Request.Builder().url(param.getUrl()).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                final int code = response.code();
                mainHandler.post(() -> listener.onLoadFailed(context, param, code));
                return;
            }
            File parent = target.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            final long length = body.contentLength();
            long received = 0;
            long lastReport = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target, false)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    received += n;
                    long now = System.currentTimeMillis();
                    final int percent = length > 0 ? (int) (received * 100 / length) : 0;
                    if (percent != lastPercent && now - lastReport >= param.getProgressInterval()) {
                        lastPercent = percent;
                        lastReport = now;
                        final long speed = received * 1000 / Math.max(1, now - start);
                        mainHandler.post(() -> listener.onLoadProgress(context, param, percent, speed, (int) length));
                    }
                }
            }
            final long speed = received * 1000 / Math.max(1, System.currentTimeMillis() - start);
            final int whole = (int) (length > 0 ? length : received);
            mainHandler.post(() -> {
                listener.onLoadProgress(context, param, 100, speed, whole);
                listener.onLoadFinish(context, param);
            });
        } catch (IOException | IllegalArgumentException e) {
            mainHandler.post(() -> listener.onLoadFailed(context, param, 0));
        }
    }
}
