/*
 * Exercises the dealer's profile screen and its sub-screens: the one-line introduction, the QQ
 * number and the login phone change. Each test starts from openProfile, which logs in as DEALER,
 * taps the Me tab's user header and asserts V40MyBaseActivity. Saved values are checked by reading
 * the profile list through listTexts, which scrolls every row in, or, for the phone, by logging in
 * again with loginAs.
 */
package com.melrenia.wellevio.me;

import com.melrenia.wellevio.InputPhoneActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40MyBaseActivity;
import com.melrenia.wellevio.V40MyBaseIntroduceActivity;

import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** ME job 2: the profile (V40MyBaseActivity) and its sub-screens. */
public class ProfileTest extends MeTestBase {

    private void openProfile() {
        openMeTab(DEALER);
        driver.tap("rl_my_index_user_info");
        dismissAll();
        assertEquals(V40MyBaseActivity.class, driver.current().getClass());
    }

    @Test
    public void editedIntroductionShowsAgainAfterLeavingAndComingBack() {
        openProfile();
        tapRow("list1", "一句话简介");
        driver.type("introduceContent", "平行进口车专营");
        driver.tap("rightText");
        assertEquals("一句话简介修改成功", driver.latestToast());

        // Back leads to V40MainActivity, not the profile, so the header is tapped again and the
        // rebuilt list must still show the saved text.
        driver.back();
        assertEquals(V40MainActivity.class, driver.current().getClass());
        driver.tap("rl_my_index_user_info");
        dismissAll();
        assertTrue(listTexts("list1").contains("平行进口车专营"));
    }

    @Test
    public void introductionOverFiftyCharactersIsRefused() {
        openProfile();
        tapRow("list1", "一句话简介");
        // Builds 51 copies of one character, one over the 50 in the expected message; the save
        // must be refused and the edit screen must stay open.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 51; i++) {
            text.append('车');
        }
        driver.type("introduceContent", text.toString());
        driver.tap("rightText");
        assertTrue(dialogText().contains("一句话简介不能超过50字"));
        assertEquals(V40MyBaseIntroduceActivity.class, driver.current().getClass());
    }

    @Test
    public void qqNumberIsSavedAndAnEmptyOneAsked() {
        openProfile();
        tapRow("list1", "QQ");
        // Typing "" clears the field, so the first save hits the empty-field prompt.
        driver.type("contentEdit", "");
        driver.tap("rightText");
        assertTrue(dialogText().contains("请输入QQ号"));
        driver.tapText("确定");

        driver.type("contentEdit", "88886666");
        driver.tap("rightText");
        assertEquals(V40MyBaseActivity.class, driver.current().getClass());
        assertTrue(listTexts("list1").contains("88886666"));
    }

    @Test
    public void phoneChangeNeedsBothCodesThenTheNewPhoneLogsIn() {
        openProfile();
        tapRow("list1", "登录手机号");
        driver.tap("get_code_tv");
        driver.tapText("确定");
        // Always enters a wrong code: if the last code sent to DEALER is "0000" it types "1111",
        // otherwise "0000", so the first submit must fail.
        driver.type("pwdContent", "0000".equals(StandInServer.lastCode(DEALER)) ? "1111" : "0000");
        driver.tap("pwdButton");
        assertTrue(dialogText().contains("验证码错误"));
        driver.tapText("确定");

        driver.type("pwdContent", StandInServer.lastCode(DEALER));
        driver.tap("pwdButton");
        // A second code is then sent to the new number, and lastCode(newPhone) reads that one.
        String newPhone = "13812345678";
        driver.type("phoneEditText", newPhone);
        driver.tap("reGetCode");
        driver.tapText("确定");
        driver.type("codeEditText", StandInServer.lastCode(newPhone));
        driver.tap("submitButton");
        assertTrue(dialogText().contains("手机号已修改成功，请重新登录"));
        driver.tapText("确定");
        assertEquals(InputPhoneActivity.class, driver.current().getClass());

        // The new number must log in with the unchanged password, while the old number must no
        // longer reach V40MainActivity.
        assertEquals(V40MainActivity.class, loginAs(newPhone, PASSWORD).getClass());
        assertFalse(loginAs(DEALER, PASSWORD) instanceof V40MainActivity);
    }
}
