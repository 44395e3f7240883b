package com.melrenia.wellevio.browse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.melrenia.wellevio.CommonPayActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarIndex2Activity;
import com.melrenia.wellevio.V40CarListActivity;

import org.junit.Test;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Browse by brand and series: V40CarIndex2Activity → V40CarListActivity, from the home tab. */
public class CarListTest extends BrowseTest {

    private static final String C_CLASS = "2023款 奔驰C级 C 260 L 运动版";

    /** Home tab → brand 奔驰 → series 奔驰C级. */
    private void openCClassList() {
        loginDealer();
        Screen.tap(driver, "奔驰");
        assertEquals(V40CarIndex2Activity.class, driver.current().getClass());
        Screen.tap(driver, "奔驰C级");
        assertEquals(V40CarListActivity.class, driver.current().getClass());
    }

    @Test
    public void brandThenSeriesShowsTheFirstPageOfItsCars() {
        loginDealer();
        Screen.tap(driver, "奔驰");
        // the series of the brand with the number of cars on sale in each
        assertTrue(Screen.shows(driver, "14条"));
        assertTrue(Screen.shows(driver, "奔驰GLE"));
        Screen.tap(driver, "奔驰C级");
        assertEquals(10, Screen.count(driver, C_CLASS));
        assertTrue(Screen.shows(driver, "加载更多"));
    }

    @Test
    public void footerLoadsTheNextPageUntilTheLast() {
        openCClassList();
        Screen.tap(driver, "加载更多");
        assertEquals(14, Screen.count(driver, C_CLASS));
        assertFalse(Screen.shows(driver, "加载更多"));
    }

    @Test
    public void colourThenAreaFilterNarrowTheList() {
        openCClassList();
        driver.tap("chooseButton2");
        // the colour panel counts the cars of each colour
        Screen.tap(driver, "冰川白4");
        driver.tap("numBtn");
        assertEquals(4, Screen.count(driver, C_CLASS));
        assertEquals(0, Screen.count(driver, "曜岩黑/黑色 | 北京"));

        driver.tap("chooseButton3");
        Screen.tap(driver, "北京");
        Screen.tap(driver, "北京全部");
        assertEquals(1, Screen.count(driver, C_CLASS));
        assertTrue(Screen.shows(driver, "冰川白/米色 | 北京"));
    }

    /** The first page fails (a server error); the colour tab still opens its panel, and its confirm loads the list. */
    @Test
    public void theColourTabWorksAfterTheFirstPageFailed() {
        openCClassListWhoseFirstPageFails();

        driver.tap("chooseButton2");
        assertEquals(V40CarListActivity.class, driver.current().getClass());
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.layout_2).getVisibility());
        driver.tap("numBtn");
        assertEquals(10, Screen.count(driver, C_CLASS));
    }

    /** The first page fails (a server error); the configuration panel's confirm then loads the list. */
    @Test
    public void theConfigurationPanelWorksAfterTheFirstPageFailed() {
        openCClassListWhoseFirstPageFails();

        driver.tap("chooseButton5");
        driver.tap("numBtn5");
        assertEquals(V40CarListActivity.class, driver.current().getClass());
        assertEquals(10, Screen.count(driver, C_CLASS));
    }

    /** The C-Class list whose first page fails (a server error), its error dialog closed. */
    private void openCClassListWhoseFirstPageFails() {
        loginDealer();
        Screen.tap(driver, "奔驰");
        JsonArray groups = StandInServer.store().configList("carConfigure");
        groups.add("不是配置组");
        Screen.tap(driver, "奔驰C级");
        assertEquals(V40CarListActivity.class, driver.current().getClass());
        assertEquals(0, Screen.count(driver, C_CLASS));
        driver.tapText("确定");
        groups.remove(groups.size() - 1);
    }

    @Test
    public void followingTheSeriesListsItOnTheBrandScreen() {
        openCClassList();
        Button follow = (Button) driver.find("favPsButton");
        assertEquals("收藏车系", follow.getText().toString());
        driver.tap("favPsButton");
        assertEquals("收藏成功", driver.latestToast());
        assertEquals("取消收藏", follow.getText().toString());
        back();
        assertEquals(V40CarIndex2Activity.class, driver.current().getClass());
        assertTrue(Screen.shows(driver, "我的收藏"));
    }

    /** A non-member gets the member card with the first page and the member dialog with the second; a member neither. */
    @Test
    public void aNonMemberIsOfferedMembershipAndAMemberIsNot() {
        openCClassList();
        assertEquals(1, Screen.count(driver, "蓝V会员"));
        Screen.tap(driver, "加载更多");
        View dialog = driver.find("ivClose");
        while (dialog.findViewById(R.id.llbtnRight2) == null) {
            dialog = (View) dialog.getParent();
        }
        dialog.findViewById(R.id.llbtnRight2).performClick();
        driver.settle();
        assertEquals(CommonPayActivity.class, driver.current().getClass());
        assertTrue(driver.describe(), driver.describe().contains("198.00"));

        StandInServer.makeMember("10001", "", "2099-12-31");
        back();
        back();
        Screen.tap(driver, "奔驰C级");
        Screen.tap(driver, "加载更多");
        assertEquals(14, Screen.count(driver, C_CLASS));
        assertEquals(0, Screen.count(driver, "蓝V会员"));
    }

    @Test
    public void blockingADealerFromTheListHidesTheirCars() {
        openCClassList();
        Screen.tap(driver, "加载更多");
        assertEquals(3, Screen.count(driver, "上海锦程汽车销售有限公司"));
        Screen.longPress(driver, "上海锦程汽车销售有限公司");
        Screen.tap(driver, "加入黑名单");
        driver.tapText("确定");
        assertEquals(0, Screen.count(driver, "上海锦程汽车销售有限公司"));
        assertEquals(10, Screen.count(driver, C_CLASS));
    }

    @Test
    public void draggingTheConfigurationListHighlightsTheGroupOnTop() {
        // more groups than the panel shows at once, so its list can be dragged
        StandInServer.store().configList("carConfigure").add(Json.parse("{\"t\":\"外观配置\",\"l\":[\"LED大灯\",\"电动尾门\"]}"));
        StandInServer.store().configList("carConfigure").add(Json.parse("{\"t\":\"科技配置\",\"l\":[\"自适应巡航\",\"无线充电\"]}"));
        openCClassList();
        driver.tap("chooseButton5");
        V40CarListActivity screen = (V40CarListActivity) driver.current();
        assertEquals("舒适配置", screen.peiZhiSelectTab);

        // a finger drags the list up until the first group's title has left the top
        RecyclerView list = (RecyclerView) driver.find("peiZhiRecyclerView");
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        long t = SystemClock.uptimeMillis();
        int y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        while (rows.findFirstVisibleItemPosition() < 1 && y > 10) {
            y -= 5;
            t += 16;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        // the finger rests before it lifts, so the list does not fling on
        t += 500;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y, 0));
        driver.settle();
        // the row on top is the first group's options, so its tab stays the highlighted one
        assertEquals(1, rows.findFirstVisibleItemPosition());
        assertEquals("舒适配置", screen.peiZhiSelectTab);
    }
}
