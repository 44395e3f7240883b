/*
 * Registers "open" on RouterExportChangeTab, which calls startExportChangeTab with the context
 * cast to Activity and the boxed tabIndex.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.melrenia.wellevio.router.RouterExportChangeTab;

import java.util.List;
import java.util.Map;

class RouteModules$$exportArea extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterExportChangeTab.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("tabIndex", Integer.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // The context must be an Activity, so a plain Context under the null key throws
                // ClassCastException here.
                RouterExportChangeTab.startExportChangeTab((Activity)map.get(null), (Integer)map.get("tabIndex"));
                return Void.TYPE;
            }
        });
    }
}
