/*
 * Registers "openVideoRecord" on RouterManager.Ch168VideoRouter, forwarding the context, timer,
 * userTransCode and the router id to openVideoRecord.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.application.RouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$ch168VideoRouter extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterManager.Ch168VideoRouter.class, false, Void.TYPE, "openVideoRecord", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("timer", String.class, false), new MethodInfo.ParamInfo("userTransCode", String.class, true), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // timer is cast to String, so an Integer stored under that key would throw
                // ClassCastException.
                RouterManager.Ch168VideoRouter.openVideoRecord((Context)map.get(null), (String)map.get("timer"), (String)map.get("userTransCode"), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
    }
}
