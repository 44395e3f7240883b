/*
 * Registers five routes directly on McgjSDKRouterManager rather than on a nested class. Each
 * invoke reads the context from the map's null key and at most one named value, then calls a
 * static McgjSDKRouterManager method. Two of the routes reach a method with a different name:
 * getCoderForIinsuranc and openCHDealWeb.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.router.McgjSDKRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$third_router extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // url is flagged false here, while openCHDealWeb below flags its url true; both are cast
        // to String.
        list.add(new MethodInfo(this, McgjSDKRouterManager.class, false, Void.TYPE, "openExternalBrowser", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("url", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                McgjSDKRouterManager.openExternalBrowser((Context)map.get(null), (String)map.get("url"));
                return Void.TYPE;
            }
        });
        list.add(new MethodInfo(this, McgjSDKRouterManager.class, false, Void.TYPE, "getCoderForIinsuranc", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // Registered as getCoderForIinsuranc but calls getUserInfo with only the context
                // and the router id.
                McgjSDKRouterManager.getUserInfo((Context)map.get(null), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        list.add(new MethodInfo(this, McgjSDKRouterManager.class, false, Void.TYPE, "jumpChat7Moor", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // jumpChat7Moor, like openwechat below, reads nothing beyond the context.
                McgjSDKRouterManager.jumpChat7Moor((Context)map.get(null));
                return Void.TYPE;
            }
        });
        list.add(new MethodInfo(this, McgjSDKRouterManager.class, false, Void.TYPE, "openCHDealWeb", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("url", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // openCHDealWeb reaches openWeb, and an absent url key passes null.
                McgjSDKRouterManager.openWeb((Context)map.get(null), (String)map.get("url"));
                return Void.TYPE;
            }
        });
        list.add(new MethodInfo(this, McgjSDKRouterManager.class, false, Void.TYPE, "openwechat", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> map) {
                McgjSDKRouterManager.openwechat((Context)map.get(null));
                return Void.TYPE;
            }
        });
    }
}
