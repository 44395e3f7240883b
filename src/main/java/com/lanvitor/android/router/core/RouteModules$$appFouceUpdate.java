/*
 * Registers "openVersionCheck" on RouterManager.VersionUploadRouter. Its invoke reads title,
 * version, url, content and type from the argument map and forwards them, after the context from
 * the null key, to VersionUploadRouter.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.application.RouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$appFouceUpdate extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterManager.VersionUploadRouter.class, false, Void.TYPE, "openVersionCheck", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("title", String.class, true), new MethodInfo.ParamInfo("version", String.class, true), new MethodInfo.ParamInfo("url", String.class, true), new MethodInfo.ParamInfo("content", String.class, true), new MethodInfo.ParamInfo("type", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // All five values are cast to String, so a numeric version must already be a
                // string in the map or the cast throws ClassCastException.
                RouterManager.VersionUploadRouter.open((Context)map.get(null), (String)map.get("title"), (String)map.get("version"), (String)map.get("url"), (String)map.get("content"), (String)map.get("type"));
                return Void.TYPE;
            }
        });
    }
}
