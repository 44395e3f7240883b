package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.widget.router.Toast;

import java.util.List;
import java.util.Map;

/**
 * Toast here is the router widget class imported above, not android.widget.Toast; route open calls
 * its showToast.
 */
class RouteModules$$wirelessToast extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, Toast.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("icon", String.class, true), new MethodInfo.ParamInfo("text", String.class, false), new MethodInfo.ParamInfo("duration", Integer.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // duration is a boxed Integer flagged true, while text is flagged false. text is the
                // toast's message; the icon name goes in as its title line.
                Toast.showToast((Context)map.get(null), (Integer)map.get("__RouterId__"), (String)map.get("text"), (String)map.get("icon"), (Integer)map.get("duration"));
                return Void.TYPE;
            }
        });
    }
}
