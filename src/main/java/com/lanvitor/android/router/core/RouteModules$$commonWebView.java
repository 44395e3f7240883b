/*
 * Registers three routes on RouterHelper.Test1, "open", "opencommonWebViewParams" and "reloadWeb",
 * each taking one url string and forwarding it with the context from the map's null key.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.router.RouterHelper;

import java.util.List;
import java.util.Map;

class RouteModules$$commonWebView extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterHelper.Test1.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("url", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // The open route reaches Test1.start, not a method called open.
                RouterHelper.Test1.start((Context)map.get(null), (String)map.get("url"));
                return Void.TYPE;
            }
        });
        list.add(new MethodInfo(this, RouterHelper.Test1.class, false, Void.TYPE, "opencommonWebViewParams", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("url", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // Same url key and cast as the open route; only the target method differs.
                RouterHelper.Test1.opencommonWebViewParams((Context)map.get(null), (String)map.get("url"));
                return Void.TYPE;
            }
        });
        list.add(new MethodInfo(this, RouterHelper.Test1.class, false, Void.TYPE, "reloadWeb", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("url", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // reloadWeb calls reloadWebParams, so the route and method names differ by the
                // Params suffix.
                RouterHelper.Test1.reloadWebParams((Context)map.get(null), (String)map.get("url"));
                return Void.TYPE;
            }
        });
    }
}
