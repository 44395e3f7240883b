/*
 * Tests staff management as a DEALER. openStaff opens MyYuanGongGuanLiActivity from the Me tab and
 * selects the radio_button0 tab, whose list1 the assertions then read. The tests cover adding a
 * known phone with a post and then deleting it, the phone-format and already-staff checks, and
 * adding a new phone with a name and an SMS code. The SMS code is read back through
 * StandInServer.lastCode. The last test chooses, through the 销售助手 entry, which staff member is
 * shown as a salesperson.
 */
package com.melrenia.wellevio.me;

import com.melrenia.wellevio.MyYuanGongGuanLiActivity;
import com.melrenia.wellevio.V40MyBaseStaffAddActivity;
import com.melrenia.wellevio.V40MyBaseStaffAddUnHaveActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** ME job 3: staff management from the Me tab (MyYuanGongGuanLiActivity, V40MyBaseStaff*). */
public class StaffTest extends MeTestBase {

    /**
     * Every test except the sales one starts here, as DEALER on the tab behind radio_button0.
     */
    private void openStaff() {
        openMeTab(DEALER);
        tapIn("lv_my_index", "员工管理");
        dismissAll();
        assertEquals(MyYuanGongGuanLiActivity.class, driver.current().getClass());
        driver.tap("radio_button0");
    }

    @Test
    public void addedStaffShowsInTheListAndCanBeRemoved() {
        openStaff();
        // Unlike the number in aNewPhoneIsAddedWithNameAndSmsCode, 13750000001 goes straight on to
        // choosing a post (layout_post, then 销售经理 in list1), with no name or code form, and the
        // new staff member is listed as 陈伟.
        driver.tap("itemButton");
        driver.type("edit", "13750000001");
        driver.tap("submitButton");
        driver.tap("layout_post");
        tapRow("list1", "销售经理");
        driver.tap("submitButton");
        assertEquals("添加成功!", driver.latestToast());
        assertEquals(MyYuanGongGuanLiActivity.class, driver.current().getClass());
        assertTrue(listTexts("list1").contains("陈伟"));

        // The delete action is reached through the itemUser view in 陈伟's row and then
        // onClick_Layout_3. After confirming, 李明 is checked to still be listed, so the removal is
        // shown to touch only the chosen row.
        tapInRow("list1", "陈伟", "itemUser");
        driver.tap("onClick_Layout_3");
        assertTrue(dialogText().contains("确定删除该业务员"));
        driver.tapText("确认");
        assertEquals("删除成功", driver.latestToast());
        String list = listTexts("list1");
        assertFalse(list, list.contains("陈伟"));
        assertTrue(list, list.contains("李明"));
    }

    @Test
    public void addingChecksThePhoneAndExistingStaff() {
        openStaff();
        driver.tap("itemButton");
        // A seven-digit number fails the phone check, and that dialog appears before any lookup of
        // the user.
        driver.type("edit", "1380000");
        driver.tap("submitButton");
        assertTrue(dialogText().contains("请输入正确手机号"));
        driver.tapText("确定");

        // STAFF is already on this dealer's staff, so the dialog refuses it, and after 确定 the add
        // screen V40MyBaseStaffAddActivity stays open.
        driver.type("edit", STAFF);
        driver.tap("submitButton");
        assertTrue(dialogText().contains("该用户已经是您的员工了"));
        driver.tapText("确定");
        assertEquals(V40MyBaseStaffAddActivity.class, driver.current().getClass());
    }

    @Test
    public void aNewPhoneIsAddedWithNameAndSmsCode() {
        openStaff();
        driver.tap("itemButton");
        String phone = "13760000009";
        driver.type("edit", phone);
        driver.tap("submitButton");
        // A phone not yet known leads to V40MyBaseStaffAddUnHaveActivity, where submitting with no
        // name shows 请输入员工姓名.
        assertEquals(V40MyBaseStaffAddUnHaveActivity.class, driver.current().getClass());
        driver.tap("submitButton");
        assertTrue(dialogText().contains("请输入员工姓名"));
        driver.tapText("确定");

        driver.type("edit1", "赵强");
        driver.tap("reGetCode");
        dismissAll();
        // The code typed is the last one StandInServer issued for this exact phone, so reGetCode
        // must have run first; dismissAll clears whatever dialog the request leaves.
        driver.type("yzmCode", standin.server.StandInServer.lastCode(phone));
        driver.tap("submitButton");
        assertEquals(MyYuanGongGuanLiActivity.class, driver.current().getClass());
        assertTrue(listTexts("list1").contains("赵强"));
    }

    @Test
    public void salesShownOnTheShopAreChosenFromTheStaff() {
        // 销售助手 first lists the empty message. After 李明 is picked in itemGrid and saved with
        // rightText, list1 shows the 正在前台展示的销售 header and 李明.
        openMeTab(DEALER);
        tapIn("lv_my_index", "销售助手");
        dismissAll();
        assertTrue(listTexts("list1").contains("您还未添加任何展示销售"));
        driver.tap("itemButton");
        tapRow("itemGrid", "李明");
        driver.tap("rightText");
        assertEquals("编辑成功", driver.latestToast());
        String shown = listTexts("list1");
        assertTrue(shown, shown.contains("正在前台展示的销售"));
        assertTrue(shown, shown.contains("李明"));
    }
}
