/*
 * Drives the profile screen of the seeded dealer into its two contact screens and checks both what
 * the app shows and what the profile list reflects afterwards. Each test first calls openProfile,
 * which opens the Me tab, enters the profile and closes any popups, so every test starts on
 * V40MyBaseActivity. Phone changes need an SMS code: the test requests it in the app, then reads
 * the code StandInServer recorded for that phone and types it back. addContact repeats that
 * request-and-type cycle for the common contacts, and laidOutText reads the current screen for
 * checks on rows that may lie below the visible part.
 */
package com.melrenia.wellevio.me;

import com.melrenia.wellevio.AddContactActivity;
import com.melrenia.wellevio.CommonlyUsedContactManagementActivity;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.V40MyBaseActivity;
import com.melrenia.wellevio.business.setting.AddSpareContactActivity;
import com.melrenia.wellevio.business.setting.SpareContactInfoActivity;

import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * ME job 7 (contacts): the common contacts (CommonlyUsedContactManagementActivity) and the spare
 * phone (SpareContactInfoActivity), both from the profile.
 */
public class ContactsTest extends MeTestBase {

    private void openProfile() {
        openMeTab(DEALER);
        driver.tap("rl_my_index_user_info");
        // Popups that open over the profile would otherwise be the screen the class check sees.
        dismissAll();
        assertEquals(V40MyBaseActivity.class, driver.current().getClass());
    }

    @Test
    public void sparePhoneChangedWithItsCodeShowsOnTheProfileAndCanBeDeleted() {
        openProfile();
        tapRow("list1", "备用手机号");
        assertEquals(SpareContactInfoActivity.class, driver.current().getClass());
        // The seeded spare phone must show before any change, so the later checks prove a
        // replacement and not a first entry.
        assertTrue(screenText().contains("当前备用手机号：13911110001"));

        driver.tap("tv_spare_update");
        assertEquals(AddSpareContactActivity.class, driver.current().getClass());
        driver.type("contact_name_edit", "张三");
        driver.type("input_edit", "13911112222");
        driver.tap("get_verify_code_txt");
        assertEquals("验证码发送成功", driver.latestToast());
        // lastCode must be read after the tap at get_verify_code_txt, since the code only exists
        // once the app has asked for it.
        driver.type("verify_code_edit", StandInServer.lastCode("13911112222"));
        driver.tap("button_4");
        assertEquals("修改成功", driver.latestToast());
        assertEquals(V40MyBaseActivity.class, driver.current().getClass());
        // A successful change returns to the profile, whose list must now carry the new number.
        assertTrue(listTexts("list1").contains("13911112222"));

        tapRow("list1", "备用手机号");
        driver.tap("tv_spare_del");
        // Deletion asks for confirmation; only tapping 确定 removes the number.
        assertTrue(dialogText().contains("你确定删除备用手机号吗？"));
        driver.tapText("确定");
        assertEquals(V40MyBaseActivity.class, driver.current().getClass());
        assertFalse(listTexts("list1").contains("13911112222"));
    }

    @Test
    public void sparePhoneWithAWrongCodeIsRefused() {
        openProfile();
        tapRow("list1", "备用手机号");
        driver.tap("tv_spare_update");
        driver.type("input_edit", "13911112222");
        driver.tap("get_verify_code_txt");
        // Picks a code that cannot match the one sent: if the recorded code is "0000" the test
        // types "1111", otherwise "0000".
        driver.type("verify_code_edit", "0000".equals(StandInServer.lastCode("13911112222")) ? "1111" : "0000");
        driver.tap("button_4");
        assertEquals(AddSpareContactActivity.class, driver.current().getClass());
        // The refusal text may sit either in the screen or in a dialog, so both are joined and
        // also used as the failure message.
        assertTrue(driver.describe() + dialogText(), (driver.describe() + dialogText()).contains("验证码错误"));
    }

    @Test
    public void commonContactAddedWithItsCodeIsListedAndItsDisplayCanBeSwitchedOff() {
        openProfile();
        tapIn("list1", "常用联系人");
        assertEquals(CommonlyUsedContactManagementActivity.class, driver.current().getClass());
        // The seeded state holds two of at most five contacts, so every count below is relative to
        // that.
        assertTrue(screenText().contains("联系人：2 / 5"));

        addContact("13922223333");
        assertTrue(screenText(), screenText().contains("联系人：3 / 5"));
        assertTrue(laidOutText().contains("13922223333"));
        // a fourth is stored hidden: three are shown at most
        addContact("13922224444");
        assertTrue(screenText(), screenText().contains("联系人：4 / 5"));
        // With four stored and three shown at most, the display count reads 3 / 3.
        assertTrue(laidOutText().contains("显示：3 / 3"));

        // Settles before toggling so the switch is laid out and bound to its contact.
        driver.settle();
        ((android.widget.Checkable) driver.find("enable_switch")).toggle();
        driver.settle();
        // Switching one contact's display off lowers the shown count to 2 and marks it hidden.
        assertTrue(laidOutText().contains("显示：2 / 3"));
        assertTrue(laidOutText().contains("隐藏"));
        driver.back();
        tapIn("list1", "常用联系人");
        // Reopening the screen after going back proves the hidden state was stored, not only
        // drawn.
        assertTrue(laidOutText().contains("显示：2 / 3"));
    }

    /** 新增联系人: the phone and the code the stand-in sent to it. */
    private void addContact(String phone) {
        // Each added contact starts from the list screen and must end back on it, which the final
        // check enforces before the next call.
        driver.tap("layout_4");
        assertEquals(AddContactActivity.class, driver.current().getClass());
        driver.type("input_edit", phone);
        driver.tap("get_verify_code_txt");
        driver.type("verify_code_edit", StandInServer.lastCode(phone));
        driver.tap("button_4");
        assertEquals(CommonlyUsedContactManagementActivity.class, driver.current().getClass());
    }

    /** The current screen's texts, its lists scrolled through. */
    private String laidOutText() {
        // Reads from the current activity's decor view and joins the texts with newlines, so a
        // contains() check can match any single line.
        return String.join("\n", Scrolling.texts(driver.current().getWindow().getDecorView()));
    }
}
