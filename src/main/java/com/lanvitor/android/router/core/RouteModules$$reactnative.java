/*
 * Registers "open" on RNNativeModuleSupport.ReactNativeRouter, forwarding the context, router id,
 * module name and props to ReactNativeRouter.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.application.RNNativeModuleSupport;

import java.util.List;
import java.util.Map;

class RouteModules$$reactnative extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RNNativeModuleSupport.ReactNativeRouter.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("module", String.class, false), new MethodInfo.ParamInfo("props", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // props is cast to String, so structured props must be serialized before they
                // reach the map; module is flagged false and props true.
                RNNativeModuleSupport.ReactNativeRouter.open((Context)map.get(null), (Integer)map.get("__RouterId__"), (String)map.get("module"), (String)map.get("props"));
                return Void.TYPE;
            }
        });
    }
}
