package com.wellevio.uilibrary.view.refsh.loadmore;

/**
 * Told by PtrFrameLayout when its list has been scrolled to the end while loading more is on.
 */
public interface OnLoadMoreListener {
    void loadMore();
}
