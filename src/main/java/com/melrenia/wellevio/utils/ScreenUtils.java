package com.melrenia.wellevio.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen sizes, dp to pixels, and where to put a popup next to a view.
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Window position {x, y} for a popup holding contentView: under the anchor when it fits
     * there, else above it; its right edge lines up with the anchor's right edge.
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        return calculatePopWindowPos(false, anchorView, contentView);
    }

    /**
     * As {@link #calculatePopWindowPos(View, View)}; alignLeft lines the popup's left edge up
     * with the anchor's left edge instead.
     */
    public static int[] calculatePopWindowPos(boolean alignLeft, View anchorView, View contentView) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        Context context = anchorView.getContext();
        int screenHeight = getScreenHeight(context);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        int[] windowPos = new int[2];
        windowPos[0] = alignLeft ? anchorLoc[0] : anchorLoc[0] + anchorView.getWidth() - windowWidth;
        if (screenHeight - anchorLoc[1] - anchorHeight < windowHeight) {
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }
}
