package com.melrenia.wellevio.messages;

import android.app.Activity;
import android.view.View;

import com.melrenia.wellevio.AppTest;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.sqldata.SqlHelper;

/**
 * Base of the MESSAGES tests: a returning user (consent given, guide seen) whose app start ran
 * the consented set-up, logged in with the password form.
 */
public abstract class MessagesTestBase extends AppTest {

    /** Seeded dealers (stubs/server/seed.json): 10001 and 10002. */
    public static final String OTHER = "13800000002";

    protected Activity login(String phone) {
        SqlHelper.putKey("alert_regagree_new", "num", "1");
        SqlHelper.putKey("alert", "isFirstIn_440", "1");
        // Global.onCreate runs this for a user who has agreed; the test's app was created before.
        Global.getInstance().initNext();
        return loginAs(phone, PASSWORD);
    }

    /** Lays the screen out at phone size, so lists make their rows, then taps row index. */
    protected void tapRow(String listId, int index) {
        View decor = driver.current().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        driver.tapItem(listId, index);
    }
}
