/*
 * Logs a tracking event, then opens FindCarListActivity and passes the request type as an intent
 * extra, rewriting the value "YES" to "2" first.
 */
package com.melrenia.wellevio.router;

import android.app.Activity;
import android.content.Intent;

import com.wellevio.android.sdk.chdeallib.findcar.activity.FindCarListActivity;
import com.melrenia.wellevio.utils.events.CheEventTracker;

public class RouterExportFindCarHome {
    public static void startExportFindCarHome(Activity mContext, String requestType) {

        // Only the exact string "YES" is rewritten; any other value, for example "1", is passed on
        // unchanged.
        if(requestType.equals("YES")){
            requestType = "2";
        }

        CheEventTracker.onEvent("CH168_CKZQSY_WD_WDQG_C");
        Intent intent = new Intent(mContext, FindCarListActivity.class);
        intent.putExtra("requestType",requestType);
        mContext.startActivity(intent);
    }
}
