/*
 * Registers "selectCarBrand" on CalcProtocol, passing the context from the map's null key and the
 * __RouterId__ value to CalcProtocol.selectCarBrand.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.android.sdk.carbrandselector.calc.router.CalcProtocol;

import java.util.List;
import java.util.Map;

class RouteModules$$calc extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, CalcProtocol.class, false, Void.TYPE, "selectCarBrand", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // __RouterId__ is declared as Integer.TYPE, but map values are objects, so it
                // arrives boxed and is cast to Integer.
                CalcProtocol.selectCarBrand((Context)map.get(null), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
    }
}
