/*
 * A ListView whose onMeasure asks for an AT_MOST height as large as a MeasureSpec can hold, so it
 * measures every row rather than a fixed scrolling window.
 */
package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {

	public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    public CustomListView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public CustomListView(Context context) {

        super(context);
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
