/*
 * A ViewPager with a switch that stops it from taking any touch, so the pages and their children
 * get every gesture.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; its pages then change only through
 * setCurrentItem.
 */
public class DisScrollViewPager extends ViewPager {

    private boolean canSwipe = true;

    public DisScrollViewPager(Context context) {
        super(context);
    }

    public DisScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so while swiping is off super never sees the event and the pager never
        // starts a drag.
        return canSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here leaves the touch unconsumed instead of letting the pager scroll.
        return canSwipe && super.onTouchEvent(ev);
    }
}
