/*
 * Tests the home tab for two kinds of user: the dealer, who lands on V40MainActivity, and the user
 * with phone 13800000006, who lands on ResaleMainActivity. The dealer tests cover a service cell's
 * "新" badge and its recorded click, the notice of an expired brand membership, and the letter bar
 * after a pull-to-refresh reload. The resale tests cover the banner, the shop and overview links,
 * and the car tab. Several tests change the store first (a membership, the ads, a new brand),
 * before the login or before the reload, so the screen loads those rows.
 */
package com.melrenia.wellevio.browse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40CarIndex2Activity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.ckzq.CkzqMyCarActivity;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.List;

import org.junit.Test;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home tab: the dealer's (V570CarIndexFragment) and the resale user's (NewHomeResaleFragment). */
public class HomeTest extends BrowseTest {

    @Test
    public void aNewCellLosesItsBadgeOnceOpened() {
        loginDealer();
        assertEquals(V40MainActivity.class, driver.current().getClass());
        // the server's cells, ad and common brands
        assertTrue(Screen.shows(driver, "担保交易"));
        assertTrue(Screen.shows(driver, "本周降价车源抢先看"));
        assertTrue(Screen.shows(driver, "常用品牌"));
        ((RecyclerView) driver.find("item_car_index_service_recycler")).scrollToPosition(1);
        // Counted now so that the later count can be expected to be exactly one lower; for
        // example, 5 before and 4 after.
        int badges = Screen.count(driver, "新");
        Screen.tap(driver, "物流服务");
        // Opening the cell records its key "wlfw" in the user's menuClicks on the server.
        assertTrue(Json.contains(Json.arr(StandInServer.store().first("users", "phone", DEALER), "menuClicks"), "wlfw"));
        // The cell may open more than one screen, so back is pressed until home is current, at
        // most three times; if the cell opened two screens, the loop stops after two presses.
        for (int i = 0; i < 3 && !(driver.current() instanceof V40MainActivity); i++) {
            back();
        }
        ((RecyclerView) driver.find("item_car_index_service_recycler")).scrollToPosition(1);
        assertEquals(badges - 1, Screen.count(driver, "新"));
    }

    /** A brand membership that is over is told on the home tab until the user closes its notice. */
    @Test
    public void anExpiredBrandMembershipIsToldUntilItsNoticeIsClosed() {
        // The membership of uid 10001 ended on 2024-01-31, so the notice names that date and the
        // brand.
        StandInServer.makeMember("10001", "3", "2024-01-31");
        loginDealer();
        assertTrue(Screen.shows(driver, "您的奔驰品牌会员已于2024-01-31到期，续费后可继续获取该品牌的老客、新车预警及上新数据。"));
        driver.tap("iv_close");
        // Closing the notice writes noticeClosed; the default false makes a missing field fail the
        // assertion.
        assertTrue(Json.bool(StandInServer.store().first("memberships", "uid", "10001"), "noticeClosed", false));
        // Only part of the notice's text is matched, so any brand membership notice that remains
        // would fail the assertion.
        assertFalse(Screen.shows(driver, "品牌会员已于"));
    }

    @Test
    public void aResaleUserStartsOnTheResaleHome() {
        // Logging in with a phone other than the dealer's picks the resale home.
        login("13800000006");
        assertEquals(ResaleMainActivity.class, driver.current().getClass());
        assertTrue(Screen.shows(driver, "寻车市场"));
        assertTrue(Screen.shows(driver, "交易总览"));
        // the service grid holds the user's common retail services: 车源市场 turns to the car tab
        Screen.tap(driver, "车源市场");
        assertTrue(Screen.shows(driver, "常用品牌"));
    }

    @Test
    public void theResaleHomeBannerOpensItsCarAndCountsTheClick() {
        // one banner: it stays on its page (more would turn by themselves)
        StandInServer.store().delete("ads", "aid", "1");
        login("13800000006");
        driver.tap("image_iv");
        assertEquals(V40CarDetailActivity.class, driver.current().getClass());
        // The banner's car 5001 is passed on as the carID extra.
        assertEquals("5001", driver.current().getIntent().getStringExtra("carID"));
        // The click is counted on ad 2, the one banner left; clicks defaults to 0, so a missing
        // count fails the assertion.
        assertEquals(1, Json.integer(StandInServer.store().first("ads", "aid", "2"), "clicks", 0));
    }

    @Test
    public void theResaleHomesShopAndOverviewOpenTheUsersOwnPages() {
        login("13800000006");
        driver.tap("ll_home");
        assertEquals(V40UserDetailActivity.class, driver.current().getClass());
        // The shop opens the logged-in resale user's own page, uid 10006.
        assertEquals("10006", driver.current().getIntent().getStringExtra("uid"));
        back();
        Screen.tap(driver, "在售车源");
        assertEquals(CkzqMyCarActivity.class, driver.current().getClass());
    }

    @Test
    public void theResaleCarTabListsTheBrandsAndOpensThem() {
        login("13800000006");
        driver.tap("radio_button1");
        assertTrue(Screen.shows(driver, "优选车源"));
        Screen.tap(driver, "大众");
        assertEquals(V40CarIndex2Activity.class, driver.current().getClass());
    }

    /** A reload that brings a brand of a new letter shows that letter on the bar, and it can be touched. */
    @Test
    public void theLetterBarFollowsTheBrandsOfAReload() {
        loginDealer();
        View bar = driver.find("slidebar_main_car_index");
        // The assertion message is the bar's letters, and before the reload none of them is "X".
        assertFalse(AppDriver.texts(bar).toString(), AppDriver.texts(bar).contains("X"));
        // A brand with the new letter "X" is inserted under the key "pbid" before the reload.
        StandInServer.store().insert("brands", Json.of("pbid", "8", "name", "新品牌", "letter", "X"), "pbid");
        // the user pulls the home list down
        ((BaseRefreshLayout) driver.find("refreshlayout_main_car_index")).setRefreshing(true);
        // The settle lets the reload's request and the rebuilt list finish before the bar is read.
        driver.settle();
        List<String> letters = AppDriver.texts(bar);
        // The new letter is appended as the bar's last entry.
        assertEquals("X", letters.get(letters.size() - 1));
        // A touch one pixel above the bar's bottom edge reaches the last letter; the home screen
        // must stay current.
        driver.point("slidebar_main_car_index", 1, bar.getHeight() - 1);
        assertEquals(V40MainActivity.class, driver.current().getClass());
    }
}
