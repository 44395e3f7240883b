/*
 * Registers "ch168notifyenter" on RouterHelper.Test, whose invoke passes the context and seven
 * strings to Test.start.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.router.RouterHelper;

import java.util.List;
import java.util.Map;

class RouteModules$$ch168indexenter extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterHelper.Test.class, false, Void.TYPE, "ch168notifyenter", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("code", String.class, false), new MethodInfo.ParamInfo("track", String.class, true), new MethodInfo.ParamInfo("url", String.class, true), new MethodInfo.ParamInfo("extras", String.class, true), new MethodInfo.ParamInfo("routerUrl", String.class, true), new MethodInfo.ParamInfo("isFromOut", String.class, true), new MethodInfo.ParamInfo("title", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // code, track, url, extras, routerUrl, isFromOut and title are passed in
                // declaration order. isFromOut is a String, so a Boolean in the map fails the
                // cast.
                RouterHelper.Test.start((Context)map.get(null), (String)map.get("code"), (String)map.get("track"), (String)map.get("url"), (String)map.get("extras"), (String)map.get("routerUrl"), (String)map.get("isFromOut"), (String)map.get("title"));
                return Void.TYPE;
            }
        });
    }
}
