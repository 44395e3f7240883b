/*
 * Registers QuotationShareActivity via ActivityMethodInfo.from with four String parameters,
 * offerId, isOffer, selectTab and actId, all flagged true, so isOffer and selectTab are text, not
 * Boolean or Integer.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.quotationshare.ui.QuotationShareActivity;

import java.util.List;

class RouteModules$$quoteshare extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, QuotationShareActivity.class, new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("offerId", String.class, true), new MethodInfo.ParamInfo("isOffer", String.class, true), new MethodInfo.ParamInfo("selectTab", String.class, true), new MethodInfo.ParamInfo("actId", String.class, true)}));
    }
}
