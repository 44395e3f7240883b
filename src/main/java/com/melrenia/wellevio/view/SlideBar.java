package com.melrenia.wellevio.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter index beside the brand and city lists; the same control as CustomSlideBar, under
 * the name those screens and their layouts use.
 */
public class SlideBar extends CustomSlideBar {

    public SlideBar(Context context) {
        super(context);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
