// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by Maven
// Central): the refresh layout as its listeners, headers and default initializer see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** With no more data, the footer stays shown at the end of the pull instead of loading. */
    RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled);

    /** Colour resources: background and text/icon colour of the header and footer. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);
}
