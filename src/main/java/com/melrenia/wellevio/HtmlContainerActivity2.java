/*
 * Extends HtmlContainerActivity to use a light status bar in full screen, and turns the navigation
 * bar white when the "isWhite" extra is "1".
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.wellevio.mcgj.android.sdk.htmlcontainer.ui.HtmlContainerActivity;
import com.wellevio.uilibrary.utils.SysUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class HtmlContainerActivity2 extends HtmlContainerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        SysUtils.fullScreenAndWhileStatusBar(this, true);
        // Calling equals on the literal makes a missing extra (null) count as false.
        if ("1".equals(getIntent().getStringExtra("isWhite"))) {
            setNavbarColor(this);
        }
    }

    /**
     * 设置底部虚拟按键的颜色
     */
    public void setNavbarColor(Activity activity) {
        Window window = activity.getWindow();
        // Without this flag, the window ignores the navigation bar colour set below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(activity.getResources().getColor(R.color.white));
    }
}
