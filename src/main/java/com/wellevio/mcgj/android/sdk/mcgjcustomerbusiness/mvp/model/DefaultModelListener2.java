package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model;

import android.app.Activity;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;

/**
 * Listener of one model call that reports its start and error on the view that made it. The
 * result goes to complete; a caller that is gone (isEnded) is told nothing more.
 */
public abstract class DefaultModelListener2 {

    private final IBaseView view;

    /**
     * view may be null; then start and error only do nothing.
     */
    public DefaultModelListener2(IBaseView view) {
        this.view = view;
    }

    public void start() {
        if (view != null) {
            view.showStart("");
        }
    }

    public abstract void complete(Object data);

    public void error(String msg) {
        if (view != null) {
            view.showError(msg);
        }
    }

    /**
     * true once the screen that asked is finishing, so its results are dropped.
     */
    public boolean isEnded() {
        return view instanceof Activity && ((Activity) view).isFinishing();
    }
}
