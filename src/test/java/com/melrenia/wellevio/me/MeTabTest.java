/*
 * Checks the Me tab for dealers, staff and resale users: the header, the wallet strip, the area
 * tip and the switch between the standard and resale versions. Each test first sets up state, such
 * as money or user record fields in StandInServer, before openMeTab or login, since the tab reads
 * it when it loads. The version switch is checked on both the screen that opens and the isResale
 * value the app keeps per uid in SharedPreferences.
 */
package com.melrenia.wellevio.me;

import com.melrenia.wellevio.DiscoveryPennyActivity;
import com.melrenia.wellevio.MyAreaComplateActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.ckzq.CkzqMyCarActivity;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;

import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** ME job 1: the Me tab (my/myIndex, my/retailMyIndex) and its dealer/resale switch. */
public class MeTabTest extends MeTestBase {

    @Test
    public void meTabShowsTheUserWalletAndTools() {
        // Credits 12850.5 before the tab loads; the tab shows it with two decimals as 12850.50.
        StandInServer.giveMoney("10001", 12850.5);
        openMeTab(DEALER);
        String page = listTexts("lv_my_index");
        assertTrue(page, page.contains("王建国"));
        assertTrue(page, page.contains("北京远航汽车贸易有限公司"));
        assertTrue(page, page.contains("12850.50"));
        assertTrue(page, page.contains("员工管理"));
    }

    /** A certified dealer without a county: the tab's tip leads to the counties of the user's city. */
    @Test
    public void areaTipLeadsToTheCountiesOfTheUsersCity() {
        // A seeded certified dealer who has no county yet, so the tab shows the area tip.
        String noArea = "13800000010";
        openMeTab(noArea);
        String tip = "完善您所在的区县，让同行更快找到您";
        assertTrue(driver.describe().contains(tip));
        driver.tap("ll_my_index_auth_tip");
        assertEquals(MyAreaComplateActivity.class, driver.current().getClass());
        tapRow("list1", "海淀区");
        driver.tap("rightText");
        // Saving with rightText stores the tapped county on the user as countyid "110108" and
        // returns to the main screen.
        assertEquals("110108", user(noArea).get("countyid").getAsString());
        assertEquals(V40MainActivity.class, driver.current().getClass());
        // With a county set, the reloaded tab no longer shows the tip.
        assertFalse(listTexts("lv_my_index").contains(tip));
    }

    @Test
    public void staffSeeNoManagerTools() {
        openMeTab(STAFF);
        String page = listTexts("lv_my_index");
        // a company account's header shows its company
        assertTrue(page, page.contains("北京远航汽车贸易有限公司") && !page.contains("李明"));
        assertFalse(page, page.contains("员工管理"));
    }

    @Test
    public void walletStripOpensTheCouponPageAndTheOrders() {
        openMeTab(DEALER);
        // The wallet strip's second item opens the coupon page in the web view screen.
        driver.tapItem("recyclerView_my_index_wallet", 1);
        assertEquals(RealCarWebViewActivity.class, driver.current().getClass());
        String url = driver.current().getIntent().getStringExtra("url");
        // Only the start of the URL is checked, so further query parameters may follow.
        assertTrue(url, url.startsWith(StandInServer.baseUrl() + "/pages/coupons?uid=10001"));
        driver.back();
        // The third item opens the orders screen.
        driver.tapItem("recyclerView_my_index_wallet", 2);
        assertEquals(DiscoveryPennyActivity.class, driver.current().getClass());
    }

    @Test
    public void switchTurnsToTheResaleVersionAndItsMeTab() {
        // The switch only shows for users whose record has showRetailVersion set, so it is set
        // before the tab loads.
        user(DEALER).addProperty("showRetailVersion", 1);
        openMeTab(DEALER);
        assertEquals("切换至零售版", ((android.widget.TextView) driver.find("switch_btn_tv")).getText().toString());

        driver.tap("switch_btn_tv");
        assertEquals(ResaleMainActivity.class, driver.current().getClass());
        String uid = user(DEALER).get("uid").getAsString();
        // The choice is stored under the file "RESALE_FILE" plus the uid, key isResale; the
        // default "0" means only a written "1" passes.
        assertEquals("1", SharedPreferenceUtils.getValue(driver.current(), "RESALE_FILE" + uid, "isResale", "0"));

        driver.tap("radio_button4");
        dismissAll();
        // The resale Me tab offers the switch back, and its list shows resale tools such as 车源管理.
        assertEquals("切换至标准版", ((android.widget.TextView) driver.find("switch_btn_tv")).getText().toString());
        String page = listTexts("lv_my_index");
        assertTrue(page, page.contains("王建国") && page.contains("车源管理"));
    }

    @Test
    public void theResaleMeTabOpensItsServices() {
        openMeTab("13800000006");
        tapIn("lv_my_index", "车源管理");
        assertEquals(CkzqMyCarActivity.class, driver.current().getClass());
    }

    @Test
    public void theResaleMeTabSwitchesBackToTheStandardVersion() {
        openMeTab("13800000006");
        driver.tap("switch_btn_tv");
        assertEquals(V40MainActivity.class, driver.current().getClass());
        // Uses the resale user's preference file; the default "1" means only a written "0" passes.
        assertEquals("0", SharedPreferenceUtils.getValue(driver.current(), "RESALE_FILE10006", "isResale", "1"));
    }

    /** A dealer invited to the resale version who closed the home's invitation opens it from the Me tab. */
    @Test
    public void anInvitedDealerOpensTheResaleVersionFromTheMeTab() {
        login("13800000007");
        // Going back closes the resale invitation the home shows after login.
        driver.back();
        driver.tap("radio_button4");
        tapIn("lv_my_index", "开通零售版");
        driver.tap("dialog_home_new_iv");
        assertEquals(ResaleMainActivity.class, driver.current().getClass());
        // Accepting the invitation from the Me tab sets showRetailVersion to 1 on the user record
        // and opens the resale home.
        assertEquals(1, user("13800000007").get("showRetailVersion").getAsInt());
    }

    @Test
    public void withoutTheResaleVersionNoSwitchShows() {
        openMeTab(DEALER);
        assertEquals(V40MainActivity.class, driver.current().getClass());
        // The switch view exists in the layout but is not shown for a user without the resale
        // version.
        assertFalse(driver.find("switch_btn_tv").isShown());
    }
}
