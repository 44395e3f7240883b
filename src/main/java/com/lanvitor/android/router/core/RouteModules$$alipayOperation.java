/*
 * Registers two routes on RouterManager.RouteAuthReceiver, "auth" and "alipayUser", and both call
 * overloads of RouteAuthReceiver.auth with the context from the null key. The overload is chosen
 * by argument count: the first passes only __RouterId__, and the second adds authCode before it.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.application.RouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$alipayOperation extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterManager.RouteAuthReceiver.class, false, Void.TYPE, "auth", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterManager.RouteAuthReceiver.auth((Context)map.get(null), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        // Named alipayUser but dispatched to the three-argument auth overload, so authCode must
        // reach the map as a String.
        list.add(new MethodInfo(this, RouterManager.RouteAuthReceiver.class, false, Void.TYPE, "alipayUser", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("authCode", String.class, false), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterManager.RouteAuthReceiver.auth((Context)map.get(null), (String)map.get("authCode"), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
    }
}
