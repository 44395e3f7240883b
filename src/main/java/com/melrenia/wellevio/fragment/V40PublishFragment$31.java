/*
 * Plays one animator when a drag on the RecyclerView begins and the other when scrolling goes
 * idle, each with a 400 ms duration. All three references come in through the constructor and stay
 * fixed. The settling state falls through the switch untouched, and onScrolled only passes the
 * call on to the base listener.
 */
package com.melrenia.wellevio.fragment;

import android.animation.ObjectAnimator;

import androidx.recyclerview.widget.RecyclerView;

class V40PublishFragment$31 extends RecyclerView.OnScrollListener {
    final V40PublishFragment fragment;
    final ObjectAnimator objectAnimatorStart;
    final ObjectAnimator objectAnimatorEnd;

    V40PublishFragment$31(V40PublishFragment fragment, ObjectAnimator objectAnimatorStart, ObjectAnimator objectAnimatorEnd) {
        this.fragment = fragment;
        this.objectAnimatorStart = objectAnimatorStart;
        this.objectAnimatorEnd = objectAnimatorEnd;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                if (objectAnimatorEnd.isRunning()) {
                    return;
                }
                objectAnimatorEnd.setDuration(400);
                objectAnimatorEnd.start();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                // A new drag while the start animation is still playing is ignored, so that
                // animation runs to its end instead of jumping back to its beginning.
                if (objectAnimatorStart.isRunning()) {
                    return;
                }
                objectAnimatorStart.setDuration(400);
                objectAnimatorStart.start();
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
