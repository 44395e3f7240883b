/*
 * Watches the external image store while started. On each change it queries the newest picture and
 * reports it to the listener once. The picture must have been added within 10 seconds, and its
 * lowercased path must contain one of the keywords. start registers the observer and stop removes
 * it, and the two can be called again in turn.
 */
package com.melrenia.wellevio.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Tells when the user takes a screenshot while it is started: it watches the picture store for a
 * new picture, added in the last 10 s, whose path names it a screenshot.
 */
public class ScreenShotHelper {

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    /**
     * Matched as substrings of the lowercased full path, so a folder name alone is enough to
     * match.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};
    /**
     * DATE_ADDED is stored in seconds, which is why the current time is divided by 1000 before
     * comparing.
     */
    private static final long MAX_AGE_SECONDS = 10;

    private final Context context;
    private OnScreenShotListener listener;
    private ContentObserver observer;
    /**
     * Path last reported, so repeated change notices for the same picture call the listener only
     * once.
     */
    private String lastPath;

    public ScreenShotHelper(Context context) {
        // The application context keeps the registration from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public void setScreenShotListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A second start would otherwise register a second observer and report each shot twice.
        if (observer != null) {
            return;
        }
        // The handler is on the main looper, so the query and the listener run on the main thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatest();
            }
        };
        // With notifyForDescendants true, changes to single image URIs below this one also trigger
        // the observer.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stop() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            // Cleared so a later start registers a new observer.
            observer = null;
        }
    }

    private void checkLatest() {
        Cursor cursor = null;
        try {
            // Sorted newest first, and only the first row is checked.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long dateAdded = cursor.getLong(1);
            long now = System.currentTimeMillis() / 1000;
            // The absolute difference allows the clock to be off in either direction. Example: now
            // 1000 and added 985 gives 15, which is more than 10, so the picture is skipped.
            if (path == null || path.equals(lastPath) || Math.abs(now - dateAdded) > MAX_AGE_SECONDS) {
                return;
            }
            String lower = path.toLowerCase(Locale.ROOT);
            for (String keyword : KEYWORDS) {
                if (lower.contains(keyword)) {
                    // lastPath is only updated on a match, so a non-screenshot picture never
                    // suppresses the next real one.
                    lastPath = path;
                    if (listener != null) {
                        listener.onShot(path);
                    }
                    return;
                }
            }
        } catch (SecurityException e) {
            // No permission to read the picture store: screenshots go unnoticed.
        } finally {
            // The cursor is closed on every return path, including the early ones.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
