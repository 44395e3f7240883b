/*
 * Registers "open" and "chooseQuote" on McgjSDKRouterManager.CustomerRouter, and both call
 * overloads of CustomerRouter.open with the context from the map's null key. open passes extras
 * and a boxed type, while chooseQuote passes the router id as a primitive int and then pushType.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.router.McgjSDKRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$mcgjCutomerManager extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, McgjSDKRouterManager.CustomerRouter.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("extras", String.class, true), new MethodInfo.ParamInfo("type", Integer.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                McgjSDKRouterManager.CustomerRouter.open((Context)map.get(null), (String)map.get("extras"), (Integer)map.get("type"));
                return Void.TYPE;
            }
        });
        list.add(new MethodInfo(this, McgjSDKRouterManager.CustomerRouter.class, false, Void.TYPE, "chooseQuote", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("pushType", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // intValue() unboxes the router id here, so a missing __RouterId__ entry throws
                // NullPointerException before open is reached. The other routes in this package
                // pass the router id as a boxed Integer instead.
                McgjSDKRouterManager.CustomerRouter.open((Context)map.get(null), ((Integer)map.get("__RouterId__")).intValue(), (String)map.get("pushType"));
                return Void.TYPE;
            }
        });
    }
}
