/*
 * Request callback tied to a V40PublishCarActivity. When loading ends it dismisses that activity's
 * progress loading, and it ignores a successful reply.
 */
package com.melrenia.wellevio.business.carsource;

import android.content.Context;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;

class V40PublishCarActivity$12 extends MvcDefaultAnotherAjaxCallBackString {

    final V40PublishCarActivity activity;

    V40PublishCarActivity$12(V40PublishCarActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void hitLoading() {
        this.activity.disProgressLoading();
    }

    @Override
    public void success(String str) {
    }
}
