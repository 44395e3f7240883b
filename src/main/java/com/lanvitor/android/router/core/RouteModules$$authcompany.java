package com.lanvitor.android.router.core;

import com.melrenia.wellevio.authsdk.company.AuthCompanyCertificationActivity;

import java.util.List;

class RouteModules$$authcompany extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // Company certification (chAuthRouterIndex/openCompanyAuth for a user who is no company
        // admin): the auth part's certification form. A caller with a Callback hears
        // {"status": "success"} when the form ends with RESULT_OK.
        list.addAll(ActivityMethodInfo.from(this, false, AuthCompanyCertificationActivity.class, new MethodInfo.ParamInfo[0]));
    }
}
