package com.lanvitor.android.sdk.media.util;

import android.content.Context;

/**
 * Density conversion for the picker's views.
 */
public class DpUtils {

    /**
     * dp in pixels at the context's screen density, rounded to the nearest pixel.
     */
    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
