/*
 * Registers "open" on RouterManager.RouteWebvReceiver, forwarding the context, url, title,
 * isHideNav and the router id to RouteWebvReceiver.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.application.RouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$webv extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterManager.RouteWebvReceiver.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("url", String.class, false), new MethodInfo.ParamInfo("title", String.class, true), new MethodInfo.ParamInfo("isHideNav", String.class, true), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // isHideNav is a String, not a Boolean; url is flagged false, while title and
                // isHideNav are flagged true.
                RouterManager.RouteWebvReceiver.open((Context)map.get(null), (String)map.get("url"), (String)map.get("title"), (String)map.get("isHideNav"), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
    }
}
