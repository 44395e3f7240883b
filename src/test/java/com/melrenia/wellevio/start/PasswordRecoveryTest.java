/*
 * Drives the login screen's forgotten-password flow from start to finish through the test driver.
 * A shared helper seeds two stored flags, opens the login screen, requests an SMS code for the
 * dealer and types the code the server last issued for that phone, which lands on the new-password
 * form. One test sets a valid password and checks that the old password is refused while the new
 * one signs in. The other sends a three-letter password and expects the server's length message
 * while the form stays open.
 */
package com.melrenia.wellevio.start;

import android.content.Intent;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.FindPWDActivity;
import com.melrenia.wellevio.V40LoginActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.sqldata.SqlHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** START: password recovery from the login screen, by SMS code. */
public class PasswordRecoveryTest extends StartAppTest {

    /** From the password form: forget, phone, the SMS code, up to the new-password form. */
    private void openNewPasswordForm() {
        SqlHelper.putKey("alert_regagree_new", "num", "1");
        SqlHelper.putKey("alert", "isFirstIn_440", "1");
        Global.getInstance().initNext();
        driver.start(new Intent(AppDriver.app(), V40LoginActivity.class));
        driver.tap("forgetButton");
        driver.type("unameEdit", DEALER);
        driver.tap("submitButton");
        typeSentCode(DEALER);
        // Failing here means neither test starts typing passwords on the wrong screen.
        assertEquals(FindPWDActivity.class, driver.current().getClass());
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        openNewPasswordForm();
        driver.type("password_01_edit", "newpass1");
        driver.type("password_02_edit", "newpass1");
        driver.tap("submitButton");
        assertEquals(V40LoginActivity.class, driver.current().getClass());
        assertEquals("新密码设置成功，请登录！", driver.latestToast());

        driver.type("unameEdit", DEALER);
        // PASSWORD is the fixture password from before the reset, so this login must now fail.
        driver.type("pwdEdit", PASSWORD);
        driver.tap("layout_agree");
        driver.tap("loginButton");
        assertTrue(driver.describe().contains("账号或密码错误"));
        // Dismissing the error dialog lets the password field be typed again; the user name and
        // agreement tick are kept from the failed attempt.
        driver.tapText("确定");
        driver.type("pwdEdit", "newpass1");
        driver.tap("loginButton");
        assertEquals(V40MainActivity.class, driver.current().getClass());
    }

    @Test
    public void tooShortPasswordIsRefusedByTheServer() {
        openNewPasswordForm();
        driver.type("password_01_edit", "abc");
        driver.type("password_02_edit", "abc");
        driver.tap("submitButton");
        // The app stays on FindPWDActivity, so the refusal came back without navigating.
        assertEquals(FindPWDActivity.class, driver.current().getClass());
        assertTrue(driver.describe().contains("密码长度为6-20位"));
    }
}
