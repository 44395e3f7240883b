package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;

import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.sqldata.SqlHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * Base of the app's tests: the server stand-in runs before the app, its store is fresh for each
 * test, and {@link #driver} plays the host and the user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Seeded dealer (stubs/server/seed.json). */
    public static final String DEALER = "13800000001";
    public static final String PASSWORD = "abc123";

    protected AppDriver driver;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void freshStore() {
        StandInServer.reset();
        driver = new AppDriver();
    }

    /**
     * A returning user who agreed to the terms and saw the guide logs in with the password form,
     * the way InputPhoneActivity hands over to it. Returns the screen the login leads to.
     */
    protected Activity loginAs(String phone, String password) {
        SqlHelper.putKey("alert_regagree_new", "num", "1");
        SqlHelper.putKey("alert", "isFirstIn_440", "1");
        // what Global.onCreate does on a start with stored consent
        Global.getInstance().initNext();
        driver.start(new Intent(AppDriver.app(), V40LoginActivity.class));
        driver.type("unameEdit", phone);
        driver.type("pwdEdit", password);
        driver.tap("layout_agree");
        driver.tap("loginButton");
        return driver.current();
    }
}
