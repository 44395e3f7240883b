// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by Maven
// Central): what a SmartRefreshLayout asks of its header and footer views.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    /** The view placed above (header) or below (footer) the content. */
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Refreshing or loading ended; returns how many ms to keep showing before closing. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    /** colors[0] is the background, colors[1] (if given) the text and icon colour. */
    void setPrimaryColors(int... colors);
}
