/*
 * Registers AlivcSvideoRecordActivity via ActivityMethodInfo.from with one boxed Integer
 * parameter, mMaxDuration, flagged false, and appends the returned entries.
 */
package com.lanvitor.android.router.core;

import com.obvavo.app.android.sdk.chshortvideo.activity.AlivcSvideoRecordActivity;

import java.util.List;

class RouteModules$$openVideo extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, AlivcSvideoRecordActivity.class, new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("mMaxDuration", Integer.class, false)}));
    }
}
