package com.melrenia.wellevio.routes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.AppTest;
import com.melrenia.wellevio.V40MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the ROUTES tests: a user logs in and reaches the main screen; routes are then run from
 * there the way the app's screens run them.
 */
public abstract class RoutesTest extends AppTest {

    /** Results handed to the Callback of {@link #call}, in order. */
    protected final List<Map<String, Object>> results = new ArrayList<>();

    /** The dialog left showing when the main screen was reached (null when none). */
    private Dialog before;

    protected Activity loginToMain(String phone) {
        // The utility library keeps the first Application of the JVM (and its activities) in a
        // static; each test runs a new one.
        Utils.init(AppDriver.app());
        Activity main = loginAs(phone, PASSWORD);
        assertEquals(V40MainActivity.class, main.getClass());
        before = AppDriver.shownDialog();
        return main;
    }

    /** The dialog a route opened over the screen, or null. */
    protected Dialog newDialog() {
        Dialog shown = AppDriver.shownDialog();
        return shown == before ? null : shown;
    }

    /** The user leaves the current screen with the back key. */
    protected void leave() {
        driver.current().onBackPressed();
        driver.settle();
    }

    private final Callback recorder = new Callback() {
        @Override
        public void onResult(Map<String, Object> map) {
            results.add(map);
        }
    };

    /** Runs a route URL from the current screen with a Callback, then lets the app settle. */
    protected void call(String url) {
        Router.parse(url).call(driver.current(), recorder);
        driver.settle();
    }

    protected void call(String module, String method, Map<String, Object> params) {
        Router.parse(RouteIntent.createWithParams(module, method, params)).call(driver.current(), recorder);
        driver.settle();
    }

    /**
     * Runs a route URL from the current screen and returns the activity intents it started, in
     * order, without opening them (their screens belong to other parts).
     */
    protected List<Intent> starts(String url) {
        Router.start(driver.current(), url);
        return takeStarts();
    }

    protected static List<Intent> takeStarts() {
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(AppDriver.app()).getNextStartedActivity()) != null) {
            started.add(next);
        }
        return started;
    }

    /** The one activity a route started. */
    protected Intent started(String url) {
        List<Intent> started = starts(url);
        assertEquals(url, 1, started.size());
        return started.get(0);
    }

    protected static String target(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }
}
