/*
 * Registers "open" on RouterMyBidding, passing an Activity-cast context and the fromArea string to
 * startMyBidding.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.melrenia.wellevio.router.RouterMyBidding;

import java.util.List;
import java.util.Map;

class RouteModules$$myBidding extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterMyBidding.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("fromArea", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // A non-Activity context under the null key fails the cast with ClassCastException
                // before startMyBidding runs.
                RouterMyBidding.startMyBidding((Activity)map.get(null), (String)map.get("fromArea"));
                return Void.TYPE;
            }
        });
    }
}
