/*
 * Registers one route, "openSingleChat" on RouterManager.ChattingRouter. Its invoke pulls the
 * context from the map's null key, plus uid, contentId, type and __RouterId__, and forwards them
 * to ChattingRouter.auth, returning Void.TYPE.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.application.RouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$CH168Chat extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterManager.ChattingRouter.class, false, Void.TYPE, "openSingleChat", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("uid", String.class, true), new MethodInfo.ParamInfo("contentId", String.class, true), new MethodInfo.ParamInfo("type", String.class, true), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // The registered name "openSingleChat" and the invoked method auth differ, so
                // tracing this route means following auth, not a method named after the route.
                RouterManager.ChattingRouter.auth((Context)map.get(null), (String)map.get("uid"), (String)map.get("contentId"), (String)map.get("type"), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
    }
}
