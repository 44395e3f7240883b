/*
 * Covers the special car lists opened from the home tab's action grid and from model pages. These
 * are cheap cars with a featured car and a brand filter, new-energy series with a keyword search
 * and history, discount cars filtered by stock, area and brand, merchant cars by series tab, news
 * by category with a stored comment, and the series footprint. Each test logs in as a dealer
 * first, and lists reached from the grid's second page call swipeActions before tapping. Results
 * are checked by counting or finding car titles among the scrolled screen texts, and stored data
 * is read through the server's store.
 */
package com.melrenia.wellevio.browse;

import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.CarListForFootprintActivity;
import com.melrenia.wellevio.V40CarListActivity;
import com.melrenia.wellevio.V40DiscoveryNewsActivity;
import com.melrenia.wellevio.V40DiscoveryNewsInfoActivity;
import com.melrenia.wellevio.business.cararea.BusinessChangeCarActivity;
import com.melrenia.wellevio.business.cheapcar.V40CarCheapActivity;
import com.melrenia.wellevio.business.carsearch.CarSearchActivity;
import com.melrenia.wellevio.business.newenergy.NewEnergyActivity;
import com.melrenia.wellevio.business.newenergy.NewEnergyBranchListActivity;
import com.melrenia.wellevio.business.newenergy.NewEnergyCarSearchListActivity;
import com.melrenia.wellevio.business.usedcar.activity.UsedCarsActivity;

import org.junit.Test;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The special lists the home tab opens: cheap, new-energy, discount and merchant cars, the news feed, the series footprint. */
public class SpecialListsTest extends BrowseTest {

    /** Shows the second page of the home tab's action grid, as a swipe would. */
    private void swipeActions() {
        ((RecyclerView) driver.find("item_car_index_service_recycler")).scrollToPosition(1);
    }

    @Test
    public void cheapCarsWithTheirFeaturedCarAndBrandFilter() {
        loginDealer();
        Screen.tap(driver, "优选车源");
        assertEquals(V40CarCheapActivity.class, driver.current().getClass());
        // the newest cheap car is featured above the list, the others are listed once each
        assertEquals(1, Screen.count(driver, "2023款 宝马3系 325Li M运动套装"));
        assertEquals(1, Screen.count(driver, "2023款 奔驰C级 C 260 L 运动版"));
        assertEquals(1, Screen.count(driver, "2023款 宝马X5 xDrive40Li 尊享型M运动套装"));
        // the header's brand filter is laid out where a finger reaches it
        driver.tap("ll_more_branch");
        // The brand filter's rows carry an initial letter before the brand, so the exact text
        // includes it.
        Screen.tap(driver, "B 奔驰");
        // Filtering keeps the same screen and only narrows the list.
        assertEquals(V40CarCheapActivity.class, driver.current().getClass());
        assertEquals(1, Screen.count(driver, "2023款 奔驰C级 C 260 L 运动版"));
        assertFalse(Screen.shows(driver, "2023款 宝马X5 xDrive40Li 尊享型M运动套装"));
    }

    @Test
    public void featuredCheapCarWithAMonthLeftShowsItsCountdown() {
        // Gives car 6017 30 x 86400 = 2592000 seconds, which is 30 days, before login, so the list
        // loads it with that value.
        StandInServer.store().first("cars", "id", "6017").addProperty("cheapSeconds", 30 * 86400);
        loginDealer();
        Screen.tap(driver, "优选车源");
        // Both 29 and 30 days are accepted so the check does not depend on how the remaining time
        // is rounded; describe() is the failure message.
        assertTrue(driver.describe(), Screen.shows(driver, "还剩29天") || Screen.shows(driver, "还剩30天"));
    }

    @Test
    public void newEnergySeriesAndTheirCars() {
        loginDealer();
        Screen.tap(driver, "新能源车");
        assertEquals(NewEnergyBranchListActivity.class, driver.current().getClass());
        assertTrue(Screen.shows(driver, "特斯拉"));
        // 3条 matches the three Model 3 cars listed after the tap.
        assertTrue(Screen.shows(driver, "3条"));
        Screen.tap(driver, "Model 3");
        assertEquals(NewEnergyActivity.class, driver.current().getClass());
        assertEquals(3, Screen.count(driver, "2023款 特斯拉Model 3 后轮驱动版"));
        assertFalse(Screen.shows(driver, "2023款 奔驰C级 C 260 L 运动版"));
    }

    @Test
    public void newEnergySearchFindsACarByKeyword() {
        loginDealer();
        Screen.tap(driver, "新能源车");
        Screen.tap(driver, "Model 3");
        driver.tap("ll_new_energy_search_title");
        assertEquals(CarSearchActivity.class, driver.current().getClass());
        driver.type("et_car_search", "特斯");
        // Opens the first suggestion for the typed prefix rather than searching the prefix itself.
        driver.tapItem("rcy_search_suggest", 0);
        assertEquals(NewEnergyCarSearchListActivity.class, driver.current().getClass());
        assertTrue(Screen.shows(driver, "2023款 特斯拉Model 3 后轮驱动版"));
        assertFalse(Screen.shows(driver, "2023款 奔驰C级 C 260 L 运动版"));
    }

