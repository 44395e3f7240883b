/*
 * Declares what every view offers to the listener layer: loading start and end, error and failure
 * messages, logout and a Context, plus shared refresh-mode codes and the first page number.
 */
package com.melrenia.wellevio.mvp.base;

import android.content.Context;

/**
 * desc:IBaseView
 */
public interface IBaseView {
    /**
     * 首次加载请求标识
     */
    int FIRST_REFRESH = 1000;

    /**
     * 下拉刷新标识
     */
    int DROP_DOWN_REFRESH = 1001;

    /**
     * 加载更多刷新标识
     */
    int LOAD_MORE_REFRESH = 1002;

    /**
     * 首页
     */
    int FIRST_PAGE = 1;

    void showStart();

    void showError(String errorMsg);

    void showFailed(String errorMsg);

    void logout();

    void end();

    Context getContext();
}
