// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by Maven
// Central): the states a SmartRefreshLayout passes through while pulling, refreshing and loading.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
