/*
 * Starts animations from a RecyclerView's scroll state. When the user begins dragging, the start
 * animator plays; when the list comes to rest, the end animator plays, each set to 400 ms. The
 * constructor keeps the fragment and both animators in final fields. The settling state and
 * per-scroll callbacks trigger nothing beyond the base class.
 */
package com.melrenia.wellevio.fragment;

import android.animation.ObjectAnimator;

import androidx.recyclerview.widget.RecyclerView;

class V40PublishFragment$30 extends RecyclerView.OnScrollListener {
    final V40PublishFragment fragment;
    final ObjectAnimator objectAnimatorStart;
    final ObjectAnimator objectAnimatorEnd;

    V40PublishFragment$30(V40PublishFragment fragment, ObjectAnimator objectAnimatorStart, ObjectAnimator objectAnimatorEnd) {
        this.fragment = fragment;
        this.objectAnimatorStart = objectAnimatorStart;
        this.objectAnimatorEnd = objectAnimatorEnd;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // An idle report that arrives while the end animation is still running returns
                // early, so that animation is not restarted midway.
                if (objectAnimatorEnd.isRunning()) {
                    return;
                }
                objectAnimatorEnd.setDuration(400);
                objectAnimatorEnd.start();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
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
