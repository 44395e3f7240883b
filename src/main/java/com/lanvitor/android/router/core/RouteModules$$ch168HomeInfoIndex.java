/*
 * Registers seven routes on RouterHome, each an anonymous MethodInfo whose invoke fetches named
 * values from the argument map, casts them and calls the matching static RouterHome method. The
 * context comes from the map's null key. Four routes cast it to Activity and three cast it to
 * Context, so the four fail with ClassCastException unless the caller supplied an Activity. Each
 * invoke returns Void.TYPE after the call.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;
import android.content.Context;

import com.melrenia.wellevio.router.RouterHome;

import java.util.List;
import java.util.Map;

class RouteModules$$ch168HomeInfoIndex extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // Values are looked up by key, so the ParamInfo order only describes the route, and the
        // argument order is fixed by this invoke: router id, type, then couponId.
        list.add(new MethodInfo(this, RouterHome.class, false, Void.TYPE, "openSpreadCoupon", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("type", String.class, false), new MethodInfo.ParamInfo("couponId", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterHome.openSpreadCoupon((Activity)map.get(null), (Integer)map.get("__RouterId__"), (String)map.get("type"), (String)map.get("couponId"));
                return Void.TYPE;
            }
        });
        // type is declared as a boxed Integer, while showRetailDialog below declares applyAgency
        // as Integer.TYPE. Both reach invoke as Integer objects and are cast the same way.
        list.add(new MethodInfo(this, RouterHome.class, false, Void.TYPE, "openCH168Retail", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("type", Integer.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterHome.openCH168Retail((Activity)map.get(null), (Integer)map.get("type"));
                return Void.TYPE;
            }
        });
        list.add(new MethodInfo(this, RouterHome.class, false, Void.TYPE, "showRetailDialog", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("applyAgency", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterHome.showRetailDialog((Activity)map.get(null), (Integer)map.get("applyAgency"));
                return Void.TYPE;
            }
        });
        // Takes no parameters, so the map only needs the Activity under the null key.
        list.add(new MethodInfo(this, RouterHome.class, false, Void.TYPE, "showOpenRetailDialog", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterHome.showOpenRetailDialog((Activity)map.get(null));
                return Void.TYPE;
            }
        });
        // A route with the same name is registered in RouteModules$$ch168OpenPage against
        // RouterToActivity.open; the two entries differ by owning module and by the class they
        // call.
        list.add(new MethodInfo(this, RouterHome.class, false, Void.TYPE, "openCarDetail", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("infoId", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterHome.openCarDetail((Context)map.get(null), (String)map.get("infoId"));
                return Void.TYPE;
            }
        });
        // type is cast to Integer, so a numeric string under that key would throw
        // ClassCastException here.
        list.add(new MethodInfo(this, RouterHome.class, false, Void.TYPE, "openPersonInfo", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("type", Integer.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterHome.openPersonInfo((Context)map.get(null), (Integer)map.get("type"));
                return Void.TYPE;
            }
        });
        // Forwards five strings in the order they are declared, with start and end each given as a
        // name plus an id.
        list.add(new MethodInfo(this, RouterHome.class, false, Void.TYPE, "openLogisticReusult", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("infoId", String.class, true), new MethodInfo.ParamInfo("startName", String.class, true), new MethodInfo.ParamInfo("startId", String.class, true), new MethodInfo.ParamInfo("endName", String.class, true), new MethodInfo.ParamInfo("endId", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterHome.openLogisticReusult((Context)map.get(null), (String)map.get("infoId"), (String)map.get("startName"), (String)map.get("startId"), (String)map.get("endName"), (String)map.get("endId"));
                return Void.TYPE;
            }
        });
    }
}
