/*
 * Drives the logistics flows end to end through the UI, then checks what the server's store kept.
 * One test reaches the quote from the home tab's service grid, picks a route, orders two cars, and
 * cancels the order from its detail. The other reaches the quote from a model's page through the
 * car-type choice. Both tests use submitOrder, which fills the order form the same way and expects
 * its success toast, so the stored car price is 60 in both.
 */
package com.melrenia.wellevio.browse;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.LogisticsAlertActivity;
import com.melrenia.wellevio.LogisticsCartypeActivity;
import com.melrenia.wellevio.LogisticsDetailActivity;
import com.melrenia.wellevio.LogisticsPublishActivity;
import com.melrenia.wellevio.LogisticsQueryActivity;
import com.wellevio.android.sdk.chdeallib.logistics.activity.LogisticsForCheckPriceActivity;
import com.wellevio.android.sdk.chdeallib.logistics.activity.LogisticsForCheckPriceResultActivity;

import org.junit.Test;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home's 物流服务 and a car's quote: a route's transport quotes, an order for it, and the order in 我的运单. */
public class LogisticsTest extends BrowseTest {

    @Test
    public void anOrderForTheQuotedRouteIsListedAndMayBeCancelled() {
        loginDealer();
        ((RecyclerView) driver.find("item_car_index_service_recycler")).scrollToPosition(1);
        // Settles after the scroll so the grid's second page is laid out before its text is
        // searched.
        driver.settle();
        Screen.tap(driver, "物流服务");
        assertEquals(LogisticsAlertActivity.class, driver.current().getClass());
        // Closing the alert leaves the price lookup underneath it as the current screen.
        back();
        assertEquals(LogisticsForCheckPriceActivity.class, driver.current().getClass());
        // the lookup's row: 始发地, 目的地, 查询
        driver.tap("layout_left");
        Screen.tap(driver, "北京");
        driver.tap("layout_right");
        Screen.tap(driver, "广州");
        driver.tap("layout_action");
        assertEquals(LogisticsQueryActivity.class, driver.current().getClass());
        // a 轿车 from 北京 to 广州: 4 days, 300 + 4 x 400 yuan
        assertTrue(Screen.shows(driver, "北京 → 广州，预计4天送达，每台参考运费1900元"));
        assertTrue(Screen.shows(driver, "1900元/台"));
        driver.tapText("下单");
        assertEquals(LogisticsPublishActivity.class, driver.current().getClass());
        driver.tapText("运输数量");
        driver.tapText("运输2台车辆");
        // Two cars at 1900 each: 2 x 1900 = 3800.
        assertTrue(Screen.shows(driver, "总运费3800元"));
        submitOrder();

        // back on the service, 我的运单 lists the order
        assertEquals(LogisticsForCheckPriceActivity.class, driver.current().getClass());
        assertTrue(Screen.shows(driver, "3800元"));
        assertTrue(Screen.shows(driver, "待受理"));
        // Tapping the listed total opens that order's detail.
        driver.tapText("3800元");
        assertEquals(LogisticsDetailActivity.class, driver.current().getClass());
        // 市场运价 2 x (500 + 4 x 500); 保险 3‰ of 60万 and 验车取车费 2 x 300
        assertTrue(Screen.shows(driver, "5000元"));
        // 3‰ of 600000 is 1800, and 2 x 300 adds 600, which gives the 2400 shown.
        assertTrue(Screen.shows(driver, "2400元"));
        driver.tapText("取消订单");
        driver.tapText("确定取消");
        assertEquals("取消成功", driver.latestToast());
        // Takes the first stored order as the one just placed. Status 3 is what the cancel leaves,
        // and totalCarPrice keeps the 60 typed in the form, as a string.
        JsonObject order = StandInServer.store().rows("logisticsOrders").get(0);
        assertEquals(3, Json.integer(order, "status", 0));
        assertEquals("60", Json.str(order, "totalCarPrice"));
    }

    @Test
    public void aCarsQuoteAsksTheCarTypeAndItsOrderIsStored() {
        loginDealer();
        Screen.tap(driver, "奔驰");
        Screen.tap(driver, "奔驰GLE");
        Screen.tap(driver, "2023款 奔驰GLE 450 4MATIC 豪华型");
        driver.tap("ll");
        assertEquals(LogisticsCartypeActivity.class, driver.current().getClass());
        Screen.tap(driver, "大型车");
        assertEquals(LogisticsForCheckPriceResultActivity.class, driver.current().getClass());
        // a 大型车 from 上海 to 北京: 150% of 1900 yuan
        assertTrue(Screen.shows(driver, "2850元/台"));
        driver.tapText("下单");
        driver.tapText("运输数量");
        driver.tapText("运输1台车辆");
        submitOrder();
        JsonObject order = StandInServer.store().rows("logisticsOrders").get(0);
        assertEquals("3", Json.str(order, "carType"));
        assertEquals(0, Json.integer(order, "status", -1));
        // 市场运价 150% of (500 + 4 x 500)
        assertEquals(3750, Json.integer(order, "market", 0));
    }

    /** The order form's price of the cars (60万), its date, address and receiver, then 提交订单. */
    private void submitOrder() {
        driver.tapText("车辆总价");
        // The car price is typed as 60 in 万 units, which the detail's insurance figure reads as
        // 600000.
        driver.type("itemContent", "60");
        driver.tap("rightButton");
        driver.tapText("起运日期");
        // Taps the date dialog's positive button by its own label, so the default date is accepted
        // whatever text the button carries.
        driver.tapText(((DatePickerDialog) AppDriver.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        driver.typeHint("请输入取车地址", "北京市朝阳区东四环中路88号");
        driver.typeHint("请输入收车人姓名", "王建国");
        driver.typeHint("请输入收车人电话", "13800000001");
        driver.tap("itemSumbit");
        // The success toast is the only check here that the form was accepted.
        assertEquals("发布成功", driver.latestToast());
    }
}
