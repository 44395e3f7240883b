package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;

/**
 * Slides a side panel in from the right edge of the screen and out again, and tells a listener
 * whenever the panel is shown or hidden.
 */
public class VisiableHelper {

    private static final long DURATION = 250;

    private final View mView;
    private final Context mContext;
    private OnViewShowListener mShowListener;
    private boolean isShow;

    public VisiableHelper(View view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    /**
     * Starts with the panel hidden beyond the right edge.
     */
    public VisiableHelper initInvisiAbleRight() {
        mView.setTranslationX(screenWidth());
        mView.setVisibility(View.GONE);
        isShow = false;
        return this;
    }

    public void setShowListener(OnViewShowListener showListener) {
        this.mShowListener = showListener;
    }

    /**
     * show slides the panel in; otherwise it slides out and is then gone. Asking for the state it
     * is already in does nothing.
     */
    public void viewRightSlile(final boolean show) {
        if (show == isShow) {
            return;
        }
        isShow = show;
        mView.animate().cancel();
        if (show) {
            mView.setVisibility(View.VISIBLE);
            mView.animate().translationX(0).setDuration(DURATION).setListener(null).start();
        } else {
            mView.animate().translationX(screenWidth()).setDuration(DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (!isShow) {
                                mView.setVisibility(View.GONE);
                            }
                        }
                    }).start();
        }
        if (mShowListener != null) {
            mShowListener.onViewShow(show);
        }
    }

    private int screenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public interface OnViewShowListener {
        void onViewShow(boolean isShow);
    }
}
