/*
 * Registers CkzqMainActivity via ActivityMethodInfo.from with one Integer parameter, tabIndex, the
 * same key the exportArea route reads.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.ckzq.CkzqMainActivity;

import java.util.List;

class RouteModules$$exportAreaA extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, CkzqMainActivity.class, new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("tabIndex", Integer.class, true)}));
    }
}
