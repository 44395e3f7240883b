/*
 * Registers VideoPYQShareActivity via ActivityMethodInfo.from with a single String parameter, id,
 * and appends the resulting entries.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.share.VideoPYQShareActivity;

import java.util.List;

class RouteModules$$ch168videoshare extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, VideoPYQShareActivity.class, new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("id", String.class, true)}));
    }
}
