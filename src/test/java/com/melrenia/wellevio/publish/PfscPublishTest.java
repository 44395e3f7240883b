/*
 * Reaches the parallel-import batch form through the router instead of through screens. A route
 * with a model map (series, model id, name, brand id, mode) is called from the current activity,
 * and each map the route answers with is collected in results. The test checks that the form
 * refuses a missing price and then a missing colour, and that no car with source "pxjk" exists
 * until both are given. After the publish, the route must have answered exactly once with a
 * "close" result, and RealCarWebViewActivity must be the screen left on top.
 */
package com.melrenia.wellevio.publish;

import com.google.gson.JsonObject;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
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

    /**
     * Scans every car in the store and returns the first whose source is "pxjk", or null.
     * Comparing from the literal keeps a car with no source from throwing.
     */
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
        // results::add receives the answers the opened page sends back through the route; the list
        // is checked only after the final publish.
        Router.parse(RouteIntent.createWithParams("ch168OpenPage", "openBatchPxjkPublish", params))
                .call(driver.current(), results::add);
        driver.settle();
        assertEquals(PfscBatchPxjkPublishActivity.class, driver.current().getClass());

        // The id is used as the form names it; it is the publish button of this form.
        driver.tap("publishButtonutton");
        assertTrue(dialogText(), dialogText().contains("请填写报价"));
        answerDialog("确定");
        // The amount and quantity hints are filled together with the price; only the price and the
        // quantity of 3 are checked in the stored car.
        driver.typeHint("请输入报价", "86.5");
        driver.typeHint("请输入金额", "20000");
        driver.typeHint("请输入数量", "3");
        driver.tap("publishButtonutton");
        assertTrue(dialogText(), dialogText().contains("请选择颜色"));
        answerDialog("确定");
        // Neither refused attempt may have written a pxjk car, which proves the checks run before
        // anything is sent.
        assertEquals(null, pxjkCar());

        tapRowTagged("list1", "color");
        tapRowWithText("list1", "曜岩黑");
        tapRowWithText("list2", "棕色");
        driver.tap("publishButtonutton");

        JsonObject car = pxjkCar();
        assertNotNull(car);
        // The stored title is not the name passed in the route: it also carries the series name
        // 奔驰GLE.
        assertEquals("2023款 奔驰GLE GLE 450 4MATIC 豪华型", Json.str(car, "title"));
        assertEquals(86.5, Json.number(car, "price", 0), 0.001);
        assertEquals("曜岩黑", Json.str(car, "color"));
        assertEquals(3, Json.integer(car, "inStockNum", 0));
        // Exactly one answer reached the caller, and it asks the caller to close.
        assertEquals(1, results.size());
        assertEquals("close", results.get(0).get("type"));
        assertEquals(RealCarWebViewActivity.class, driver.current().getClass());
    }
}
