package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.htmlcontainer.ui.HtmlContainerActivity;

import java.util.List;

class RouteModules$$htmlcontainer extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // The web container: url is the page (a path on the page host or a full address); content
        // and requestParams reach the page as they are. A caller with a Callback gets the page's
        // result.
        list.addAll(ActivityMethodInfo.from(this, false, HtmlContainerActivity.class, new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("url", String.class, false), new MethodInfo.ParamInfo("content", String.class, true), new MethodInfo.ParamInfo("requestParams", String.class, true)}));
    }
}
