/*
 * Converts dp to whole pixels using the display density, rounding positive values to the nearest
 * pixel: 3 dp at density 1.5 gives (int)(4.5 + 0.5) = 5.
 */
package com.wellevio.mcgj.android.sdk.old.commonlib.utils;

import android.content.Context;

/**
 * dp to pixels.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
