/*
 * Lets an object register a listener that is told a view's new left, top, right and bottom edges.
 */
package com.obvavo.app.android.sdk.chshortvideo.listener;

import android.view.View;

public interface SizeChangedNotifier {

    void setOnSizeChangedListener(Listener listener);

    public interface Listener {
        public void onSizeChanged(View v, int left, int top,int right, int bottom);
    }
}
