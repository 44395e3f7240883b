/*
 * Covers the settings screen reached from the Me tab's gear: password change, message and approval
 * switches, feedback, and account cancellation. openSettings(phone) logs in as the given user and
 * asserts V40MoreActivity, and each test then opens a sub-screen through tapRow, which scrolls the
 * list to the row's text. Results are checked as toasts or dialog text, as the screen class after
 * a step, and as the user record or rows the app writes to StandInServer's store.
 */
package com.melrenia.wellevio.me;

import com.melrenia.wellevio.CancelInfoActivity;
import com.melrenia.wellevio.CancleInfoErroActivity;
import com.melrenia.wellevio.CancleInfoResultActivity;
import com.melrenia.wellevio.InputPhoneActivity;
import com.melrenia.wellevio.PushMessageSetActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40MoreActivity;
import com.melrenia.wellevio.V40MoreAboutActivity;
import com.melrenia.wellevio.V40MoreFeedBackActivity;
import com.melrenia.wellevio.V40MorePasswordActivity;
import com.melrenia.wellevio.business.ApproveMessageSetActivity;

import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** ME job 5: settings (V40MoreActivity) opened from the Me tab's gear. */
public class SettingsTest extends MeTestBase {

    private void openSettings(String phone) {
        openMeTab(phone);
        driver.tap("iv_my_index_setting");
        dismissAll();
        assertEquals(V40MoreActivity.class, driver.current().getClass());
    }

    /**
     * The form is only submitted by the final tap, so each case differs only in the three values
     * typed.
     */
    private void changePassword(String oldPwd, String newPwd, String newPwd2) {
        driver.type("oldPwd", oldPwd);
        driver.type("newPwd", newPwd);
        driver.type("newPwd2", newPwd2);
        driver.tap("submitButton");
    }

    @Test
    public void passwordChangeLetsTheNewPasswordLogInAndNotTheOld() {
        openSettings(DEALER);
        tapRow("list1", "修改密码");
        // A successful change logs the user out to InputPhoneActivity.
        changePassword(PASSWORD, "xyz789", "xyz789");
        assertEquals("密码修改成功，请用新密码重新登录！", driver.latestToast());
        assertEquals(InputPhoneActivity.class, driver.current().getClass());

        // Both logins are tried after the change: the old password must fail to reach
        // V40MainActivity and the new one must succeed.
        assertFalse(loginAs(DEALER, PASSWORD) instanceof V40MainActivity);
        assertEquals(V40MainActivity.class, loginAs(DEALER, "xyz789").getClass());
    }

    @Test
    public void passwordFormRefusesDifferentRepeatsAndAWrongOldPassword() {
        openSettings(DEALER);
        tapRow("list1", "修改密码");
        // The two new passwords differ only in their last character, which must raise the mismatch
        // dialog.
        changePassword(PASSWORD, "xyz789", "xyz780");
        assertTrue(dialogText().contains("两次新密码不同"));
        driver.tapText("确定");

        changePassword("wrong1", "xyz789", "xyz789");
        assertTrue(dialogText().contains("旧密码错误"));
        assertEquals(V40MorePasswordActivity.class, driver.current().getClass());
        // After both refused submits the user's record in the store must still hold the original
        // password.
        assertEquals(PASSWORD, user(DEALER).get("password").getAsString());
    }

    @Test
    public void messagesSwitchedOffStayOffWhenTheScreenOpensAgain() {
        openSettings(DEALER);
        // Without showSpgl on the user record the 审批设置 row is absent; the approval test sets it to
        // 1 before openSettings and then finds the row.
        assertFalse(listTexts("list1").contains("审批设置"));
        tapRow("list1", "消息设置");
        assertTrue(((android.widget.Checkable) driver.find("sb_message")).isChecked());
        // Tapping the ll row raises a confirm dialog, and the toast comes only after 确定.
        driver.tap("ll");
        assertTrue(dialogText().contains("关闭消息通知后将无法收到聊天消息及系统推送消息"));
        driver.tapText("确定");
        assertEquals("已关闭", driver.latestToast());

        // Reopening after back builds a new PushMessageSetActivity, whose switch must then be off.
        driver.back();
        tapRow("list1", "消息设置");
        assertEquals(PushMessageSetActivity.class, driver.current().getClass());
        assertFalse(((android.widget.Checkable) driver.find("sb_message")).isChecked());
    }

