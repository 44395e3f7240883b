/*
 * Checks the Me tab's lists of kept and followed items and quotes for the seeded dealer. Each test
 * opens the Me tab, taps a row by its text, closes any popup, and reads the screen or list texts
 * that StandInServer's seeded data should produce.
 */
package com.melrenia.wellevio.me;

import com.melrenia.wellevio.MyGuanZhuActivity;
import com.melrenia.wellevio.V40MyBiddingActivity;
import com.melrenia.wellevio.V40MyFavoritesActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** ME job 4: favourites, followed dealers and cars, finding dealers, and the user's quotes. */
public class KeptAndFollowedTest extends MeTestBase {

    @Test
    public void favouritesListTheKeptCars() {
        openMeTab(DEALER);
        tapIn("lv_my_index", "我的收藏");
        // Closes popups that open over the list, so the class check and text reads see the list
        // screen.
        dismissAll();
        assertEquals(V40MyFavoritesActivity.class, driver.current().getClass());
        String list = listTexts("list1");
        assertTrue(list, list.contains("上海锦程汽车销售有限公司"));
        // The favourites hold at least two seeded cars, so the removal test can show one goes and
        // the other stays.
        assertTrue(list, list.contains("陈志强"));
    }

    @Test
    public void aLongPressedFavouriteIsRemoved() {
        openMeTab(DEALER);
        tapIn("lv_my_index", "我的收藏");
        dismissAll();
        // A long press on the first row opens the menu with 取消收藏.
        driver.holdItem("list1", 0);
        driver.tapText("取消收藏");
        assertEquals("已取消收藏", driver.latestToast());
        String list = listTexts("list1");
        assertFalse(list, list.contains("上海锦程汽车销售有限公司"));
        // Only the first favourite is removed; the second one is still listed.
        assertTrue(list, list.contains("陈志强"));
    }

    @Test
    public void followsListTheFollowedDealerAndTheirCars() {
        openMeTab(DEALER);
        tapIn("lv_my_index", "我的关注");
        dismissAll();
        assertEquals(MyGuanZhuActivity.class, driver.current().getClass());
        String screen = screenText();
        assertTrue(screen, screen.contains("周海"));
        assertTrue(screen, screen.contains("30.30万"));
    }

    @Test
    public void anOpenQuoteCanBeCancelled() {
        openMeTab(DEALER);
        tapIn("lv_my_index", "我的报价");
        dismissAll();
        assertEquals(V40MyBiddingActivity.class, driver.current().getClass());
        // Taps the cancel button inside the open quote's row, which asks for confirmation.
        tapIn("list1", "取消报价");
        driver.tapText("确定");
        String list = listTexts("list1");
        assertTrue(list, list.contains("已取消"));
        // After confirming, the quote shows as cancelled and no row offers cancelling any more.
        assertFalse(list, list.contains("取消报价"));
    }
}
