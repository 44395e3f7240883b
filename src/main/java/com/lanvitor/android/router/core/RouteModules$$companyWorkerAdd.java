/*
 * Registers V40MyBaseStaffAddActivity through ActivityMethodInfo.from with an empty parameter
 * array and appends the returned entries.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.V40MyBaseStaffAddActivity;

import java.util.List;

class RouteModules$$companyWorkerAdd extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, V40MyBaseStaffAddActivity.class, new MethodInfo.ParamInfo[0]));
    }
}
