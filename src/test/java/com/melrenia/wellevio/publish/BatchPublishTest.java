package com.melrenia.wellevio.publish;

import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.PublishExaminationActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40PublishBatchHistoryDetailActivity;
import com.melrenia.wellevio.V40PublishBatchPublishActivity;

import org.junit.Test;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** PUBLISH job 3: publishing many cars as lines of text, the check screen, history and modes. */
public class BatchPublishTest extends PublishAppTest {

    /**
     * Opens the batch screen as the dealer through the popup item, the starting point of both
     * tests.
     */
    private void openBatchPublish() {
        openPublishTab(DEALER);
        driver.tap("layout_publish_right");
        tapPopupItem("批量发布");
        assertEquals(V40PublishBatchPublishActivity.class, driver.current().getClass());
    }

    @Test
    public void batchTextPublishesEveryLineOnceTheWrongOneIsFixed() {
        openBatchPublish();
        // Three cars are typed as newline-separated lines; layout_4 sends them to the examination
        // screen.
        driver.type("itemEdit", "奔驰C级 C 260 L 宝石红 28.6\n宝马X5 xDrive40Li 银色 69.9\n五菱 宏光 白色 5");
        driver.tap("layout_4");

        assertEquals(PublishExaminationActivity.class, driver.current().getClass());
        // The check counts three lines with one wrong, and the test treats the wrong one as the
        // third line.
        assertTrue(driver.describe().contains("共3条车源，其中1条有误"));
        ViewGroup lines = (ViewGroup) driver.find("ll_content");
        ((EditText) lines.getChildAt(2).findViewById(R.id.edt_content)).setText("奔驰GLE GLE 450 白色 80");
        driver.settle();
        driver.tap("layout_4");

        assertEquals(V40MainActivity.class, driver.current().getClass());
        assertEquals("成功发布3条车源", driver.latestToast());
        // The second line's short model text must resolve to the full model title, and its row
        // must show the price as 69.90万 and the color.
        String row = carRow("2023款 宝马X5 xDrive40Li 尊享型M运动套装");
        assertNotNull(carRows().toString(), row);
        assertTrue(row, row.contains("|69.90万|") && row.contains("银色"));
        // list2 must gain a batch-publish entry once the batch is saved.
        assertTrue(recyclerRows("list2").toString(), recyclerRows("list2").contains("批量发布|"));

        // the tab's batch share opens the text of the last batch
        driver.tap("chooseButton2");
        assertEquals(V40PublishBatchHistoryDetailActivity.class, driver.current().getClass());
        assertTrue(driver.describe().contains("奔驰GLE GLE 450 白色 80"));
    }

    @Test
    public void overwriteModeTakesEarlierBatchCarsOffSale() {
        // The seeded car is marked as a batch car with status 1. After the overwrite it must read
        // 2, the status behind the tab's off-sale count.
        JsonObject earlier = StandInServer.store().insert("cars", Json.of("uid", "10001", "pbid", "6", "psid", "601",
                "mid", "6001", "mname", "2023款 2.5HQ 旗舰版", "title", "2023款 凯美瑞 2.5HQ 旗舰版", "price", 22.5,
                "guidePrice", 24.98, "color", "银色", "status", 1, "source", "batch", "time", "2024-05-01 09:00:00",
                "cityid", "110100"), "id");
        openBatchPublish();
        // rightText, layout_1 and the overwrite row switch the mode, and layout_4 saves it and
        // returns to the batch screen.
        driver.tap("rightText");
        driver.tap("layout_1");
        tapRowPart("recyclerView", "覆盖", R.id.layout);
        driver.tap("layout_4");
        assertEquals(V40PublishBatchPublishActivity.class, driver.current().getClass());

        driver.type("itemEdit", "宝马3系 325Li 冰川白 30.5");
        driver.tap("layout_4");
        assertEquals("成功发布1条车源", driver.latestToast());
        // The inserted record is read again after the publish: its status must now be 2, and the
        // tab's off-sale count must show 2.
        assertEquals("2", Json.str(earlier, "status"));
        assertTrue(driver.describe().contains("已下架(2)"));

        driver.tap("layout_publish_right");
        tapPopupItem("批量发布");
        driver.tap("rightText");
        // layout_3 opens the history, whose list1 must hold the text of the batch just published.
        driver.tap("layout_3");
        assertTrue(listTexts("list1"), listTexts("list1").contains("宝马3系 325Li 冰川白 30.5"));
    }
}
