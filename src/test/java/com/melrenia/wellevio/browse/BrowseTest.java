package com.melrenia.wellevio.browse;

import android.app.Activity;
import android.app.Dialog;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.AppTest;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.sqldata.SqlHelper;

/**
 * Base of the browse tests: a returning user (consent given, guide seen) starts the app, which
 * sets up its SDKs at start, and logs in with the password form.
 */
public abstract class BrowseTest extends AppTest {

    protected Activity loginDealer() {
        return login(DEALER);
    }

    protected Activity login(String phone) {
        // the user has let the app use the location (the new-energy list asks for it)
        org.robolectric.Shadows.shadowOf(AppDriver.app()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        SqlHelper.putKey("alert_regagree_new", "num", "1");
        Global.getInstance().initNext();
        // blankj's utils keep the first Application of the JVM (and its activities) in a static
        com.blankj.utilcode.util.Utils.init(AppDriver.app());
        loginAs(phone, PASSWORD);
        // the login chain's own notices (not this part's) are closed the way a user would
        while (AppDriver.shownDialog() != null) {
            driver.back();
        }
        return driver.current();
    }

    /**
     * The back key on the current screen. A notice that the stand-in has no answer for another
     * part's request (such as the log service's credentials each screen asks for) is closed first.
     */
    protected void back() {
        Dialog d = AppDriver.shownDialog();
        while (d != null && Screen.dialogShows(d, "暂不支持该功能")) {
            d.dismiss();
            driver.settle();
            d = AppDriver.shownDialog();
        }
        driver.back();
    }
}
