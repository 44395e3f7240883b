/*
 * Registers "open" on McgjSDKRouterManager.CustomerPhoneRouter, passing the context from the map's
 * null key and the tel string to CustomerPhoneRouter.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.router.McgjSDKRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$customerPhone extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, McgjSDKRouterManager.CustomerPhoneRouter.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("tel", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // tel is cast to String, so a numeric phone number must arrive as text.
                McgjSDKRouterManager.CustomerPhoneRouter.open((Context)map.get(null), (String)map.get("tel"));
                return Void.TYPE;
            }
        });
    }
}
