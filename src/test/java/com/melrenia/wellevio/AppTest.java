package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;

import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.sqldata.SqlHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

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
        AppDriver.standInForTheRuntimeCrashHandler();
        StandInServer.start();
    }

    @Before
    public void freshStore() {
        StandInServer.reset();
        driver = new AppDriver();
    }

    /**
     * What each test's Global hangs on the process (its crash reporters' handlers on top of the
     * default one, its account listeners) goes with the test, as its application does.
     */
    @After
    public void dropWhatTheAppLeftOnTheProcess() throws ReflectiveOperationException {
        AppDriver.standInForTheRuntimeCrashHandler();
        forgetAccountListeners();
    }

    /**
     * The SDK's account dispatcher is static and outlives the test's application; the next test's
     * Global registers its listeners on it again (kept, every login would run the listeners, and
     * keep the applications, of all tests before it).
     */
    private static void forgetAccountListeners() throws ReflectiveOperationException {
        Field dispatcher = Sdk.class.getDeclaredField("sAccountLogEvent");
        dispatcher.setAccessible(true);
        Object events = dispatcher.get(null);
        Field listeners = events.getClass().getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(events)).clear();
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
