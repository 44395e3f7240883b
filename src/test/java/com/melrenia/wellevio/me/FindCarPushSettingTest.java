/*
 * Checks that the find-car push subscription saves its kind, brands and areas from Settings, and
 * that picking a kind again clears the brands. The test opens the settings through the Me tab,
 * fills each picker, saves, and then reads the findCarPushSettings record for uid 10001 from
 * StandInServer's store alongside the screen.
 */
package com.melrenia.wellevio.me;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.FindCarPushSettingActivity;

import org.junit.Test;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ME job 5: Settings → 推送设置, the find-car pushes one subscribes to (kind, brands, areas). */
public class FindCarPushSettingTest extends MeTestBase {

    @Test
    public void subscriptionKeepsItsKindBrandsAndAreas() {
        openMeTab(DEALER);
        driver.tap("iv_my_index_setting");
        dismissAll();
        // 推送设置 is the ninth row of the settings list.
        driver.tapItem("list1", 8);
        assertEquals(FindCarPushSettingActivity.class, driver.current().getClass());
        driver.tap("switch_push");
        driver.tap("model_type_layout");
        driver.tapItem("recycler_view_right", 2);
        driver.tap("model_name_layout");
        driver.tapText("奥迪");
        driver.tapText("宝马");
        driver.tap("rightText");
        driver.tap("area_layout");
        driver.tapText("上海");
        driver.tapText("保存");

        JsonObject setting = StandInServer.store().first("findCarPushSettings", "uid", "10001");
        // Turning the push switch on is stored as isBuyMsg 1.
        assertEquals(1, Json.integer(setting, "isBuyMsg", 0));
        // The two brands tapped, 奥迪 then 宝马, are stored as the ids "1" and "2" in that order.
        assertEquals("[\"1\",\"2\"]", Json.arr(setting, "pbids").toString());
        assertEquals("[\"310000\"]", Json.arr(setting, "provinceids").toString());
        String screen = driver.describe();
        // The summary shows the chosen kind, the two brands as 已选2个 and the one area as 已选1个.
        assertTrue(screen, screen.contains("中东") && screen.contains("已选2个") && screen.contains("宝马") && screen.contains("已选1个"));

        // another kind clears what was chosen for the first
        driver.tap("model_type_layout");
        driver.tapText("确定");
        assertEquals("[]", Json.arr(setting, "pbids").toString());
        // Confirming the kind picker again also empties the stored type.
        assertEquals("", Json.str(setting, "type"));
    }
}
