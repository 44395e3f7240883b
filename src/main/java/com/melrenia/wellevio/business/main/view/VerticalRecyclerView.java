/*
 * Works as HorizontalRecyclerView except that children's requests to disallow touch interception
 * are dropped, so neither this view nor its parents are told to stop intercepting.
 */
package com.melrenia.wellevio.business.main.view;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalRecyclerView extends HorizontalRecyclerView {


    public VerticalRecyclerView(Context context) {
        super(context);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
