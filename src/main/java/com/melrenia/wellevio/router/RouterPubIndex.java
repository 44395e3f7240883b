/*
 * Logs a tracking event and then opens CkzqMyCarActivity with a plain intent that carries no
 * extras.
 */
package com.melrenia.wellevio.router;

import android.app.Activity;
import android.content.Intent;

import com.melrenia.wellevio.ckzq.CkzqMyCarActivity;
import com.melrenia.wellevio.utils.events.CheEventTracker;

public class RouterPubIndex {
    public static void startPubIndex(Activity mContext, String fromArea,String fromPage) {
        // The event is recorded on every call, before the screen is started.
        CheEventTracker.onEvent("CH168_CKZQSY_WD_WDCY_C");

        Intent intent = new Intent(mContext, CkzqMyCarActivity.class);
        mContext.startActivity(intent);
    }
}
