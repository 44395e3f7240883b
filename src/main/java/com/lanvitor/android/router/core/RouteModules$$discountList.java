/*
 * Registers UsedCarsActivity through ActivityMethodInfo.from with no parameters and appends the
 * returned entries to the list.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.business.usedcar.activity.UsedCarsActivity;

import java.util.List;

class RouteModules$$discountList extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, UsedCarsActivity.class, new MethodInfo.ParamInfo[0]));
    }
}
