/*
 * Makes a scrolling CoordinatorLayout child lay out below an AppBarLayout and follow it, by
 * extending the Material ScrollingViewBehavior. Every override passes its arguments straight to
 * the parent and returns the parent's result, so the behavior matches the stock class; the
 * overrides are hooks for dependency, nested-scroll, fling and touch handling.
 */
package com.melrenia.wellevio.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class NestViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    public NestViewBehavior() {
    }

    /**
     * CoordinatorLayout calls this constructor by reflection when the behavior is named in a
     * layout_behavior XML attribute.
     */
    public NestViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The parent returns true for an AppBarLayout dependency, which is what makes
     * onDependentViewChanged run whenever the bar moves or resizes.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }

    /**
     * The answer decides whether this behavior gets the rest of the nested-scroll calls
     * (pre-scroll, scroll, stop) for that gesture.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);

    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void
    onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                   @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                   int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    /**
     * Pixels written into consumed are taken off what the scrolling target then applies itself.
     */
    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return super.onInterceptTouchEvent(parent, child, ev);
    }


}
