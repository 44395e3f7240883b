/*
 * RecyclerView that claims a move only when the tracked pointer has travelled past the touch slop
 * along an axis the layout manager can scroll, and further than along the other axis. It keeps its
 * own pointer id, start point and slop, updated on down, pointer-down and pointer-up. Every other
 * case is left to RecyclerView's own interception, so off-axis drags are not taken from child
 * views.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class BetterGesturesRecyclerView extends RecyclerView {

  public BetterGesturesRecyclerView(Context context) {
    super(context);
    init();
  }

  public BetterGesturesRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public BetterGesturesRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * Seeds the slop with the default scaled value, so the move comparison has a value before
   * setScrollingTouchSlop is ever called.
   */
  private void init() {
    mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  }

  @Override
  public void setScrollingTouchSlop(int slopConstant) {
    final ViewConfiguration vc = ViewConfiguration.get(getContext());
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
    super.setScrollingTouchSlop(slopConstant);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {

    // A layout manager must be attached before touches arrive, because it is read here without a
    // null check.
    final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
    final boolean canScrollVertically = getLayoutManager().canScrollVertically();
    final int action = ev.getActionMasked();
    final int actionIndex = ev.getActionIndex();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        mScrollPointerId = ev.getPointerId(0);
        // Adding 0.5f before the int cast rounds non-negative coordinates to the nearest pixel,
        // e.g. 10.6 becomes 11 and 10.4 becomes 10.
        mInitialTouchX = (int) (ev.getX() + 0.5f);
        mInitialTouchY = (int) (ev.getY() + 0.5f);
        return super.onInterceptTouchEvent(ev);

      case MotionEvent.ACTION_POINTER_DOWN:
        // A newly placed finger becomes the tracked pointer, and its position becomes the new
        // start point.
        mScrollPointerId = ev.getPointerId(actionIndex);
        mInitialTouchX = (int) (ev.getX(actionIndex) + 0.5f);
        mInitialTouchY = (int) (ev.getY(actionIndex) + 0.5f);
        return super.onInterceptTouchEvent(ev);

      case MotionEvent.ACTION_POINTER_UP:
        // When the tracked pointer lifts, a remaining one becomes the tracked one.
        if (ev.getPointerId(actionIndex) == mScrollPointerId) {
          // Picks index 1 when the lifting pointer is at index 0, otherwise index 0; with three or
          // more fingers, this is one of the remaining pointers but not necessarily the newest.
          final int newIndex = actionIndex == 0 ? 1 : 0;
          mScrollPointerId = ev.getPointerId(newIndex);
          mInitialTouchX = (int) (ev.getX(newIndex) + 0.5f);
          mInitialTouchY = (int) (ev.getY(newIndex) + 0.5f);
        }
        return super.onInterceptTouchEvent(ev);

      case MotionEvent.ACTION_MOVE:
        {
          final int index = ev.findPointerIndex(mScrollPointerId);
          // The tracked pointer is absent from this event, so no interception is claimed.
          if (index < 0) {
            return false;
          }

          final int x = (int) (ev.getX(index) + 0.5f);
          final int y = (int) (ev.getY(index) + 0.5f);
          // Once a drag is under way, the slop test is skipped and the superclass decides.
          if (getScrollState() == SCROLL_STATE_DRAGGING) {
            return super.onInterceptTouchEvent(ev);
          }
          final int dx = x - mInitialTouchX;
          final int dy = y - mInitialTouchY;
          boolean startScroll = false;
          // Example with slop 8 on a horizontal list: dx 20 and dy 5 passes, since 20 > 8 and 20 >
          // 5, but dx 20 and dy 25 fails because vertical travel dominates. Equal travel on both
          // axes never starts a scroll.
          if (canScrollHorizontally && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            startScroll = true;
          }
          if (canScrollVertically && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
            startScroll = true;
          }
          // Even when the slop test passes, the superclass must also agree to intercept.
          return startScroll && super.onInterceptTouchEvent(ev);
        }

      default:
        return super.onInterceptTouchEvent(ev);
    }
  }

  private int mScrollPointerId;
  private int mTouchSlop;
  private int mInitialTouchX;
  private int mInitialTouchY;
}
