/*
 * Stateless helpers that read the context's display metrics, drive the input method manager for a
 * given view and test strings.
 */
package com.wellevio.android.sdk.sellcarassistantlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes, dp conversion, the soft keyboard and empty-string checks.
 */
public class CommonUtils {

    private CommonUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel instead of cutting off: 10dp at
        // density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static void showSoftInput(Context context, View view) {
        // Focus comes first because the input method shows its keyboard for the view that holds
        // focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed through the view's window token, so any view of that window
        // serves, not only the focused one.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * False for null, "" and the text "null".
     */
    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text) && !"null".equals(text);
    }
}
