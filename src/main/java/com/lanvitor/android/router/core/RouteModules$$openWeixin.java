/*
 * Registers "open" on RNNativeModuleSupport.OpenWechatRouter with no parameters, calling
 * OpenWechatRouter.open with the context taken from the map's null key.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.application.RNNativeModuleSupport;

import java.util.List;
import java.util.Map;

class RouteModules$$openWeixin extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RNNativeModuleSupport.OpenWechatRouter.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // The third_router module registers a separate openwechat route on
                // McgjSDKRouterManager; this one goes through OpenWechatRouter instead.
                RNNativeModuleSupport.OpenWechatRouter.open((Context)map.get(null));
                return Void.TYPE;
            }
        });
    }
}
