/*
 * Scales a dp length by the screen's density and rounds it to whole pixels.
 */
package com.melrenia.wellevio.utils;

import android.content.Context;

/**
 * dp to pixels.
 */
public class DpUtil {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds non-negative values to the nearest pixel, so 3 dp at
        // density 1.5 gives 4.5 + 0.5, which is 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
