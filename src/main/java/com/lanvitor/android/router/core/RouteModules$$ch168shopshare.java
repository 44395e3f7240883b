/*
 * Registers OnLineShopShareActivity via ActivityMethodInfo.from with two String parameters,
 * fromUid and buid, both flagged true, and appends the returned entries with addAll.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.business.share.online.OnLineShopShareActivity;

import java.util.List;

class RouteModules$$ch168shopshare extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, OnLineShopShareActivity.class, new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("fromUid", String.class, true), new MethodInfo.ParamInfo("buid", String.class, true)}));
    }
}
