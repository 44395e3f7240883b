/*
 * Registers "startCarSource" and "startConfig" on RouterUtils, each forwarding the context from
 * the map's null key and two strings to the static method of the same name. startCarSource casts
 * the context to Activity and startConfig only to Context, so only the first needs an Activity
 * caller.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;
import android.content.Context;

import com.melrenia.wellevio.router.RouterUtils;

import java.util.List;
import java.util.Map;

class RouteModules$$ch168Router extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterUtils.class, false, Void.TYPE, "startCarSource", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("cid", String.class, true), new MethodInfo.ParamInfo("fromType", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // cid comes before fromType in the call, as in the ParamInfo list.
                RouterUtils.startCarSource((Activity)map.get(null), (String)map.get("cid"), (String)map.get("fromType"));
                return Void.TYPE;
            }
        });
        list.add(new MethodInfo(this, RouterUtils.class, false, Void.TYPE, "startConfig", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("mid", String.class, true), new MethodInfo.ParamInfo("mname", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterUtils.startConfig((Context)map.get(null), (String)map.get("mid"), (String)map.get("mname"));
                return Void.TYPE;
            }
        });
    }
}
