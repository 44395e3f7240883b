/*
 * Registers "open" on RouterExportJumpFindCar, forwarding an Activity-cast context and the
 * fromArea string to startExportJumpFindCar.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.melrenia.wellevio.router.RouterExportJumpFindCar;

import java.util.List;
import java.util.Map;

class RouteModules$$exportJumpFindCar extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterExportJumpFindCar.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("fromArea", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // Only an Activity under the null key passes the first cast, and fromArea is
                // passed as read, or null if absent.
                RouterExportJumpFindCar.startExportJumpFindCar((Activity)map.get(null), (String)map.get("fromArea"));
                return Void.TYPE;
            }
        });
    }
}
