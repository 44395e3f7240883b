/*
 * Routes a tab switch for the export area, either directly on an already open CkzqMainActivity or
 * through a router URL that carries the tab index.
 */
package com.melrenia.wellevio.router;

import android.app.Activity;

import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.ckzq.CkzqMainActivity;

public class RouterExportChangeTab {
    public static void startExportChangeTab(Activity mContext, Integer value) {

        if (mContext instanceof CkzqMainActivity) {

            // Only index 0 maps to goCKCY; any other index, such as 1 or 2, falls through to
            // goCKQG.
            if (value == 0) {
                ((CkzqMainActivity) mContext).goCKCY();
            } else {
                ((CkzqMainActivity) mContext).goCKQG();
            }


        } else {
            Router.start(mContext, "wellevio://open/exportAreaA" + "?tabIndex=" + value);
        }


    }


}
