/*
 * Drives three flows from the dealer's settings screen: the update check under About, the
 * permission and switch screen, and the personal data export. Each test begins with openSettings,
 * so every later tap assumes V40MoreActivity is on top. Data moves between the app and
 * StandInServer's store both ways: a releases row inserted mid-test changes what the next tap
 * shows, and the exports row the app writes is read back at the end.
 */
package com.melrenia.wellevio.me;

import android.Manifest;
import android.widget.Checkable;
import android.widget.TextView;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.PersonInfoOutSetActivity;
import com.melrenia.wellevio.PersonInfoOutSetInfoActivity;
import com.melrenia.wellevio.V40MoreActivity;
import com.melrenia.wellevio.XtqxSetActivity;

import org.junit.Test;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ME job 5, the rest of settings: update check from About, permissions and switches, data export. */
public class MoreSettingsTest extends MeTestBase {

    /**
     * The class assertion fails at once if the gear tap opened some other screen, before any row
     * lookup could fail with a less clear message.
     */
    private void openSettings() {
        openMeTab(DEALER);
        driver.tap("iv_my_index_setting");
        dismissAll();
        assertEquals(V40MoreActivity.class, driver.current().getClass());
    }

    /**
     * The cast needs the id to name a TextView or a subclass of it.
     */
    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void aboutOffersANewerReleaseAndOtherwiseSaysThereIsNone() {
        // The first tap runs with no releases row and must give the toast; the same tap repeated
        // after the insert must show a dialog with that row's content, so the app has to ask again
        // on each tap.
        openSettings();
        tapRow("list1", "关于我们");
        driver.tapItem("list1", 5);
        assertEquals("当前已是最新版本", driver.latestToast());

        StandInServer.store().insert("releases", Json.of("version", 571, "title", "发现新版本",
                "content", "修复若干问题", "type", 0), null);
        driver.tapItem("list1", 5);
        // Passing dialogText() as the message prints the dialog's texts when the check fails.
        assertTrue(dialogText(), dialogText().contains("修复若干问题"));
        assertTrue(dialogText().contains("立即更新"));
    }

    @Test
    public void marketingSmsSwitchedOffStaysOffAndAGrantedPermissionShowsOn() {
        // The grant comes before openSettings, and with only CAMERA granted the test expects
        // tv_open2 to read 已开启 and tv_open1 to read 去设置.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        openSettings();
        tapRow("list1", "系统权限管理");
        assertEquals(XtqxSetActivity.class, driver.current().getClass());
        assertEquals("已开启", text("tv_open2"));
        assertEquals("去设置", text("tv_open1"));
        assertTrue(((Checkable) driver.find("sb_sms")).isChecked());
        // Tapping the llSms row first raises a confirm dialog; the toast appears only after 确定.
        driver.tap("llSms");
        assertTrue(dialogText().contains("确定关闭发送营销短信吗？"));
        driver.tapText("确定");
        assertEquals("已关闭", driver.latestToast());

        // Going back and reopening builds a fresh XtqxSetActivity, so sb_sms being off must come
        // from kept state; sb_message staying checked shows that only the SMS switch changed.
        driver.back();
        tapRow("list1", "系统权限管理");
        assertFalse(((Checkable) driver.find("sb_sms")).isChecked());
        assertTrue(((Checkable) driver.find("sb_message")).isChecked());
    }

    @Test
    public void personalDataIsSentToTheConfirmedMailbox() {
        openSettings();
        tapRow("list1", "个人信息导出");
        assertEquals(PersonInfoOutSetActivity.class, driver.current().getClass());
        driver.tap("layoutHeader");
        assertEquals(PersonInfoOutSetInfoActivity.class, driver.current().getClass());
        assertEquals(DEALER, text("phoneTv"));
        assertEquals("2019-03-12 10:20:00", text("timeTv"));
        driver.back();

        // Sending with the email field empty must stop at a prompt, and after 确定 the same screen
        // stays open for typing.
        driver.tap("send_btn");
        assertTrue(dialogText().contains("请输入邮箱"));
        driver.tapText("确定");
        driver.type("input_email_edit", "boss@example.com");
        driver.tap("send_btn");
        // The confirm dialog repeats the address; only after 确认正确 is the first exports row
        // expected to hold it.
        assertTrue(dialogText().contains("boss@example.com"));
        driver.tapText("确认正确");
        assertEquals("申请已提交，预计2天内将个人信息发送至邮箱", driver.latestToast());
        assertEquals("boss@example.com", StandInServer.store().rows("exports").get(0).get("email").getAsString());
    }
}
