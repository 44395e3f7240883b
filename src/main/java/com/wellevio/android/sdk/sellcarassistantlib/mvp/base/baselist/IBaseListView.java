/*
 * A base view for list screens that also exposes its SmartRefreshLayout pull-to-refresh control.
 */
package com.wellevio.android.sdk.sellcarassistantlib.mvp.base.baselist;

import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface IBaseListView extends IBaseView {
    /**获取列表控件*/
    SmartRefreshLayout getRefreshLayout();
}
