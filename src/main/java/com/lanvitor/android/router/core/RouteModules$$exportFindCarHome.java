/*
 * Registers "open" on RouterExportFindCarHome, passing an Activity-cast context and the isFromArea
 * string to startExportFindCarHome.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.melrenia.wellevio.router.RouterExportFindCarHome;

import java.util.List;
import java.util.Map;

class RouteModules$$exportFindCarHome extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterExportFindCarHome.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("isFromArea", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // isFromArea is a String, so a Boolean in the map fails the cast, and a
                // non-Activity context fails the first cast.
                RouterExportFindCarHome.startExportFindCarHome((Activity)map.get(null), (String)map.get("isFromArea"));
                return Void.TYPE;
            }
        });
    }
}
