/*
 * Registers UsedCarShareActivity via ActivityMethodInfo.from, declaring carId and phoneType as
 * String parameters and appending the returned entries with addAll.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.UsedCarShareActivity;

import java.util.List;

class RouteModules$$ch168usedcarshare extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, UsedCarShareActivity.class, new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("carId", String.class, true), new MethodInfo.ParamInfo("phoneType", String.class, true)}));
    }
}
