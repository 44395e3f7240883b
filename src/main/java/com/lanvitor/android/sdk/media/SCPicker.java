package com.lanvitor.android.sdk.media;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;

/**
 * Entry point of the media picker. Every with() starts a fresh set of options; the image loader is
 * app-wide, so the last one set on any option is used by options that set none.
 */
public final class SCPicker {

    private static ImageLoader sImageLoader;

    private SCPicker() {
    }

    public static PhoenixOption with() {
        return new PhoenixOption();
    }

    public static ImageLoader getImageLoader() {
        return sImageLoader;
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }
}
