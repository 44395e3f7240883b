/*
 * Registers "get" on RNNativeModuleSupport.Privilege; invoke casts the context under the null key
 * to Activity and passes it with the router id to getPrivilege.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.melrenia.wellevio.application.RNNativeModuleSupport;

import java.util.List;
import java.util.Map;

class RouteModules$$privilege extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RNNativeModuleSupport.Privilege.class, false, Void.TYPE, "get", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // The route name get and the method getPrivilege differ, and a non-Activity
                // context throws ClassCastException.
                RNNativeModuleSupport.Privilege.getPrivilege((Activity)map.get(null), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
    }
}