    @Test
    public void newEnergySearchByTheSearchKeyIsKeptInTheHistory() {
        loginDealer();
        driver.tapText("新能源车");
        driver.tapText("Model 3");
        driver.tap("ll_new_energy_search_title");
        driver.type("et_car_search", "特斯");
        // Enter searches the typed prefix directly, and the next lines show it is then kept as
        // history.
        driver.enter("et_car_search");
        assertEquals(NewEnergyCarSearchListActivity.class, driver.current().getClass());
        assertTrue(driver.describe().contains("2023款 特斯拉Model 3 后轮驱动版"));
        // searching again offers the word as history, and a tap on it searches it again
        driver.tap("ll_new_energy_search_title");
        assertEquals(CarSearchActivity.class, driver.current().getClass());
        // The history row is checked through describe(), which lists views with their id, class
        // and text.
        assertTrue(driver.describe().contains("tv_history (AppCompatTextView): 特斯"));
        // Tapping the first history entry runs that search again.
        driver.tapItem("rcy_search_content", 0);
        assertEquals(NewEnergyCarSearchListActivity.class, driver.current().getClass());
        assertTrue(driver.describe().contains("2023款 特斯拉Model 3 后轮驱动版"));
    }

    @Test
    public void discountCarsByStockTab() {
        loginDealer();
        // 降价车源 sits on the grid's second page, so that page must be shown before Screen.tap can
        // find it.
        swipeActions();
        Screen.tap(driver, "降价车源");
        assertEquals(UsedCarsActivity.class, driver.current().getClass());
        // the filter buttons show their words before any search sets them
        assertTrue(Screen.shows(driver, "全部车型") && Screen.shows(driver, "全部颜色") && Screen.shows(driver, "全部地区"));
        assertTrue(Screen.shows(driver, "现价26.80万 降1.40万"));
        // The stock tabs split the list: 期货 keeps the Model 3 and drops the A4L, and 现车 does the
        // reverse.
        Screen.tap(driver, "期货");
        assertTrue(Screen.shows(driver, "2023款 特斯拉Model 3 后轮驱动版"));
        assertFalse(Screen.shows(driver, "2023款 奥迪A4L 40 TFSI 时尚动感型"));
        Screen.tap(driver, "现车");
        assertTrue(Screen.shows(driver, "2023款 奥迪A4L 40 TFSI 时尚动感型"));
        assertFalse(Screen.shows(driver, "2023款 特斯拉Model 3 后轮驱动版"));
    }

    @Test
    public void discountCarsByAreaAndByBrand() {
        loginDealer();
        swipeActions();
        Screen.tap(driver, "降价车源");
        // the province, then its city
        driver.tap("db_car_area");
        driver.tapText("北京");
        // The first city of the chosen province narrows the list to the A4L.
        driver.tapItem("rcy_filter_inner", 0);
        assertTrue(Screen.shows(driver, "2023款 奥迪A4L 40 TFSI 时尚动感型"));
        assertFalse(Screen.shows(driver, "2023款 特斯拉Model 3 后轮驱动版"));
        driver.tap("db_car_area");
        // Resets the area filter so that the brand filter alone decides the next list.
        driver.tapText("全部地区");
        // the brand, then its series
        driver.tap("db_car_model");
        driver.tapText("特斯拉");
        driver.tapText("Model 3");
        // Choosing the series closes the filter and returns to the same list screen.
        assertEquals(UsedCarsActivity.class, driver.current().getClass());
        assertTrue(Screen.shows(driver, "2023款 特斯拉Model 3 后轮驱动版"));
        assertFalse(Screen.shows(driver, "2023款 奥迪A4L 40 TFSI 时尚动感型"));
    }

    @Test
    public void merchantCarsBySeriesTab() {
        loginDealer();
        swipeActions();
        Screen.tap(driver, "商家置换");
        assertEquals(BusinessChangeCarActivity.class, driver.current().getClass());
        assertTrue(Screen.shows(driver, "2023款 奥迪Q5L 45 TFSI 豪华动感型"));
        // A series tab narrows the merchant list to that series' cars.
        Screen.tap(driver, "雅阁");
        assertTrue(Screen.shows(driver, "2023款 雅阁 260TURBO 精英版"));
        assertFalse(Screen.shows(driver, "2023款 奥迪Q5L 45 TFSI 豪华动感型"));
    }

    @Test
    public void newsByCategoryAndACommentOnOne() {
        loginDealer();
        swipeActions();
        Screen.tap(driver, "行业快报");
        assertEquals(V40DiscoveryNewsActivity.class, driver.current().getClass());
        assertTrue(Screen.shows(driver, "新能源车出口量同比大增"));
        Screen.tap(driver, "政策");
        // The 政策 category hides the export story shown before the tab was chosen.
        assertFalse(Screen.shows(driver, "新能源车出口量同比大增"));
        Screen.tap(driver, "平行进口车新排放标准实施细则发布");
        assertEquals(V40DiscoveryNewsInfoActivity.class, driver.current().getClass());
        driver.type("text_editor", "期待细则落地");
        driver.tap("send_button");
        // The sent comment is stored under news id 2, the article opened above.
        assertEquals("期待细则落地", Json.str(StandInServer.store().first("newsComments", "newsId", "2"), "content"));
    }

    @Test
    public void theFootprintListsTheSeriesSeenAndOpensOne() {
        loginDealer();
        Screen.tap(driver, "奔驰");
        Screen.tap(driver, "奔驰C级");
        // Going back after C级 means two series have been seen before GLE opens the footprint.
        back();
        Screen.tap(driver, "奔驰GLE");
        Screen.tap(driver, "足迹");
        assertEquals(CarListForFootprintActivity.class, driver.current().getClass());
        assertTrue(Screen.shows(driver, "车系浏览足迹 (1/2)"));
        Screen.tap(driver, "奔驰C级");
        assertEquals(V40CarListActivity.class, driver.current().getClass());
        // The series opened from the footprint lists ten cars of this name on its first screen.
        assertEquals(10, Screen.count(driver, "2023款 奔驰C级 C 260 L 运动版"));
    }
}
