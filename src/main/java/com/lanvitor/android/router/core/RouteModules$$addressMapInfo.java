/*
 * Registers ChMapActivity as route entries via ActivityMethodInfo.from, declaring four String
 * parameters: name, address, lat and lng; the coordinates are declared as strings, not numbers.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.ChMapActivity;

import java.util.List;

class RouteModules$$addressMapInfo extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, ChMapActivity.class, new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("name", String.class, true), new MethodInfo.ParamInfo("address", String.class, true), new MethodInfo.ParamInfo("lat", String.class, true), new MethodInfo.ParamInfo("lng", String.class, true)}));
    }
}
