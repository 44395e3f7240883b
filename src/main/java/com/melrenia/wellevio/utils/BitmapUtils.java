package com.melrenia.wellevio.utils;

import android.content.Context;

/**
 * Size helpers for drawing.
 */
public class BitmapUtils {

    /**
     * dp to whole pixels for the screen's density, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return SysUtils.Dp2Px(context, dp);
    }
}
