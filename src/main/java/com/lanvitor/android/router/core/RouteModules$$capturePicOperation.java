/*
 * Registers a "review" route on RouterManager.RoutePicReceiver that forwards the context,
 * __RouterId__, index, deletable and the urls array to RoutePicReceiver.reviewPic.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.application.RouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$capturePicOperation extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterManager.RoutePicReceiver.class, false, Void.TYPE, "review", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("index", Integer.class, true), new MethodInfo.ParamInfo("deletable", Boolean.class, true), new MethodInfo.ParamInfo("urls", String[].class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // urls must be stored as a String[] in the map, and a List or a single String
                // fails the cast. index and deletable are boxed, so they are passed as null when
                // their keys are absent.
                RouterManager.RoutePicReceiver.reviewPic((Context)map.get(null), (Integer)map.get("__RouterId__"), (Integer)map.get("index"), (Boolean)map.get("deletable"), (String[])map.get("urls"));
                return Void.TYPE;
            }
        });
    }
}
