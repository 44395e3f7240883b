/*
 * Subclass of SmartRefreshLayout whose HD-suffixed methods forward to the library's refresh and
 * load-more calls. Most of them return this, so calls can be chained. The listener setters adapt
 * the library's callbacks to two no-argument local interfaces. The state accessors expose and
 * change the inherited refresh state.
 */
package com.wellevio.android.sdk.sellcarassistantlib.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class RefreshLayout extends SmartRefreshLayout {

  public RefreshLayout(Context context){
    super(context);
  }

  public RefreshLayout(Context context, AttributeSet attrs){
    super(context, attrs);
  }

  public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr){
    super(context, attrs, defStyleAttr);
  }

  /**
   * Returns the library's boolean telling whether the automatic refresh was started.
   */
  public boolean autoRefreshHD() {return super.autoRefresh();}

  public boolean autoRefreshHD(int delayed) {return super.autoRefresh(delayed);}

  public boolean autoLoadMoreHD() {return super.autoLoadMore();}

  public boolean autoLoadMoreHD(int delayed) {return super.autoLoadMore(delayed);}

  public RefreshLayout refreshCompleteHD() {
    super.finishRefresh();
    return this;
  }

  public RefreshLayout refreshCompleteHD(int delayed) {
    super.finishRefresh(delayed);
    return this;
  }

  /**
   * Passing false lets the library show a failed refresh; loadFailed uses this form.
   */
  public RefreshLayout refreshCompleteHD(boolean success) {
    super.finishRefresh(success);
    return this;
  }

  public RefreshLayout refreshCompleteHD(int delayed, boolean success) {
    super.finishRefresh(delayed, success);
    return this;
  }

  public RefreshLayout loadMoreCompleteHD() {
    super.finishLoadMore();
    return this;
  }

  public RefreshLayout loadMoreCompleteHD(int delayed) {
    super.finishLoadMore(delayed);
    return this;
  }

  public RefreshLayout loadMoreCompleteHD(boolean success) {
    super.finishLoadMore(success);
    return this;
  }

  /**
   * Help sets this after each successful page to show or clear the footer's no-more-data state.
   */
  public RefreshLayout setNoMoreDataHD(boolean noMoreData) {
    super.setNoMoreData(noMoreData);
    return this;
  }

  public RefreshLayout setEnableRefreshHD(boolean enabled) {
    super.setEnableRefresh(enabled);
    return this;
  }

  public RefreshLayout setEnableLoadMoreHD(boolean enabled) {
    super.setEnableLoadMore(enabled);
    return this;
  }

  /**
   * A wrapper is installed even for a null listener. The null check runs on each event, so a null
   * listener leaves the gesture with no callback. The library's layout argument is dropped.
   */
  public void setOnRefreshListenerHD(OnRefreshListener refreshListener) {
    setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
      @Override
      public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (refreshListener != null) {
          refreshListener.onRefresh();
        }
      }
    });
  }

  public void setOnLoadMoreListenerHD(OnLoadMoreListener loadMoreListener) {
    setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
      @Override
      public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (loadMoreListener != null) {
          loadMoreListener.onLoadMore();
        }
      }

    });
  }

  /**
   * Reads the protected mState field inherited from SmartRefreshLayout.
   */
  public RefreshState getRefreshState() {
    return mState;
  }
  /**
   * Changes the state through the library kernel rather than by writing mState directly.
   */
  public void setRefreshState(RefreshState state) {
    mKernel.setState(state);
  }
  /**
   * Callers implement these parameterless interfaces instead of the library's listener types.
   */
  public interface OnRefreshListener{
    void onRefresh();
  }

  public interface OnLoadMoreListener{
    void onLoadMore();
  }
}
