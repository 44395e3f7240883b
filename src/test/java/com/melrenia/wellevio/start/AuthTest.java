/*
 * Tests handing the login out to another app through V40AuthActivity and taking it back through
 * AuthFromSyAppActivity. Both activities are started directly, the way another app would start
 * them. Robolectric shadows set the caller's package and read the result. The first test feeds the
 * handed-out uid and session into the taking side. The other tests cover an unknown caller and a
 * session paired with another user's uid.
 */
package com.melrenia.wellevio.start;

import android.app.Activity;
import android.content.Intent;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.AuthFromSyAppActivity;
import com.melrenia.wellevio.V40AuthActivity;
import com.melrenia.wellevio.V40MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** START: login handed to and taken from another app (both screens are started from outside). */
public class AuthTest extends StartAppTest {

    @Test
    public void loginIsHandedOutAndTakenBackByTheOtherApp() {
        loginAs(DEALER, PASSWORD);
        String session = login().getString("U", "");
        Activity auth = driver.start(new Intent(AppDriver.app(), V40AuthActivity.class));
        // started for a result by the partner app
        shadowOf(auth).setCallingPackage("com.wellevio.mcgj");
        driver.tap("authButton");
        assertTrue(auth.isFinishing() || auth.isDestroyed());
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        Intent granted = shadowOf(auth).getResultIntent();
        assertEquals("10001", granted.getStringExtra("uid"));
        // The result carries the dealer's uid and current session.
        assertEquals(session, granted.getStringExtra("U"));

        // The handed-out values go in under the extras the taking side reads.
        driver.start(new Intent(AppDriver.app(), AuthFromSyAppActivity.class)
                .putExtra("ch168uid", granted.getStringExtra("uid"))
                .putExtra("haidaoToken", granted.getStringExtra("U")));
        driver.tap("authButton");
        assertEquals(V40MainActivity.class, driver.current().getClass());
        assertEquals("10001", login().getString("uid", ""));
        // Taking the login back opens a new session rather than reusing the handed-out one.
        assertNotEquals(session, login().getString("U", ""));
    }

    @Test
    public void loginIsNotHandedToAnAppOtherThanThePartner() {
        loginAs(DEALER, PASSWORD);
        Activity auth = driver.start(new Intent(AppDriver.app(), V40AuthActivity.class));
        shadowOf(auth).setCallingPackage("com.example.notes");
        driver.tap("authButton");
        assertTrue(auth.isFinishing() || auth.isDestroyed());
        // For any other caller the result is not RESULT_OK and carries no session.
        assertNotEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        Intent granted = shadowOf(auth).getResultIntent();
        assertTrue(granted == null || granted.getStringExtra("U") == null);
    }

    @Test
    public void tokenOfAnotherUserIsRefused() {
        loginAs(DEALER, PASSWORD);
        // The dealer's own session is paired with uid 10002, so the pair does not match and the
        // screen stays with its message.
        driver.start(new Intent(AppDriver.app(), AuthFromSyAppActivity.class)
                .putExtra("ch168uid", "10002")
                .putExtra("haidaoToken", login().getString("U", "")));
        driver.tap("authButton");
        assertEquals(AuthFromSyAppActivity.class, driver.current().getClass());
        assertTrue(driver.describe().contains("授权已失效，请重新登录后再授权"));
    }
}
