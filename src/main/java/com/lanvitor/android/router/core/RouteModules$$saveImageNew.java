/*
 * Registers three routes on FileRouterManager.RouterUtil, "saveToBase64", "saveVideo" and
 * "saveToUrl", each passing the context from the map's null key, the router id and one string to a
 * static RouterUtil method. Two route names differ from the methods they call: saveToBase64 calls
 * save and saveToUrl calls saveUrl, while saveVideo keeps its name.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.router.FileRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$saveImageNew extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, FileRouterManager.RouterUtil.class, false, Void.TYPE, "saveToBase64", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("base64", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // saveToBase64 reaches save with the base64 string as read, and the string is not
                // checked or decoded at this layer.
                FileRouterManager.RouterUtil.save((Context)map.get(null), (Integer)map.get("__RouterId__"), (String)map.get("base64"));
                return Void.TYPE;
            }
        });
        list.add(new MethodInfo(this, FileRouterManager.RouterUtil.class, false, Void.TYPE, "saveVideo", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("url", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // saveVideo keeps one name on both sides and takes a url.
                FileRouterManager.RouterUtil.saveVideo((Context)map.get(null), (Integer)map.get("__RouterId__"), (String)map.get("url"));
                return Void.TYPE;
            }
        });
        list.add(new MethodInfo(this, FileRouterManager.RouterUtil.class, false, Void.TYPE, "saveToUrl", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("url", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // saveToUrl reaches saveUrl with the same router id and url layout as saveVideo.
                FileRouterManager.RouterUtil.saveUrl((Context)map.get(null), (Integer)map.get("__RouterId__"), (String)map.get("url"));
                return Void.TYPE;
            }
        });
    }
}
