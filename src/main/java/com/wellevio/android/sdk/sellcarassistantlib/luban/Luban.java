/*
 * Shrinks a photo file for upload through a builder: with(context), load(file), then optional
 * ignoreBy, setTargetDir and setCompressListener, and finally launch. launch posts onStart to the
 * main thread, then runs compress on a new thread named "Luban" and posts onSuccess or onError
 * back to the main thread. compress returns small files as they are; larger ones are measured,
 * decoded at a reduced scale and written as JPEG. The builder fields are read by the background
 * thread, so they should not be changed after launch.
 */
package com.wellevio.android.sdk.sellcarassistantlib.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks a photo before upload. A file no larger than ignoreBy (KB) is handed back unchanged;
 * a larger one is decoded at a power-of-two scale that brings its long side to at most MAX_SIDE
 * and written as a JPEG into the target folder. The work runs on a background thread; the
 * listener is called on the main thread.
 */
public class Luban {

    /**
     * Example: a 4000 by 3000 photo gets a sample of 4, because 4000 / 2 = 2000 is still above
     * 1600 while 4000 / 4 = 1000 is not, giving about 1000 by 750.
     */
    private static final int MAX_SIDE = 1600;
    private static final int QUALITY = 70;

    private final Context context;
    private File source;
    /**
     * In kilobytes; the default 100 means files up to 102400 bytes are skipped.
     */
    private int ignoreBy = 100;
    private String targetDir;
    private OnCompressListener compressListener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.source = file;
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        this.ignoreBy = sizeKb;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.compressListener = listener;
        return this;
    }

    public void launch() {
        // A main-looper Handler makes every callback run on the main thread, whatever thread
        // called launch.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Posted before the worker starts, and messages to one Handler run in order, so onStart
        // always comes before onSuccess or onError.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (compressListener != null) {
                    compressListener.onStart();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // May be the source file itself when it was small enough, so the listener must
                    // not delete the result assuming it is a copy.
                    final File result = compress();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (compressListener != null) {
                                compressListener.onSuccess(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (compressListener != null) {
                                compressListener.onError(e);
                            }
                        }
                    });
                }
            }
        }, "Luban").start();
    }

    private File compress() throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("no image to compress");
        }
        // The 1024L makes the product a long, so a large ignoreBy does not overflow int.
        if (source.length() <= ignoreBy * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This pass reads only the width and height, without allocating pixels; the sizes stay 0
        // or below when the file cannot be decoded, which the next check turns into an error.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // Doubling keeps the sample a power of two, which inSampleSize handles exactly.
        while (longest / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        // Falls back to the app's cache folder when no target folder was set.
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The name comes from the current time in milliseconds, with the .jpg ending matching the
        // JPEG output.
        File target = new File(dir, "luban_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            // Runs even if writing fails, so the stream is closed and the bitmap freed on both
            // paths.
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
