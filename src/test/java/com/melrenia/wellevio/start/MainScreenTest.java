/*
 * Checks the main screen on its own. These tests cover the tab chosen by the "index" extra, the
 * SDK token renewed by the "reload message" broadcast, and the report and shutdown for a blocked
 * account. They also open a screen with an old custom title. Each test logs in first and then
 * checks the activity, its fragments and the rows in the StandInServer store.
 */
package com.melrenia.wellevio.start;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.MyFriendSearchActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.fragment.V40MessageFragment;

import org.junit.Test;

import java.util.List;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** START: the main screen's tabs, its device check, and an old custom-title screen. */
public class MainScreenTest extends StartAppTest {

    @Test
    public void indexExtraPicksTheTab() {
        loginAs(DEALER, PASSWORD);
        // index 3 selects the messages tab. Its radio button must be checked and a
        // V40MessageFragment must be visible among the fragments.
        driver.start(new Intent(AppDriver.app(), V40MainActivity.class).putExtra("index", 3));
        V40MainActivity main = (V40MainActivity) driver.current();
        View tabs = main.findViewById(R.id.main_radio);
        assertTrue(((RadioButton) tabs.findViewById(R.id.radio_button3)).isChecked());
        boolean shown = false;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            shown |= f instanceof V40MessageFragment && f.isVisible();
        }
        assertTrue(shown);
    }

    @Test
    public void reloadBroadcastRenewsTheSdkToken() {
        loginAs(DEALER, PASSWORD);
        String before = Sdk.getLazyPattern().getAccountInfo().getToken();
        // The broadcast makes the app fetch a new token. The token held by the SDK must change and
        // must match the token stored with the current session.
        AppDriver.app().sendBroadcast(new Intent("reload message"));
        driver.settle();
        String after = Sdk.getLazyPattern().getAccountInfo().getToken();
        assertNotEquals(before, after);
        JsonObject session = StandInServer.store().first("sessions", "U", login().getString("U", ""));
        assertEquals(Json.str(session, "token"), after);
    }

    @Test
    public void blockedAccountIsReportedAndItsMainScreenCloses() {
        loginAs("13800000009", PASSWORD);
        assertTrue(driver.describe().contains("该账号存在异常，已被限制使用，请联系客服"));
        // Exactly one report is stored for the blocked uid, with customerType "uid". Tapping
        // submit leaves no current activity.
        List<JsonObject> reports = StandInServer.store().where("crackReports", "uid", "10009");
        assertEquals(1, reports.size());
        assertEquals("uid", Json.str(reports.get(0), "customerType"));
        driver.tap("submit");
        assertNull(driver.current());
    }

    @Test
    public void dealerOutsideTheRulesIsNotReported() {
        loginAs(DEALER, PASSWORD);
        assertEquals(V40MainActivity.class, driver.current().getClass());
        // A normal dealer login stores no report at all.
        assertTrue(StandInServer.store().rows("crackReports").isEmpty());
    }

    @Test
    public void customTitleScreenOpensUnderTheAppCompatBase() {
        loginAs(DEALER, PASSWORD);
        // The screen is started directly and must show its title text.
        driver.start(new Intent(AppDriver.app(), MyFriendSearchActivity.class));
        assertEquals(MyFriendSearchActivity.class, driver.current().getClass());
        assertTrue(driver.describe().contains("找人/车商"));
    }
}
