package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjuser;

import android.app.Activity;

/**
 * The web screens' popup is the app's CommonPopWindow.
 */
public class CommonPopWindow extends com.melrenia.wellevio.view.CommonPopWindow {

    public CommonPopWindow(Activity context, int layoutId) {
        super(context, layoutId);
    }
}
