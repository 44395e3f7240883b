/*
 * Registers the "onEvent" route on RNNativeModuleSupport.MobStatRouter; invoke reads typeId and
 * vals from the argument map and passes them to MobStatRouter.onEvent, which is called without any
 * context object.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.application.RNNativeModuleSupport;

import java.util.List;
import java.util.Map;

class RouteModules$$MobStat extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RNNativeModuleSupport.MobStatRouter.class, false, Void.TYPE, "onEvent", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("typeId", String.class, false), new MethodInfo.ParamInfo("vals", Map.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // vals is cast to a raw Map, so a value of any other type under that key fails
                // here with ClassCastException.
                RNNativeModuleSupport.MobStatRouter.onEvent((String)map.get("typeId"), (Map)map.get("vals"));
                return Void.TYPE;
            }
        });
    }
}
