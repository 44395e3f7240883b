/*
 * Registers BusinessChangeCarActivity through ActivityMethodInfo.from with no declared parameters,
 * and the returned entries are appended with addAll.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.business.cararea.BusinessChangeCarActivity;

import java.util.List;

class RouteModules$$businessList extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, BusinessChangeCarActivity.class, new MethodInfo.ParamInfo[0]));
    }
}
