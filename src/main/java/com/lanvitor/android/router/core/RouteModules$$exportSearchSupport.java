/*
 * Registers CkzqCarSearchActivity via ActivityMethodInfo.from, declaring a single String parameter
 * named key, and appends the returned entries.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.ckzq.CkzqCarSearchActivity;

import java.util.List;

class RouteModules$$exportSearchSupport extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, CkzqCarSearchActivity.class, new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("key", String.class, true)}));
    }
}
