/*
 * Registers one route, "open" on RouterManager.NativeRouter, that forwards the context, the router
 * id and eight string values to NativeRouter.open. module and page are flagged false, while the
 * six ids and names after them are flagged true.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.application.RouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$ch168RouterNative extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterManager.NativeRouter.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("module", String.class, false), new MethodInfo.ParamInfo("page", String.class, false), new MethodInfo.ParamInfo("orderId", String.class, true), new MethodInfo.ParamInfo("repaymentId", String.class, true), new MethodInfo.ParamInfo("carPickUpId", String.class, true), new MethodInfo.ParamInfo("applicantName", String.class, true), new MethodInfo.ParamInfo("carIds", String.class, true), new MethodInfo.ParamInfo("carCodes", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // carIds and carCodes are single strings, not arrays, so any list they hold is
                // passed as one value. Missing keys become null arguments.
                RouterManager.NativeRouter.open((Context)map.get(null), (Integer)map.get("__RouterId__"), (String)map.get("module"), (String)map.get("page"), (String)map.get("orderId"), (String)map.get("repaymentId"), (String)map.get("carPickUpId"), (String)map.get("applicantName"), (String)map.get("carIds"), (String)map.get("carCodes"));
                return Void.TYPE;
            }
        });
    }
}
