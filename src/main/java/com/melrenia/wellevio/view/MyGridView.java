package com.melrenia.wellevio.view;

import android.content.Context;
import android.util.AttributeSet;

import com.wellevio.android.sdk.sellcarassistantlib.views.CustomGridView;

/**
 * A grid that takes the full height of its rows, for grids inside scrolling lists; the same
 * control as the sell-car SDK's CustomGridView.
 */
public class MyGridView extends CustomGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
