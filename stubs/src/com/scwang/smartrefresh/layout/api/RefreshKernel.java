// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by Maven
// Central): lets a subclass put its SmartRefreshLayout into a state directly (header and footer
// are told, and the header or footer is opened or closed to match).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshKernel {
    RefreshKernel setState(RefreshState state);
}
