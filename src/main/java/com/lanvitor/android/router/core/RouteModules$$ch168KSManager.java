/*
 * Registers "openKSShare" on RouterHelper.Test2, whose invoke forwards the context and four values
 * to Test2.start.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.router.RouterHelper;

import java.util.List;
import java.util.Map;

class RouteModules$$ch168KSManager extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterHelper.Test2.class, false, Void.TYPE, "openKSShare", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("ksShareType", String.class, true), new MethodInfo.ParamInfo("videoType", String.class, true), new MethodInfo.ParamInfo("imgCoverId", String.class, true), new MethodInfo.ParamInfo("videoIdList", String[].class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // videoIdList must be a String[] in the map, while the other three values are cast
                // to String. Absent keys are passed as null.
                RouterHelper.Test2.start((Context)map.get(null), (String)map.get("ksShareType"), (String)map.get("videoType"), (String)map.get("imgCoverId"), (String[])map.get("videoIdList"));
                return Void.TYPE;
            }
        });
    }
}
