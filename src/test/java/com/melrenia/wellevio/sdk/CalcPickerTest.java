/*
 * Opens the car picker through the router with a callback that appends each answer to results,
 * walks brand and then series to the model screen, and checks what the callback got when a model
 * is picked or the picker is closed. Both tests start with openPicker, and in both the whole
 * picker has to be gone afterwards, leaving the main screen on top.
 */
package com.melrenia.wellevio.sdk;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.V40MainActivity;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.ui.CalcSelectCarHomeActivity;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.ui.CalcSelectCarPosterModelActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * SDK job 4: the mcgj car picker of route calc/selectCarBrand (brand, series, model) answers its
 * caller through the route's callback.
 */
public class CalcPickerTest extends SdkTest {

    /**
     * Each map the route's callback hands back; JUnit builds a fresh instance per test, so this
     * starts empty and a size of 1 proves the picker answered once.
     */
    private final List<Map<String, Object>> results = new ArrayList<>();

    private void openPicker() {
        Activity main = loginDealer();
        closeDialogs();
        // The callback is results::add, so every answer the picker gives lands in results; settle
        // lets the picker's first screen start before its class is checked.
        Router.parse("wellevio://selectCarBrand/calc").call(main, results::add);
        driver.settle();
        assertEquals(CalcSelectCarHomeActivity.class, driver.current().getClass());
        // Brand, then series: the model screen only comes up after both taps, in this order.
        tapShown("本田");
        tapShown("雅阁");
        assertEquals(CalcSelectCarPosterModelActivity.class, driver.current().getClass());
    }

    @Test
    public void pickedModelGoesBackToTheCaller() {
        openPicker();
        assertTrue(shown().contains("17.98万"));
        tapShown("2023款 260TURBO 精英版");
        assertEquals(1, results.size());
        // The picked car comes back as a JSON string under data, so it is parsed before its fields
        // are read; calcPrice 179800 is the 17.98万 the list showed.
        JSONObject picked = JSON.parseObject((String) results.get(0).get("data"));
        assertEquals("4001", picked.getString("carId"));
        assertEquals("2023款 260TURBO 精英版", picked.getString("carName"));
        assertEquals("179800", picked.getString("calcPrice"));
        assertEquals("1.5T", picked.getString("displacement"));
        // the whole picker is closed
        assertEquals(V40MainActivity.class, driver.current().getClass());
    }

    @Test
    public void closingThePickerAnswersWithNothingAndClosesIt() {
        openPicker();
        tapShown("关闭");
        assertEquals(1, results.size());
        // Closing still calls back, once, but with an empty map.
        assertTrue(results.get(0).isEmpty());
        assertEquals(V40MainActivity.class, driver.current().getClass());
    }
}
