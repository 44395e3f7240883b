/*
 * Covers logout, kept and restored logins, and switching between two accounts. Each test logs in
 * as the dealer through the StartAppTest helpers and reads the saved login prefs, Global's uid,
 * the SDK's account and the server store's sessions. A fresh AppDriver followed by launch stands
 * for the app's next start. addSecondAccount leaves the switch list showing both accounts, with
 * the second account signed in. The switching tests then tap the dealer's row.
 */
package com.melrenia.wellevio.start;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.InputPhoneActivity;
import com.melrenia.wellevio.SwitchAccountActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.sqldata.SqlHelper;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarHostAppHelpBridge;

import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** START: logout, and switching between the accounts used on this device. */
public class AccountTest extends StartAppTest {

    /**
     * Its login becomes uid 10003.
     */
    private static final String SECOND = "13900000003";

    @Test
    public void logoutLeadsToLoginAndTheNextStartAsksAgain() {
        loginAs(DEALER, PASSWORD);
        // The session key is kept so the test can check that logout removes it from the store.
        String session = login().getString("U", "");
        tapSetting("退出登录");
        driver.tapText("确认");
        assertEquals(InputPhoneActivity.class, driver.current().getClass());
        assertEquals("", login().getString("uid", ""));
        assertEquals("", Global.getInstance().getUid());
        assertNull(StandInServer.store().first("sessions", "U", session));

        // A new driver and launch act as the next start, which reads whatever logout left behind.
        driver = new AppDriver();
        driver.launch();
        assertEquals(InputPhoneActivity.class, driver.current().getClass());
    }

    @Test
    public void loginIsKeptForTheNextStart() {
        loginAs(DEALER, PASSWORD);
        driver = new AppDriver();
        driver.launch();
        assertEquals(V40MainActivity.class, driver.current().getClass());
    }

    @Test
    public void loginRestoredFromTheDatabaseKeepsTheSdkAccount() {
        loginAs(DEALER, PASSWORD);
        String session = login().getString("U", "");
        String token = Sdk.getLazyPattern().getAccountInfo().getToken();
        // commit clears the prefs synchronously, so initData below runs with them gone while the
        // database row remains.
        login().edit().clear().commit();
        // what the next start does when the prefs are gone but the database row is not
        SqlHelper.initData(AppDriver.app());
        assertEquals(session, login().getString("U", ""));
        AccountInfo account = Sdk.getLazyPattern().getAccountInfo();
        assertTrue(account.isLoggedIn());
        // The SDK account comes back logged in with the same token it had before.
        assertEquals(token, account.getToken());
    }

    @Test
    public void sdkAskingToLogInAgainEndsTheSession() {
        loginAs(DEALER, PASSWORD);
        // The SDK's host bridge asks for a new login. Afterwards the prefs session is empty and
        // the SDK account is logged out.
        RealCarHostAppHelpBridge.getHostAppHelpFunctions().pleaseLoginAgain(driver.current());
        driver.settle();
        assertEquals(InputPhoneActivity.class, driver.current().getClass());
        assertEquals("", login().getString("U", ""));
        assertFalse(Sdk.getLazyPattern().getAccountInfo().isLoggedIn());
    }

    /** Logged in as the dealer, adds the second account through the password form. */
    private void addSecondAccount() {
        loginAs(DEALER, PASSWORD);
        tapSetting("切换账号");
        assertEquals(SwitchAccountActivity.class, driver.current().getClass());
        driver.tap("ll_add_account");
        driver.tap("regButton");
        driver.type("unameEdit", SECOND);
        driver.type("pwdEdit", PASSWORD);
        driver.tap("layout_agree");
        driver.tap("loginButton");
        assertEquals("10003", login().getString("uid", ""));
        tapSetting("切换账号");
        // the signed-in account is listed first
        assertTrue(texts("recycler_view").containsAll(java.util.Arrays.asList(SECOND, DEALER)));
        // The signed-in account is listed first, so row 1 is the dealer.
        assertEquals(SECOND, texts("recycler_view").get(0));
    }

    @Test
    public void switchingReturnsToTheEarlierAccount() {
        addSecondAccount();
        tapInRow("recycler_view", 1, "rl_warp");
        assertEquals(V40MainActivity.class, driver.current().getClass());
        assertEquals("10001", login().getString("uid", ""));
        assertEquals("10001", Global.getInstance().getUid());
    }

    @Test
    public void accountWhoseSessionEndedMustLogInAgain() {
        addSecondAccount();
        // Only the dealer's server sessions are deleted. Switching to the dealer then needs a new
        // login, and the current uid stays 10003.
        StandInServer.store().delete("sessions", "uid", "10001");
        tapInRow("recycler_view", 1, "rl_warp");
        assertEquals(InputPhoneActivity.class, driver.current().getClass());
        assertEquals(DEALER, texts("unameEdit").get(0));
        assertEquals("10003", login().getString("uid", ""));
    }
}
