/*
 * Tests the export zone, reached from the home tab's "进入出口专区" card: its list of export cars with a
 * colour filter, the series search, the service tab's channels and the dealer's own export cars
 * with their search. openZone logs in as the dealer and taps into the zone, asserting that
 * CkzqMainActivity is the current screen before any test step runs. One test flags a car in the
 * store as an export car before the zone loads, so the list it reads already holds that car.
 */
package com.melrenia.wellevio.browse;

import com.melrenia.wellevio.ckzq.CkzqCarSearchActivity;
import com.melrenia.wellevio.ckzq.CkzqCarSearchListActivity;
import com.melrenia.wellevio.ckzq.CkzqMainActivity;
import com.melrenia.wellevio.ckzq.CkzqMyCarActivity;
import com.melrenia.wellevio.ckzq.CkzqMyCarSearchActivity;
import com.melrenia.wellevio.ckzq.CkzqMyCarSearchResultActivity;

import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The export zone (CkzqMainActivity) from the home tab's export card: its cars, search and service channels. */
public class ExportZoneTest extends BrowseTest {

    /**
     * Each of these three titles shows exactly once in the zone's unfiltered list.
     */
    private static final String GLE = "2023款 奔驰GLE 450 4MATIC 豪华型";
    private static final String X5 = "2023款 宝马X5 xDrive40Li 尊享型M运动套装";
    private static final String ALPHARD = "2023款 埃尔法 双擎 2.5L 尊贵版（中东版）";

    private void openZone() {
        loginDealer();
        Screen.tap(driver, "进入出口专区");
        assertEquals(CkzqMainActivity.class, driver.current().getClass());
    }

    @Test
    public void theZoneListsTheExportCarsAndAColourNarrowsThem() {
        openZone();
        assertEquals(1, Screen.count(driver, GLE));
        assertEquals(1, Screen.count(driver, X5));
        assertEquals(1, Screen.count(driver, ALPHARD));
        driver.tap("chooseButton2");
        // the colour panel counts the export cars of each colour
        Screen.tap(driver, "珍珠白1");
        driver.tap("numBtn");
        assertEquals(1, Screen.count(driver, ALPHARD));
        assertEquals(0, Screen.count(driver, GLE));
        assertEquals(0, Screen.count(driver, X5));
    }

    @Test
    public void aSuggestedSeriesListsOnlyItsExportCars() {
        openZone();
        driver.tap("mEditSearch");
        assertEquals(CkzqCarSearchActivity.class, driver.current().getClass());
        // Typing the brand name brings up series suggestions; tapping one opens a result list that
        // holds only that series' export cars.
        driver.type("searchKey", "宝马");
        Screen.tap(driver, "宝马X5");
        assertEquals(CkzqCarSearchListActivity.class, driver.current().getClass());
        assertTrue(Screen.shows(driver, X5));
        assertFalse(Screen.shows(driver, GLE));
    }

    @Test
    public void theServiceTabListsTheChannels() {
        openZone();
        driver.tap("radio_button2");
        assertTrue(Screen.shows(driver, "出口报关"));
        assertTrue(Screen.shows(driver, "滚装与集装箱"));
    }

    @Test
    public void myExportCarsListOnlyTheDealersExportCars() {
        // The flag is set in the store before the zone opens, so the loaded list holds car 5002;
        // the on-sale tab then shows the count 1 and no C-Class car.
        StandInServer.store().first("cars", "id", "5002").addProperty("export", true);
        openZone();
        driver.tap("radio_button2");
        Screen.tap(driver, "我的出口车源");
        assertTrue(Screen.shows(driver, "奥迪A4L 40 TFSI 时尚动感型"));
        assertFalse(Screen.shows(driver, "奔驰C级"));
        assertTrue(Screen.shows(driver, "出售中(1)"));
    }

    @Test
    public void myExportCarsSearchOpensTheOffSaleTabWhenOnlyItHasTheCar() {
        openZone();
        // the service tab's channel that links to the dealer's own export cars
        driver.tap("radio_button2");
        Screen.tap(driver, "我的出口车源");
        assertEquals(CkzqMyCarActivity.class, driver.current().getClass());
        // layoutSearch2 opens the search over the dealer's own export cars.
        driver.tap("layoutSearch2");
        assertEquals(CkzqMyCarSearchActivity.class, driver.current().getClass());
        driver.type("searchKey", "帕萨特");
        EditText key = (EditText) driver.find("searchKey");
        // A key down and a key up for Enter are sent straight to the field to submit the search;
        // the settle lets the result screen start.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        driver.settle();
        assertEquals(CkzqMyCarSearchResultActivity.class, driver.current().getClass());
        // The result screen is started with "stop" set to "1", the value this test ties to the
        // off-sale tab, since only that tab holds the 帕萨特.
        assertEquals("1", driver.current().getIntent().getStringExtra("stop"));
        assertTrue(Screen.shows(driver, "帕萨特 330TSI 精英版"));
        assertFalse(Screen.shows(driver, "奥迪A4L"));
    }
}
