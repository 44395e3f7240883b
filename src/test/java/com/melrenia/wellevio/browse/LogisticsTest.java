package com.melrenia.wellevio.browse;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.LogisticsActivity;
import com.melrenia.wellevio.LogisticsAlertActivity;
import com.melrenia.wellevio.LogisticsDetailActivity;
import com.melrenia.wellevio.LogisticsPublishActivity;
import com.melrenia.wellevio.LogisticsQueryActivity;
import com.wellevio.android.sdk.chdeallib.logistics.activity.LogisticsForCheckPriceActivity;

import org.junit.Test;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home's 物流服务: a route's transport quotes, an order for it, and the order in 我的运单. */
public class LogisticsTest extends BrowseTest {

    /** The shown screen's list (list1, or the list inside a pull-to-refresh list1). */
    private AdapterView<?> list() {
        View list = driver.find("list1");
        return list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (AdapterView<?>) list;
    }

    /**
     * The position of the row of the screen's list that shows the text, as the list's adapter
     * draws it (these screens' lists show only their first rows).
     */
    private int position(String text) {
        AdapterView<?> list = list();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppDriver.texts(list.getAdapter().getView(i, null, (ViewGroup) list)).contains(text)) {
                return i;
            }
        }
        throw new IllegalArgumentException("no row " + text + " on " + driver.describe());
    }

    private View row(String text) {
        AdapterView<?> list = list();
        return list.getAdapter().getView(position(text), null, (ViewGroup) list);
    }

    /** Taps the row that shows the text, as a finger on the row does. */
    private void tapRow(String text) {
        AdapterView<?> list = list();
        int at = position(text);
        // a pull-to-refresh list counts its header row first
        int shift = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        list.performItemClick(list.getAdapter().getView(at, null, (ViewGroup) list), at + shift, at);
        driver.settle();
    }

    /** Types into the edit text of the form row whose hint is the given one. */
    private void typeInto(String hint, String text) {
        AdapterView<?> list = list();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            EditText edit = withHint(list.getAdapter().getView(i, null, (ViewGroup) list), hint);
            if (edit != null) {
                edit.setText(text);
                return;
            }
        }
        throw new IllegalArgumentException("no field " + hint);
    }

    private static EditText withHint(View v, String hint) {
        if (v instanceof EditText && hint.contentEquals(((EditText) v).getHint())) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = withHint(((ViewGroup) v).getChildAt(i), hint);
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    @Test
    public void anOrderForTheQuotedRouteIsListedAndMayBeCancelled() {
        loginDealer();
        ((RecyclerView) driver.find("item_car_index_service_recycler")).scrollToPosition(1);
        driver.settle();
        Screen.tap(driver, "物流服务");
        assertEquals(LogisticsAlertActivity.class, driver.current().getClass());
        back();
        assertEquals(LogisticsForCheckPriceActivity.class, driver.current().getClass());
        // the lookup's row (始发地, 目的地, 查询) as its taps call it
        LogisticsActivity lookup = (LogisticsActivity) driver.current();
        lookup.toStart();
        driver.settle();
        Screen.tap(driver, "北京");
        lookup.toEnd();
        driver.settle();
        Screen.tap(driver, "广州");
        lookup.toQuery();
        driver.settle();
        assertEquals(LogisticsQueryActivity.class, driver.current().getClass());
        // a 轿车 from 北京 to 广州: 4 days, 300 + 4 x 400 yuan
        row("北京 → 广州，预计4天送达，每台参考运费1900元");
        row("1900元/台").findViewById(com.melrenia.wellevio.R.id.itemSumbit).performClick();
        driver.settle();
        assertEquals(LogisticsPublishActivity.class, driver.current().getClass());
        tapRow("运输数量");
        tapRow("运输2台车辆");
        assertTrue(Screen.shows(driver, "总运费3800元"));
        tapRow("车辆总价");
        driver.type("itemContent", "60");
        driver.tap("rightButton");
        tapRow("起运日期");
        ((DatePickerDialog) AppDriver.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        typeInto("请输入取车地址", "北京市朝阳区东四环中路88号");
        typeInto("请输入收车人姓名", "王建国");
        typeInto("请输入收车人电话", "13800000001");
        driver.tap("itemSumbit");
        assertEquals("发布成功", driver.latestToast());

        // back on the service, 我的运单 lists the order
        assertEquals(LogisticsForCheckPriceActivity.class, driver.current().getClass());
        assertTrue(AppDriver.texts(row("3800元")).contains("待受理"));
        tapRow("3800元");
        assertEquals(LogisticsDetailActivity.class, driver.current().getClass());
        // 市场运价 2 x (500 + 4 x 500); 保险 3‰ of 60万 and 验车取车费 2 x 300
        assertTrue(Screen.shows(driver, "5000元"));
        assertTrue(Screen.shows(driver, "2400元"));
        row("取消订单").findViewById(com.melrenia.wellevio.R.id.layout_del).performClick();
        ((android.app.AlertDialog) AppDriver.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertEquals("取消成功", driver.latestToast());
        JsonObject order = StandInServer.store().rows("logisticsOrders").get(0);
        assertEquals(3, Json.integer(order, "status", 0));
        assertEquals("60", Json.str(order, "totalCarPrice"));
    }
}
