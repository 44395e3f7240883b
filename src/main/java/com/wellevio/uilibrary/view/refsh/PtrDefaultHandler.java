package com.wellevio.uilibrary.view.refsh;

import android.view.View;

/**
 * Allows a pull whenever the content is scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }
}
