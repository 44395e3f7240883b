/*
 * Styles text tabs as selected or unselected. Selected tabs get blue text and a small blue bar as
 * the bottom compound drawable; unselected tabs lose the drawable and get dark grey text. Callers
 * apply the matching method to each tab when the choice changes.
 */
package com.wellevio.mcgj.android.sdk.uikit.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Marks the chosen tab of a row of text tabs with a blue line under its text.
 */
public class McgjTabTextViewUtils {

    private static final int LINE_COLOR = Color.parseColor("#2F7CF6");
    private static final int TEXT_SELECTED = Color.parseColor("#2F7CF6");
    private static final int TEXT_NORMAL = Color.parseColor("#333333");

    private McgjTabTextViewUtils() {
    }

    public static void setupTextViewBottomBlueLine(Context context, TextView textView) {
        GradientDrawable line = new GradientDrawable();
        line.setColor(LINE_COLOR);
        line.setCornerRadius(dp(context, 1));
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set; this
        // gives a bar 20dp wide and 2dp high.
        line.setBounds(0, 0, dp(context, 20), dp(context, 2));
        textView.setCompoundDrawables(null, null, null, line);
        textView.setCompoundDrawablePadding(dp(context, 4));
        textView.setTextColor(TEXT_SELECTED);
    }

    public static void setupTextViewBottomNullLine(Context context, TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
        textView.setTextColor(TEXT_NORMAL);
    }

    private static int dp(Context context, int dp) {
        // Scales dp by the display density and truncates toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
