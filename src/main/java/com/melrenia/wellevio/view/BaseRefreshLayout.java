/*
 * Pull-to-refresh container that adapts a plain refresh callback and a boolean refreshing toggle
 * onto the underlying frame. It also remembers whether a child has asked it not to intercept
 * touches. While that request holds, touch events go through dispatchTouchEventSupper instead of
 * the frame's own dispatchTouchEvent. The request is cleared at the end of each gesture.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.wellevio.uilibrary.view.refsh.PtrClassicFrameLayout;
import com.wellevio.uilibrary.view.refsh.PtrDefaultHandler;
import com.wellevio.uilibrary.view.refsh.PtrFrameLayout;
import com.wellevio.uilibrary.view.refsh.PtrHandler;

public class BaseRefreshLayout extends PtrClassicFrameLayout {

  /**
   * Mirrors the last value passed to requestDisallowInterceptTouchEvent; dispatchTouchEvent reads
   * it to choose the dispatch path.
   */
  private boolean disallowInterceptTouchEvent = false;

  public BaseRefreshLayout(Context context) {
    super(context);
  }

  public BaseRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private PtrHandler ptrHandler;

  /**
   * Wraps the listener in a handler whose onRefreshBegin calls onRefresh; with a null listener the
   * handler does nothing when a refresh begins. Each call replaces the previous handler.
   */
  public void setOnRefreshListener(final OnRefreshListener listener) {
    ptrHandler =
        new PtrDefaultHandler() {
          @Override
          public void onRefreshBegin(PtrFrameLayout frame) {
            if (listener != null) {
              listener.onRefresh();
            }
          }
        };
    setPtrHandler(ptrHandler);
  }

  public void setColorSchemeResources(int... resId) {}

  /**
   * true starts a refresh through autoRefresh(true); false ends the current one through
   * refreshComplete.
   */
  public void setRefreshing(boolean b) {
    if (b) {
      autoRefresh(true);
    } else {
      refreshComplete();
    }
  }

  public interface OnRefreshListener {
    /** 刷新 */
    void onRefresh();
  }

  public interface OnBaseRefreshLayoutActionUpListener {
    void onActionUp();
  }

  private OnBaseRefreshLayoutActionUpListener mActionUpListener;

  public void setActionUpListener(OnBaseRefreshLayoutActionUpListener listener) {
    this.mActionUpListener = listener;
  }

  @Override
  public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    disallowInterceptTouchEvent = disallowIntercept;
    // The flag is recorded before the call is passed up, so dispatchTouchEvent sees the same value
    // the parent chain received.
    super.requestDisallowInterceptTouchEvent(disallowIntercept);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Clearing on ACTION_UP or ACTION_CANCEL means a child's request lasts one gesture only, so the
    // next gesture gets pull-to-refresh handling again.
    if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
      requestDisallowInterceptTouchEvent(false);
    }
    // While a child holds the request, the event takes dispatchTouchEventSupper rather than the
    // frame's dispatchTouchEvent.
    if (disallowInterceptTouchEvent) {
      return dispatchTouchEventSupper(ev);
    }

    return super.dispatchTouchEvent(ev);
  }

}
