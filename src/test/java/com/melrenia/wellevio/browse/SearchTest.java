/*
 * Checks keyword search from the home tab's box: suggestions while typing, Enter to search, the
 * empty state, paged results where every word must match, and earlier keywords offered again as
 * history. Each test logs in and opens the search page through openSearch. The search helper
 * asserts that the results screen opened, so later lines can count rows on it.
 */
package com.melrenia.wellevio.browse;

import android.view.KeyEvent;
import android.widget.EditText;

import com.melrenia.wellevio.V40CarSearchActivity;
import com.melrenia.wellevio.V40CarSearchListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Keyword search: V40CarSearchActivity → V40CarSearchListActivity, from the home tab's search box. */
public class SearchTest extends BrowseTest {

    private static final String X5 = "2023款 宝马X5 xDrive40Li 尊享型M运动套装";

    private void openSearch() {
        loginDealer();
        driver.tap("ll_main_car_index_search");
        assertEquals(V40CarSearchActivity.class, driver.current().getClass());
    }

    /** Types the keyword and presses the keyboard's search (Enter) key. */
    private void search(String key) {
        driver.type("searchKey", key);
        ((EditText) driver.find("searchKey")).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        driver.settle();
        assertEquals(V40CarSearchListActivity.class, driver.current().getClass());
    }

    @Test
    public void typingSuggestsNamesAndASuggestionListsItsCars() {
        openSearch();
        driver.type("searchKey", "宝马");
        assertTrue(Screen.shows(driver, "宝马3系"));
        Screen.tap(driver, "宝马X5");
        assertEquals(V40CarSearchListActivity.class, driver.current().getClass());
        // The chosen suggestion lists two cars of this exact name, and the other series'
        // suggestions are gone.
        assertEquals(2, Screen.count(driver, X5));
        assertFalse(Screen.shows(driver, "宝马3系"));
    }

    @Test
    public void aSearchWithoutMatchesShowsTheEmptyState() {
        openSearch();
        search("劳斯莱斯");
        assertTrue(Screen.shows(driver, "未搜索到相关车源"));
    }

    @Test
    public void everyWordMustMatchAndResultsArePaged() {
        openSearch();
        search("奔驰 C级");
        assertEquals(10, Screen.count(driver, "2023款 奔驰C级 C 260 L 运动版"));
        assertFalse(Screen.shows(driver, "奔驰GLE"));
        Screen.tap(driver, "加载更多");
        // The first page shows 10 of the matches, and 加载更多 adds 4 more for 14.
        assertEquals(14, Screen.count(driver, "2023款 奔驰C级 C 260 L 运动版"));
    }

    @Test
    public void searchedKeywordsAreOfferedAgain() {
        openSearch();
        search("特斯拉");
        assertEquals(3, Screen.count(driver, "2023款 特斯拉Model 3 后轮驱动版"));
        driver.tap("mEditSearch");
        // Clearing the keyword brings back the search page's history, where the earlier word is
        // offered.
        driver.type("searchKey", "");
        assertTrue(Screen.shows(driver, "历史搜索"));
        Screen.tap(driver, "特斯拉");
        assertEquals(V40CarSearchListActivity.class, driver.current().getClass());
    }
}