    @Test
    public void approvalPushesSwitchedOffStayOffAndTheRowShowsOnlyToApprovers() {
        user(DEALER).addProperty("showSpgl", 1);
        openSettings(DEALER);
        tapRow("list1", "审批设置");
        assertEquals(ApproveMessageSetActivity.class, driver.current().getClass());
        assertTrue(((android.widget.Checkable) driver.find("sb_message")).isChecked());
        driver.tap("ll");
        driver.tapText("确定");
        assertEquals("已关闭", driver.latestToast());

        driver.back();
        tapRow("list1", "审批设置");
        assertFalse(((android.widget.Checkable) driver.find("sb_message")).isChecked());
    }

    @Test
    public void feedbackIsSentToCustomerServiceAndAnEmptyOneAsked() {
        openSettings(DEALER);
        tapRow("list1", "关于我们");
        assertEquals(V40MoreAboutActivity.class, driver.current().getClass());
        // Position 6 of the About list is expected to open V40MoreFeedBackActivity.
        driver.tapItem("list1", 6);
        assertEquals(V40MoreFeedBackActivity.class, driver.current().getClass());
        // Submitting with nothing typed must give the empty-content prompt.
        driver.tap("submit_btn");
        assertTrue(dialogText().contains("意见内容不能为空"));
        driver.tapText("确定");

        driver.type("feedback", "报价页面很好用");
        driver.tap("submit_btn");
        assertTrue(dialogText().contains("信息已提交"));
        // The stored content carries the 【意见反馈】 prefix ahead of the typed text.
        assertEquals("【意见反馈】报价页面很好用",
                StandInServer.store().rows("feedback").get(0).get("content").getAsString());
    }

    @Test
    public void managerWithStaffIsToldWhatKeepsTheAccount() {
        openSettings(DEALER);
        tapRow("list1", "注销账号");
        // Without ticking iv_select, next step only toasts and stays on CancelInfoActivity.
        driver.tap("btn_next_step");
        assertEquals("请先阅读并勾选账号注销协议", driver.latestToast());
        assertEquals(CancelInfoActivity.class, driver.current().getClass());

        driver.tap("iv_select");
        driver.tap("btn_next_step");
        // DEALER's company still has STAFF in it, so the flow ends on the error screen with the
        // remove-staff message.
        assertEquals(CancleInfoErroActivity.class, driver.current().getClass());
        assertTrue(screenText().contains("公司下仍有员工，请先移除员工"));
    }

    @Test
    public void staffAccountIsCancelledAfterTheCodeAndAReason() {
        // STAFF's balance is set to 0 on the record before the flow starts.
        user(STAFF).addProperty("balance", 0);
        openSettings(STAFF);
        tapRow("list1", "注销账号");
        driver.tap("iv_select");
        driver.tap("btn_next_step");
        // The code sent to STAFF goes in one character per box named tv_0, tv_1 and so on; a code
        // "4821" would type 4, 8, 2 and 1 into tv_0 to tv_3.
        String code = StandInServer.lastCode(STAFF);
        for (int k = 0; k < code.length(); k++) {
            driver.type("tv_" + k, code.substring(k, k + 1));
        }
        // After the code the screen stays CancelInfoActivity but its button must now read 确认注销.
        assertEquals(CancelInfoActivity.class, driver.current().getClass());
        assertEquals("确认注销", ((android.widget.TextView) driver.find("btn_next_step")).getText().toString());

        driver.tap("btn_next_step");
        // Submitting before a reason is chosen must prompt; choosing the 有多个账号 row must then store
        // reasonType "2" in the first cancellations row.
        driver.tap("sumbitButton");
        assertTrue(dialogText().contains("请选择注销理由"));
        driver.tapText("确定");
        tapRow("list1", "有多个账号");
        driver.tap("sumbitButton");
        assertEquals(CancleInfoResultActivity.class, driver.current().getClass());
        assertEquals("2", StandInServer.store().rows("cancellations").get(0).get("reasonType").getAsString());

        // Tapping 注销账号 again must go straight to the result screen, so the submitted cancellation
        // is remembered.
        driver.back();
        tapRow("list1", "注销账号");
        assertEquals(CancleInfoResultActivity.class, driver.current().getClass());
    }
}
