/*
 * Covers sign-up for a phone number that has no user in the StandInServer store. A helper launches
 * the app, accepts the consent, passes the guide and logs in by SMS with the new number. It then
 * picks a role to reach the first registration form. Tests fill that form and check the user the
 * server stored. Others walk the area picker from a province to a county, check that a missing
 * area is caught on the form without the user being marked registered, and start the older company
 * flow directly at its SMS-code screen.
 */
package com.melrenia.wellevio.start;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.ForgetActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.Register2Activity;
import com.melrenia.wellevio.RegisterPersonActivity;
import com.melrenia.wellevio.RegisterSelectRoleActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40Register1Activity;

import org.junit.Test;

import standin.server.Json;
import standin.server.StandInServer;
import standin.server.VerifyCodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** START: a new phone proves itself by SMS, picks its role and completes the registration. */
public class RegisterTest extends StartAppTest {

    /**
     * No fixture user has this number, so the SMS login leads to role selection instead of the
     * main screen.
     */
    private static final String NEW_PHONE = "13700000077";

    /** SMS login of a phone the server does not know, up to the registration form. */
    private void openRegistrationForm() {
        driver.launch();
        driver.tap("btn_know");
        driver.tap("itemButton");
        driver.type("unameEdit", NEW_PHONE);
        driver.tap("layout_agree");
        driver.tap("loginButton");
        typeSentCode(NEW_PHONE);
        assertEquals(RegisterSelectRoleActivity.class, driver.current().getClass());
        // Tapping jxsLayout opens V40Register1Activity, the form that every test here fills or
        // inspects.
        driver.tap("jxsLayout");
        assertEquals(V40Register1Activity.class, driver.current().getClass());
    }

    @Test
    public void newPhoneRegistersAndReachesTheMainScreen() {
        openRegistrationForm();
        driver.type("nameEdit", "张三");
        driver.type("pwdEdit", "secret88");
        driver.type("companyEdit", "测试汽车贸易公司");
        driver.tap("layout_area");
        tapRow("北京");                      // among the hot cities
        tapRow("朝阳区");
        // areaText joins the picked city and county with no separator, so 北京 and 朝阳区 give 北京朝阳区.
        assertEquals("北京朝阳区", texts("areaText").get(0));
        // Row 0 of the identity list is what the server later records as identity 1.
        driver.tapItem("identity_recycler_view", 0);
        driver.tap("rl_argee");
        driver.tap("submitButton");

        assertEquals(V40MainActivity.class, driver.current().getClass());
        JsonObject user = StandInServer.store().first("users", "phone", NEW_PHONE);
        // The uid the app saved in prefs user_22 must match the new server user, so the
        // registration reply was taken as the login.
        assertEquals(login().getString("uid", ""), Json.str(user, "uid"));
        assertEquals("张三", Json.str(user, "name"));
        // The stored county id is the one attached to the district row that was tapped.
        assertEquals("110105", Json.str(user, "countyid"));
        assertEquals("1", Json.str(user, "identity"));
        assertEquals("secret88", Json.str(user, "password"));
    }

    @Test
    public void provincePickLeadsThroughItsCitiesToACounty() {
        openRegistrationForm();
        driver.tap("layout_area");
        // tapRow only finds views that are shown, and the provinces sit below the hot cities, so
        // the list is scrolled to its end first.
        scrollToEnd("list1");
        // a province shows its cities first, then the counties of the city picked
        tapRow("浙江");
        assertTrue(driver.describe().contains("杭州"));
        tapRow("宁波");
        tapRow("海曙区");
        assertEquals("浙江宁波海曙区", texts("areaText").get(0));
    }

    @Test
    public void formChecksComeBeforeTheServer() {
        openRegistrationForm();
        driver.type("nameEdit", "张三");
        driver.type("pwdEdit", "secret88");
        driver.type("companyEdit", "测试汽车贸易公司");
        driver.tap("rl_argee");
        driver.tap("submitButton");
        // The empty-area message appears while the screen stays on the form.
        assertTrue(driver.describe().contains("工作地区不能为空"));
        assertEquals(V40Register1Activity.class, driver.current().getClass());
        // The server record for the phone must not report registered as true, so no registration
        // request got through.
        assertTrue(Json.bool(StandInServer.store().first("users", "phone", NEW_PHONE), "registered", true) == false);
    }

    @Test
    public void companyRegistrationGoesOnToTheRegistrationFormAfterItsCode() {
        // the SMS code screens of the older flow take the theme of the app's custom-title screens
        for (Class<?> screen : new Class<?>[]{Register2Activity.class, RegisterPersonActivity.class, ForgetActivity.class}) {
            ActivityInfo info = new ActivityInfo();
            info.name = screen.getName();
            info.packageName = AppDriver.app().getPackageName();
            info.theme = R.style.CustomTitleTheme;
            // addOrUpdateActivity makes Robolectric resolve each screen with this ActivityInfo, so
            // starting the screen picks up the theme.
            shadowOf(AppDriver.app().getPackageManager()).addOrUpdateActivity(info);
        }
        // The login code is issued straight into the server store because this test starts
        // Register2Activity without going through the login screen.
        String code = VerifyCodes.issue(StandInServer.store(), NEW_PHONE, "login", false);
        // type 2 is the company path under test; uuid and picVerify are supplied empty for the
        // screen to read.
        driver.start(new Intent(AppDriver.app(), Register2Activity.class).putExtra("phone", NEW_PHONE)
                .putExtra("type", 2).putExtra("uuid", "").putExtra("picVerify", ""));
        assertEquals(Register2Activity.class, driver.current().getClass());
        driver.type("code", code);
        driver.tap("checkCode");
        assertEquals(RegisterPersonActivity.class, driver.current().getClass());
    }
}
