/*
 * Registers "open" on RouterPubIndex, passing an Activity-cast context with fromExport and
 * request_car_type to startPubIndex.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.melrenia.wellevio.router.RouterPubIndex;

import java.util.List;
import java.util.Map;

class RouteModules$$pubIndex extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterPubIndex.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("fromExport", String.class, true), new MethodInfo.ParamInfo("request_car_type", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // Both values are strings read by key, so their call order comes from this line,
                // not the map, and absent keys pass null.
                RouterPubIndex.startPubIndex((Activity)map.get(null), (String)map.get("fromExport"), (String)map.get("request_car_type"));
                return Void.TYPE;
            }
        });
    }
}
