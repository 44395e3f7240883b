package com.melrenia.wellevio.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Letter index bar of the older screens; the same bar as CustomSlideBar, with its letters and
 * its OnTouchLetterChangeListenner.
 */
public class SlideBarMyFriend extends CustomSlideBar {

    public SlideBarMyFriend(Context context) {
        super(context);
    }

    public SlideBarMyFriend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
