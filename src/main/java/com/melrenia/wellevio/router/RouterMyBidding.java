/*
 * Logs a tracking event and opens V40MyBiddingActivity, forwarding the caller's area tag as the
 * "fromArea" extra.
 */
package com.melrenia.wellevio.router;

import android.app.Activity;
import android.content.Intent;

import com.melrenia.wellevio.V40MyBiddingActivity;
import com.melrenia.wellevio.utils.events.CheEventTracker;

public class RouterMyBidding {
    public static void startMyBidding(Activity mContext, String fromArea) {
        // The event is recorded before the intent is built, on every call.
        CheEventTracker.onEvent("CH168_CKZQSY_WD_WDBJ_C");
        Intent intent = new Intent(mContext, V40MyBiddingActivity.class);
        intent.putExtra("fromArea", fromArea);
        mContext.startActivity(intent);
    }

}
