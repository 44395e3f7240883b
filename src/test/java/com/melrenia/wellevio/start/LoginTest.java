/*
 * Covers password login, SMS-code login, the new-device SMS check, the path for unregistered
 * phones and the login errors. Each test checks the screen reached and the uid saved in the login
 * prefs. askSmsCode walks a first start through the consent and guide screens to the code boxes.
 * The code tests type into those boxes through typeCode and typeSentCode.
 */
package com.melrenia.wellevio.start;

import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.LoginTransitionActivity;
import com.melrenia.wellevio.V40LoginActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.VerifyCodeActivity;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.AppDriver;

import org.junit.Test;

import java.util.List;
import java.util.TreeSet;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** START: password login, SMS login, the new-device check and the login errors. */
public class LoginTest extends StartAppTest {

    /** First start: consent, guide, then the phone form asks for an SMS code. */
    private void askSmsCode(String phone) {
        // A first start shows the consent and guide screens, which must be passed before the phone
        // form.
        driver.launch();
        driver.tap("btn_know");
        driver.tap("itemButton");
        driver.type("unameEdit", phone);
        driver.tap("layout_agree");
        driver.tap("loginButton");
    }

    @Test
    public void passwordLoginShowsTheHomeTabFromTheServer() {
        assertEquals(V40MainActivity.class, loginAs(DEALER, PASSWORD).getClass());
        assertEquals("10001", login().getString("uid", ""));
        // the home tab's letter bar lists the brands of the stand-in's info/index
        List<String> letters = texts("slidebar_main_car_index");
        TreeSet<String> brandLetters = new TreeSet<>();
        for (JsonObject brand : StandInServer.store().rows("brands")) {
            brandLetters.add(Json.str(brand, "letter"));
        }
        assertTrue(letters + " lacks " + brandLetters, letters.containsAll(brandLetters));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        loginAs(DEALER, "wrong-password");
        assertEquals(V40LoginActivity.class, driver.current().getClass());
        assertTrue(driver.describe().contains("账号或密码错误"));
        assertEquals("", login().getString("uid", ""));
    }

    @Test
    public void smsLoginWithTheIssuedCodeReachesTheMainScreen() {
        askSmsCode(DEALER);
        assertEquals(VerifyCodeActivity.class, driver.current().getClass());
        typeSentCode(DEALER);
        assertEquals(V40MainActivity.class, driver.current().getClass());
        assertEquals("10001", login().getString("uid", ""));
    }

    @Test
    public void wrongSmsCodeIsRefusedAndTheBoxesAreCleared() {
        askSmsCode(DEALER);
        // Types a code that surely differs from the one issued: "1111" when the issued code is
        // "0000", otherwise "0000".
        typeCode("0000".equals(StandInServer.lastCode(DEALER)) ? "1111" : "0000");
        assertEquals(VerifyCodeActivity.class, driver.current().getClass());
        assertTrue(driver.describe().contains("验证码错误，请重新输入"));
        // A refused code empties the boxes, starting with the first.
        assertEquals("", texts("tv_0").get(0));
        assertEquals("", login().getString("uid", ""));
    }

    @Test
    public void deleteInAnEmptyBoxClearsThePreviousBoxAndLeavesTheCursorThere() {
        askSmsCode(DEALER);
        // Two digits fill tv_0 and tv_1 and move focus to tv_2.
        typeCode("12");
        assertTrue(driver.find("tv_2").isFocused());
        // A delete key press, down then up, in empty tv_2 clears tv_1 and leaves focus there,
        // while tv_0 keeps "1".
        driver.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        driver.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        driver.settle();
        assertEquals("1", texts("tv_0").get(0));
        assertEquals("", texts("tv_1").get(0));
        assertTrue(driver.find("tv_1").isFocused());
    }

    @Test
    public void newDeviceIsCheckedBySmsBeforeTheMainScreen() {
        // This phone's login counts as a new device, so the SMS check comes before the main
        // screen.
        loginAs("13800000002", PASSWORD);
        assertEquals(VerifyCodeActivity.class, driver.current().getClass());
        typeSentCode("13800000002");
        assertEquals(V40MainActivity.class, driver.current().getClass());
        assertEquals("10002", login().getString("uid", ""));
    }

    @Test
    public void unregisteredPhoneIsSentOnToSmsLogin() {
        loginAs("13700000055", PASSWORD);
        assertEquals(LoginTransitionActivity.class, driver.current().getClass());
        assertTrue(driver.describe().contains("该手机号尚未注册，请使用验证码登录"));
        driver.tap("submitButton");
        assertEquals(VerifyCodeActivity.class, driver.current().getClass());
        // Tapping submit on the transition screen has a code issued for the unregistered phone.
        assertTrue(StandInServer.lastCode("13700000055") != null);
    }

    @Test
    public void firstLoginOfANonResaleDealerReachesTheMainScreen() {
        // the login reply carries isRetail "0"
        assertEquals(V40MainActivity.class, loginAs("13900000003", PASSWORD).getClass());
        // The resale flag is saved in a prefs file named after the uid, here RESALE_FILE10003.
        assertEquals("0", SharedPreferenceUtils.getValue(AppDriver.app(), "RESALE_FILE10003", "isResale"));
    }
}
