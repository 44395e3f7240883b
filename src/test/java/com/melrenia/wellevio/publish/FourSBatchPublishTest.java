/*
 * Drives the 4S batch-publish screen from start to end. The dealer's pubSettings row in
 * StandInServer's store is edited before login so the account qualifies, with newVip 1 and brand
 * id "3" in fourSPbids. The test then opens the batch screen from the Publish tab popup and checks
 * that publishing with nothing selected only shows a toast. selectSeries ticks one series, and the
 * car row then appears in the tab at its guide price.
 */
package com.melrenia.wellevio.publish;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.carsource.batchpublish.BatchPublish4sActivity;

import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** PUBLISH job 4: a 4S dealer publishes whole series of its brand at once. */
public class FourSBatchPublishTest extends PublishAppTest {

    private static final String GLE = "2023款 奔驰GLE GLE 450 4MATIC 豪华型";

    /** Taps the select mark of the series row with that title. */
    private void selectSeries(String series) {
        // The returned texts are dropped; the call is made so every row has been visited through
        // Scrolling before the children are read below.
        recyclerRows("recyclerView_batch_4s_publish");
        RecyclerView list = (RecyclerView) shown("recyclerView_batch_4s_publish");
        // Only rows currently attached as children are searched, so a series that is not laid out
        // ends in the exception below.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_batch_4s_publish_level1_title);
            if (title != null && series.contentEquals(title.getText())) {
                list.getChildAt(i).findViewById(R.id.iv_batch_4s_publish_level1_select).performClick();
                driver.settle();
                return;
            }
        }
        throw new IllegalArgumentException("no series " + series + " on " + driver.describe());
    }

    @Test
    public void seriesPublishedAtGuidePriceShowsInTab() {
        JsonObject set = StandInServer.store().first("pubSettings", "uid", "10001");
        set.addProperty("newVip", 1);
        JsonArray brands = new JsonArray();
        brands.add("3");
        set.add("fourSPbids", brands);
        openPublishTab(DEALER);
        // The GLE row must be absent first, so its presence at the end can only come from this
        // batch.
        assertNull(carRow(GLE));
        driver.tap("layout_publish_right");
        tapPopupItem("批量发布");
        assertEquals(BatchPublish4sActivity.class, driver.current().getClass());

        driver.tap("tv_batch_4s_publish_publish");
        // With no series ticked, publishing stops at this toast and never reaches the
        // confirmation.
        assertEquals("请添加车型与报价信息", driver.latestToast());

        selectSeries("奔驰GLE");
        driver.tap("tv_batch_4s_publish_publish");
        assertTrue(driver.describe(), driver.describe().contains("共1款车型，其中1款未填写报价，将按指导价发布，是否确认发布？"));
        driver.tapText("确认发布");

        String row = carRow(GLE);
        assertNotNull(carRows().toString(), row);
        // No quote was entered, so the row carries the guide price 88.70万 rather than a typed one.
        assertTrue(row, row.contains("|88.70万|"));
    }
}
