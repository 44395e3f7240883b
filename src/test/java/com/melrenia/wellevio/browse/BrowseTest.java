package com.melrenia.wellevio.browse;

import android.app.Activity;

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
        SqlHelper.putKey("alert_regagree_new", "num", "1");
        Global.getInstance().initNext();
        loginAs(DEALER, PASSWORD);
        // the login chain's own notices (not this part's) are closed the way a user would
        while (AppDriver.shownDialog() != null) {
            driver.back();
        }
        return driver.current();
    }
}
