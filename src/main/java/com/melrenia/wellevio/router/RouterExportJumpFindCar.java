/*
 * Logs a tracking event through the deal library's configured callback, then opens
 * PublishFindCarActivity for a result and forwards the caller's area tag.
 */
package com.melrenia.wellevio.router;

import android.app.Activity;
import android.content.Intent;

import com.wellevio.android.sdk.chdeallib.findcar.activity.PublishFindCarActivity;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;

public class RouterExportJumpFindCar {
    public static void startExportJumpFindCar(Activity mContext, String fromArea) {

        ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_CKZQ_QGLB_FB_C");
        Intent intent = new Intent(mContext, PublishFindCarActivity.class);
        intent.putExtra("fromArea", fromArea);
        // Request code 1000 is the code the calling activity's onActivityResult receives when the
        // publish screen returns.
        mContext.startActivityForResult(intent, 1000);
    }

}
