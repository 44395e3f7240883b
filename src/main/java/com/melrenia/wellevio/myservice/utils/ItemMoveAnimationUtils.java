/*
 * Animates a list item sliding to a target point. startAnimation snapshots the view into an
 * ImageView copy, adds the copy to the RecyclerView's parent over the original, hides the
 * original, and slides the copy. When the slide ends, the copy is removed and the original is
 * shown again.
 */
package com.melrenia.wellevio.myservice.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.myservice.holder.MyServiceHolder;

public class ItemMoveAnimationUtils {
    /**
     * Slide duration in milliseconds.
     */
    private static final long ANIM_TIME = 360;
    private static final int TARGET_X_INDEX = 0;
    private static final int TARGET_Y_INDEX = 1;

    public static void startAnimation(RecyclerView rv, MyServiceHolder holder, View targetView, int[] targetLocation) {
        final ViewGroup root = (ViewGroup) rv.getParent();
        final ImageView mirrowView = addMirrowView(root, rv, targetView);
        root.addView(mirrowView);

        // The deltas are offsets from the view's own left and top. For targetLocation {300, 120}
        // and a view at left 40, top 200, the copy moves 260 right and 80 up.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, targetLocation[TARGET_X_INDEX] - targetView.getLeft(),
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, targetLocation[TARGET_Y_INDEX] - targetView.getTop());
        animation.setDuration(ANIM_TIME);
        // INVISIBLE keeps the original's space in the layout while only the copy is seen moving.
        targetView.setVisibility(View.INVISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                root.removeView(mirrowView);
                // Restores the original only if nothing else changed its visibility during the
                // slide.
                if (targetView.getVisibility() == View.INVISIBLE) {
                    targetView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mirrowView.startAnimation(animation);
    }

    // Builds an ImageView snapshot of the given view, positioned over it relative to the RecyclerView
    private static ImageView addMirrowView(ViewGroup root, RecyclerView rv, View mirrowView) {
        mirrowView.destroyDrawingCache();
        mirrowView.setDrawingCacheEnabled(true);
        ImageView iv = new ImageView(rv.getContext());
        Bitmap bitmap = Bitmap.createBitmap(mirrowView.getDrawingCache());
        iv.setImageBitmap(bitmap);
        mirrowView.setDrawingCacheEnabled(false);

        int[] locations = new int[2];
        mirrowView.getLocationOnScreen(locations);

        int[] rvLocations = new int[2];
        rv.getLocationOnScreen(rvLocations);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        // The left margin is the view's screen x, but the top margin is its y relative to the
        // RecyclerView. A view at screen y 500 in a list at y 300 gets a top margin of 200.
        params.setMargins(locations[0], (locations[1] - rvLocations[1]), 0, 0);
        iv.setLayoutParams(params);
        return iv;
    }
}
