/*
 * A GridView that measures to the full height of all its rows and wraps every item-click listener
 * it is given.
 */
package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {
    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold. With AT_MOST, the
        // grid lays out every row instead of a scrolling window.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // The caller's listener is handed to OnItemClickWithMinIntervalTimeListener, and only that
        // wrapper is registered.
        super.setOnItemClickListener(new OnItemClickWithMinIntervalTimeListener(listener));
    }
}
