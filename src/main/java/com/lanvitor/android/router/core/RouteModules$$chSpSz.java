/*
 * Registers ApproveMessageSetActivity through ActivityMethodInfo.from with no parameters and
 * appends the returned entries to the list.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.business.ApproveMessageSetActivity;

import java.util.List;

class RouteModules$$chSpSz extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, ApproveMessageSetActivity.class, new MethodInfo.ParamInfo[0]));
    }
}
