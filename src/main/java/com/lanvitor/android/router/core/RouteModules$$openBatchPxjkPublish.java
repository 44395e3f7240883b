/*
 * Registers PfscBatchPxjkPublishActivity via ActivityMethodInfo.from with one String parameter,
 * model, whereas the openBatchPxjkPublish route in ch168OpenPage takes model as a Map.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.pfsc.PfscBatchPxjkPublishActivity;

import java.util.List;

class RouteModules$$openBatchPxjkPublish extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, PfscBatchPxjkPublishActivity.class, new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("model", String.class, false)}));
    }
}
