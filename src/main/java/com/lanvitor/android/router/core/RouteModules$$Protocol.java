/*
 * Registers one route, "parseProtocol", that hands the context stored under the map's null key and
 * the protocol string to ProtocolJumpUtil.parseProtocol.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.utils.navigator.ProtocolJumpUtil;

import java.util.List;
import java.util.Map;

class RouteModules$$Protocol extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, ProtocolJumpUtil.class, false, Void.TYPE, "parseProtocol", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("protocol", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // A missing protocol key yields null from map.get, and that null is passed through
                // unchanged.
                ProtocolJumpUtil.parseProtocol((Context)map.get(null), (String)map.get("protocol"));
                return Void.TYPE;
            }
        });
    }
}
