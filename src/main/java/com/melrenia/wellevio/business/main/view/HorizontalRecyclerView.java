/*
 * Changes how the RecyclerView decides to take over a touch gesture. It records the tracked
 * pointer's id and starting position on down and pointer events. On each move, it takes over only
 * when the movement along a scrollable axis passes the touch slop and is at least as large as the
 * movement on the other axis, or when both axes can scroll. setScrollingTouchSlop keeps the local
 * slop value in step with the one the superclass uses.
 */
package com.melrenia.wellevio.business.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {
    private int mInitialTouchX;
    private int mInitialTouchY;
    /**
     * Copy of the slop threshold in pixels. It starts at the default scaled slop and changes
     * through setScrollingTouchSlop.
     */
    private int mTouchSlop;
    private static final int INVALID_POINTER = -1;
    /**
     * Id of the pointer whose movement is measured. It is -1 until the first ACTION_DOWN.
     */
    private int mScrollPointerId = INVALID_POINTER;

    public HorizontalRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Only the two known slop constants update the local value; any other argument leaves it
        // unchanged.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = vc.getScaledPagingTouchSlop();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = e.getPointerId(0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel, e.g. 10.6 becomes 11.
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_POINTER_DOWN:
                // The newest pointer becomes the tracked one, and slop is measured from where it
                // touched down.
                mScrollPointerId = e.getPointerId(actionIndex);
                mInitialTouchX = (int) (e.getX(actionIndex) + 0.5f);
                mInitialTouchY = (int) (e.getY(actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_POINTER_UP:
                // When the tracked pointer lifts, another remaining pointer becomes the tracked one
                // and slop measurement restarts from its position.
                if (e.getPointerId(actionIndex) == mScrollPointerId) {
                    // Picks the pointer at index 1 if the lifted one was at index 0, and otherwise
                    // index 0.
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    mScrollPointerId = e.getPointerId(newIndex);
                    mInitialTouchX = (int) (e.getX(newIndex) + 0.5f);
                    mInitialTouchY = (int) (e.getY(newIndex) + 0.5f);
                }
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_MOVE:
                final int index = e.findPointerIndex(mScrollPointerId);
                // A move that does not contain the tracked pointer is never intercepted.
                if (index < 0) {
                    return false;
                }
                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                // Once the superclass is dragging, its own logic decides and the slop check is
                // skipped.
                if (getScrollState() == SCROLL_STATE_DRAGGING) {
                    return super.onInterceptTouchEvent(e);
                }
                final int dx = x - mInitialTouchX;
                final int dy = y - mInitialTouchY;
                boolean startScroll = false;
                boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                boolean canScrollVertically = getLayoutManager().canScrollVertically();
                // Example with a horizontal-only layout manager and a slop of 8px: dx=20, dy=30 is
                // not intercepted because |dx| < |dy|, so a parent can take the vertical gesture,
                // while dx=20, dy=5 is. getLayoutManager must be non-null here.
                if (canScrollHorizontally && Math.abs(dx) > mTouchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                    startScroll = true;
                }
                if (canScrollVertically && Math.abs(dy) > mTouchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                    startScroll = true;
                }
                // When startScroll is false, the superclass is not called for this move at all.
                // When it is true, the superclass still makes the final decision.
                return startScroll && super.onInterceptTouchEvent(e);
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
