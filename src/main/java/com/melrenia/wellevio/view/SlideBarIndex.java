package com.melrenia.wellevio.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Letter index bar of the older screens; the same bar as CustomSlideBar, with its letters and
 * its OnTouchLetterChangeListenner.
 */
public class SlideBarIndex extends CustomSlideBar {

    public SlideBarIndex(Context context) {
        super(context);
    }

    public SlideBarIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
