/*
 * Registers "open" on RNNativeModuleSupport.RnRelogin with no parameters; invoke hands the context
 * from the map's null key to RnRelogin.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.application.RNNativeModuleSupport;

import java.util.List;
import java.util.Map;

class RouteModules$$rnLogOut extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RNNativeModuleSupport.RnRelogin.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // Only the context is read, so a map with no named entries is enough.
                RNNativeModuleSupport.RnRelogin.open((Context)map.get(null));
                return Void.TYPE;
            }
        });
    }
}
