/*
 * Registers "open" on RouterExportPublishCar with no parameters; invoke casts the context under
 * the null key to Activity and calls startExportPublishCar.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.melrenia.wellevio.router.RouterExportPublishCar;

import java.util.List;
import java.util.Map;

class RouteModules$$exportPublishCar extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterExportPublishCar.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // A Context that is not an Activity makes this cast throw ClassCastException.
                RouterExportPublishCar.startExportPublishCar((Activity)map.get(null));
                return Void.TYPE;
            }
        });
    }
}
