package com.melrenia.wellevio.publish;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.pfsc.PfscBatchPxjkPublishActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** PUBLISH job 6: a parallel-import car published for the wholesale market, opened by route. */
public class PfscPublishTest extends PublishAppTest {

    /** Types into the form row whose input shows that hint. */
    private void fill(String hint, String text) {
        View list = shown("list1");
        EditText input = null;
        for (int i = 0; input == null && i < Scrolling.rows(list); i++) {
            View row = Scrolling.rowAt(list, i);
            input = row == null ? null : input(row, hint);
        }
        if (input == null) {
            throw new IllegalArgumentException("no input " + hint + " on " + driver.describe());
        }
        input.setText(text);
        driver.settle();
    }

    private static EditText input(View v, String hint) {
        if (v instanceof EditText && ((EditText) v).getHint() != null && hint.contentEquals(((EditText) v).getHint())) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = input(((ViewGroup) v).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonObject pxjkCar() {
        for (JsonObject car : StandInServer.store().rows("cars")) {
            if ("pxjk".equals(Json.str(car, "source"))) {
                return car;
            }
        }
        return null;
    }

    @Test
    public void routedFormPublishesTheCarAndClosesItsCaller() {
        openPublishTab(DEALER);
        Map<String, Object> model = new HashMap<>();
        model.put("psid", "302");
        model.put("mid", "3002");
        model.put("name", "2023款 GLE 450 4MATIC 豪华型");
        model.put("pbid", "3");
        model.put("mode", "1");
        Map<String, Object> params = new HashMap<>();
        params.put("model", model);
        List<Map<String, Object>> results = new ArrayList<>();
        Router.parse(RouteIntent.createWithParams("ch168OpenPage", "openBatchPxjkPublish", params))
                .call(driver.current(), results::add);
        driver.settle();
        assertEquals(PfscBatchPxjkPublishActivity.class, driver.current().getClass());

        driver.tap("publishButtonutton");
        assertTrue(dialogText(), dialogText().contains("请填写报价"));
        answerDialog("确定");
        fill("请输入报价", "86.5");
        fill("请输入金额", "20000");
        fill("请输入数量", "3");
        driver.tap("publishButtonutton");
        assertTrue(dialogText(), dialogText().contains("请选择颜色"));
        answerDialog("确定");
        assertEquals(null, pxjkCar());

        tapRowTagged("list1", "color");
        tapRowWithText("list1", "曜岩黑");
        tapRowWithText("list2", "棕色");
        driver.tap("publishButtonutton");

        JsonObject car = pxjkCar();
        assertNotNull(car);
        assertEquals("2023款 奔驰GLE GLE 450 4MATIC 豪华型", Json.str(car, "title"));
        assertEquals(86.5, Json.number(car, "price", 0), 0.001);
        assertEquals("曜岩黑", Json.str(car, "color"));
        assertEquals(3, Json.integer(car, "inStockNum", 0));
        assertEquals(1, results.size());
        assertEquals("close", results.get(0).get("type"));
        assertEquals(RealCarWebViewActivity.class, driver.current().getClass());
    }
}
