/*
 * Registers "open" on McgjSDKRouterManager.jarvisWebview, passing the context from the map's null
 * key with the title and tips strings to jarvisWebview.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.router.McgjSDKRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$jarvisWebview2 extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, McgjSDKRouterManager.jarvisWebview.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("title", String.class, true), new MethodInfo.ParamInfo("tips", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // title comes before tips in the call, as in the ParamInfo list, and missing keys
                // pass null.
                McgjSDKRouterManager.jarvisWebview.open((Context)map.get(null), (String)map.get("title"), (String)map.get("tips"));
                return Void.TYPE;
            }
        });
    }
}
