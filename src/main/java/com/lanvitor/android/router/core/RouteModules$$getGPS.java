/*
 * Registers two routes on McgjSDKRouterManager.GpsRouter, "open" and "openNewEnergy", each passing
 * an Activity-cast context and the router id to openGpsLocation or openGpsLocationNewEnergy. Both
 * need an Activity under the map's null key.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.melrenia.wellevio.router.McgjSDKRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$getGPS extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, McgjSDKRouterManager.GpsRouter.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // The route named open reaches openGpsLocation, and the router id, boxed in the
                // map, is cast to Integer.
                McgjSDKRouterManager.GpsRouter.openGpsLocation((Activity)map.get(null), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        list.add(new MethodInfo(this, McgjSDKRouterManager.GpsRouter.class, false, Void.TYPE, "openNewEnergy", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // Same inputs as open; only the target method differs.
                McgjSDKRouterManager.GpsRouter.openGpsLocationNewEnergy((Activity)map.get(null), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
    }
}
