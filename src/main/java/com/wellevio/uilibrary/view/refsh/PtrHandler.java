package com.wellevio.uilibrary.view.refsh;

import android.view.View;

/**
 * Decides when a PtrFrameLayout may be pulled and is told when a refresh starts.
 */
public interface PtrHandler {

    /**
     * Whether a downward pull should move the content now.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
