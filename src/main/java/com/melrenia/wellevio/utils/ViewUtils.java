package com.melrenia.wellevio.utils;

import android.content.Context;

/**
 * dp and sp to pixel conversions, rounded to the nearest pixel.
 */
public class ViewUtils {

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
