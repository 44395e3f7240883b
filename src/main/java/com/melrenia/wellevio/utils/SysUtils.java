package com.melrenia.wellevio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen size and status bar helpers. The screens draw under a transparent status bar; isFullScreen
 * records that this mode is on, so the tabs can pad their title bars by the status bar height.
 */
public class SysUtils {

    /**
     * True once the window draws under the status bar.
     */
    public static boolean isFullScreen = false;

    public static int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Height of the status bar in pixels, from the system dimension; 0 when it has none.
     */
    public static int getStateBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Lays the window out under a transparent status bar. Returns false before Android 5, where
     * the status bar cannot be made transparent.
     */
    public static boolean fullScreenAndTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        isFullScreen = true;
        return true;
    }

    /**
     * White status bar; with darkText its icons turn dark (Android 6 and later). The layout flags
     * already set on the window are kept, so a full-screen tab stays full screen.
     */
    public static void fullScreenAndWhileStatusBar(Activity activity, boolean darkText) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Set on the window's attributes: asking for the decor here would lay the window out
            // before a screen's requestWindowFeature (its custom title) could take effect.
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.setAttributes(attributes);
        }
    }

    /**
     * Switches the status bar icons between dark (darkText) and light, keeping the full-screen
     * layout.
     */
    public static void transparentStatusBar(Activity activity, boolean darkText) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Colours the status bar behind a full-screen layout, for example "#FFFFFF".
     */
    public static void setFullScreenStatusBarColor(Activity activity, String color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            activity.getWindow().setStatusBarColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
