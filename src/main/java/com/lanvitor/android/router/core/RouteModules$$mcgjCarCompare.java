/*
 * Registers "open" on McgjSDKRouterManager.ModelDataRouter with no parameters; invoke passes only
 * the context stored under the map's null key to ModelDataRouter.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.router.McgjSDKRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$mcgjCarCompare extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, McgjSDKRouterManager.ModelDataRouter.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // The argument map needs no named entries for this route.
                McgjSDKRouterManager.ModelDataRouter.open((Context)map.get(null));
                return Void.TYPE;
            }
        });
    }
}
