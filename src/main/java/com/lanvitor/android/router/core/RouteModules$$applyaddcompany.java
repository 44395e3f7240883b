/*
 * Registers ApplyAddCompanyResultActivity through ActivityMethodInfo.from with an empty parameter
 * array, so the route declares no named values.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.ApplyAddCompanyResultActivity;

import java.util.List;

class RouteModules$$applyaddcompany extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, ApplyAddCompanyResultActivity.class, new MethodInfo.ParamInfo[0]));
    }
}
