package com.melrenia.wellevio.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Shows or hides a panel with a short animation. The visibility is set at once, so callers can
 * test it right away; the parent keeps drawing a hidden view until its animation ends.
 */
public class AnimationUtils {

    public enum AnimationState {
        STATE_SHOW,
        STATE_HIDDEN
    }

    /**
     * Fades the view in (STATE_SHOW) or out (STATE_HIDDEN, then GONE) over duration ms.
     */
    public static void showAndHiddenAnimation(View view, AnimationState state, long duration) {
        boolean show = state == AnimationState.STATE_SHOW;
        Animation animation = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        run(view, animation, show, duration);
    }

    /**
     * Slides the view up from its bottom edge (STATE_SHOW) or down out of sight (STATE_HIDDEN,
     * then GONE) over duration ms.
     */
    public static void showAndHiddenAnimation2(View view, AnimationState state, long duration) {
        boolean show = state == AnimationState.STATE_SHOW;
        Animation animation = show
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        run(view, animation, show, duration);
    }

    private static void run(View view, Animation animation, boolean show, long duration) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        animation.setDuration(duration);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        view.startAnimation(animation);
    }
}
