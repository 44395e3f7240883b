/*
 * Maps the result of a paged list request onto a RefreshLayout. On success, Help stops the
 * pull-down refresh for page 1 (and for invalid pages) or the footer load-more for later pages,
 * then sets the load-more and no-more-data flags. On failure, loadFailed stops the same gesture
 * but marks it unsuccessful.
 */
package com.wellevio.android.sdk.sellcarassistantlib.refresh;

import com.wellevio.android.sdk.sellcarassistantlib.utils.LogUtils;

public class ListRefreshStateHelper {

    /**
     * 请求成功设置刷新状态
     *
     * @param pageCount 总页数
     * @param size      每页的数量
     * @param page      当前页
     */
    public static void Help(RefreshLayout refreshLayout, int pageCount, int size, int page) {

        // A zero or negative page is logged but still finished as a refresh, so the header spinner
        // does not stay open.
        if (page <= 0) {
            LogUtils.e("页码错误");
            refreshLayout.refreshCompleteHD();
        } else if (page == 1) {
            refreshLayout.refreshCompleteHD();
        } else {
            refreshLayout.loadMoreCompleteHD();
        }
        // Load-more is enabled whenever pageCount is positive; for example, pageCount 3 enables it
        // and 0 disables it.
        if (pageCount > 0) {
            refreshLayout.setEnableLoadMoreHD(true);
        } else {
            refreshLayout.setEnableLoadMoreHD(false);
        }
        // Only a size of exactly 0 sets no-more-data; any other value, negatives included, clears
        // it so the footer can load again.
        if (size == 0) {
            refreshLayout.setNoMoreDataHD(true);
        } else {
            refreshLayout.setNoMoreDataHD(false);
        }
    }

    /**
     * 加载失败设置刷新状态
     *
     * @param refreshLayout 刷新控件
     * @param refreshType   当前页
     */
    public static void loadFailed(RefreshLayout refreshLayout, int refreshType) {
        // Values above 1 count as load-more pages; 1 or less ends the pull-down refresh.
        if (refreshType > 1) {
            refreshLayout.loadMoreCompleteHD(false);
        } else {
            refreshLayout.refreshCompleteHD(false);
        }
    }
}
