/*
 * Registers two routes on FileRouterManager.RouterUtilFile, "down" and "downNew", which pass the
 * context, the router id, fileName and url to save and saveTwo respectively. The two share the
 * same keys and call order and differ only in the flag on fileName: true for down, false for
 * downNew.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.router.FileRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$downLoadNew extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, FileRouterManager.RouterUtilFile.class, false, Void.TYPE, "down", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("fileName", String.class, true), new MethodInfo.ParamInfo("url", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // down reaches save, not a method named down, and the router id comes before
                // fileName and url.
                FileRouterManager.RouterUtilFile.save((Context)map.get(null), (Integer)map.get("__RouterId__"), (String)map.get("fileName"), (String)map.get("url"));
                return Void.TYPE;
            }
        });
        list.add(new MethodInfo(this, FileRouterManager.RouterUtilFile.class, false, Void.TYPE, "downNew", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("fileName", String.class, false), new MethodInfo.ParamInfo("url", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // downNew reaches saveTwo with the same argument layout.
                FileRouterManager.RouterUtilFile.saveTwo((Context)map.get(null), (Integer)map.get("__RouterId__"), (String)map.get("fileName"), (String)map.get("url"));
                return Void.TYPE;
            }
        });
    }
}
