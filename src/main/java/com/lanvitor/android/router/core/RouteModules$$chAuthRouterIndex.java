/*
 * Registers six routes on RouterHelper.ChAuthRouterIndex; each invoke fetches the context from the
 * map's null key, casts its named values and calls the static method of the same name. Every route
 * carries __RouterId__, declared as Integer.TYPE and cast to Integer because map values are boxed.
 * The position of the router id in the call varies by route, so each invoke must be matched
 * against its own target signature rather than a common pattern.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.router.RouterHelper;

import java.util.List;
import java.util.Map;

class RouteModules$$chAuthRouterIndex extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // The map key "long" is a Java keyword but works as a string key. lat and long are both
        // cast to String, so coordinates must be passed as text.
        list.add(new MethodInfo(this, RouterHelper.ChAuthRouterIndex.class, false, Void.TYPE, "openMapLocation", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("lat", String.class, true), new MethodInfo.ParamInfo("long", String.class, true), new MethodInfo.ParamInfo("name", String.class, true), new MethodInfo.ParamInfo("title", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterHelper.ChAuthRouterIndex.openMapLocation((Context)map.get(null), (Integer)map.get("__RouterId__"), (String)map.get("lat"), (String)map.get("long"), (String)map.get("name"), (String)map.get("title"));
                return Void.TYPE;
            }
        });
        // openUserAuth, like openAuthSdrz below, reads only the context and the router id.
        list.add(new MethodInfo(this, RouterHelper.ChAuthRouterIndex.class, false, Void.TYPE, "openUserAuth", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterHelper.ChAuthRouterIndex.openUserAuth((Context)map.get(null), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        // isAdmin is a String flag, not a Boolean, so a Boolean stored under that key fails the
        // cast.
        list.add(new MethodInfo(this, RouterHelper.ChAuthRouterIndex.class, false, Void.TYPE, "openCompanyAuth", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("isAdmin", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterHelper.ChAuthRouterIndex.openCompanyAuth((Context)map.get(null), (Integer)map.get("__RouterId__"), (String)map.get("isAdmin"));
                return Void.TYPE;
            }
        });
        list.add(new MethodInfo(this, RouterHelper.ChAuthRouterIndex.class, false, Void.TYPE, "openAuthSdrz", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterHelper.ChAuthRouterIndex.openAuthSdrz((Context)map.get(null), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        // Here the router id comes last in both the ParamInfo list and the call, after eventClear
        // and eventConfirm.
        list.add(new MethodInfo(this, RouterHelper.ChAuthRouterIndex.class, false, Void.TYPE, "openAuthCkhy", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("eventClear", String.class, true), new MethodInfo.ParamInfo("eventConfirm", String.class, true), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterHelper.ChAuthRouterIndex.openAuthCkhy((Context)map.get(null), (String)map.get("eventClear"), (String)map.get("eventConfirm"), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        // scene is declared Integer.TYPE like the router id and cast to Integer, and an absent
        // scene key passes null.
        list.add(new MethodInfo(this, RouterHelper.ChAuthRouterIndex.class, false, Void.TYPE, "openAuthIndexAlert", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("targetId", String.class, false), new MethodInfo.ParamInfo("scene", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterHelper.ChAuthRouterIndex.openAuthIndexAlert((Context)map.get(null), (Integer)map.get("__RouterId__"), (String)map.get("targetId"), (Integer)map.get("scene"));
                return Void.TYPE;
            }
        });
    }
}
