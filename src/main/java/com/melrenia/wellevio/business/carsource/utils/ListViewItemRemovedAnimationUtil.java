/*
 * Collapses a list row's height to zero over 300 ms, hides it, and then reports the row's position
 * to a listener so the caller can remove its data. The starting height is the row's measured
 * height, so the row must already have been laid out.
 */
package com.melrenia.wellevio.business.carsource.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ListViewItemRemovedAnimationUtil {

    public static void deletePattern(final View view, final int position, final AnimationEndListener l){

        Animation.AnimationListener al = new Animation.AnimationListener(){
            @Override
            public void onAnimationEnd(Animation arg0) {
                // When this runs, the view is only GONE, not removed, and its layout height is
                // left at the last shrunk value.
                l.removeEnd(position);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        };
        final int originHeight = view.getMeasuredHeight(); // 获取到布局动画删除前没删除这个view之前的view高度

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) { // 表示动画结束, 隐藏这个view, 不是把这个view从数据中删除
                    view.setVisibility(View.GONE);
                } else {
                    // 不断地改变view的高度
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    // The height shrinks linearly with interpolated time. A 200 px row at 0.25
                    // becomes 200 - 50 = 150 px.
                    params.height = originHeight - (int)(originHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework the animation changes the view's layout
                // bounds.
                return true;
            }
        };
        animation.setAnimationListener(al);
        animation.setDuration(300);
        view.startAnimation(animation);
    }


    public static interface AnimationEndListener{
        public void removeEnd(int position);
    }
}
