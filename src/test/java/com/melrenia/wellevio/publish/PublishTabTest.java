package com.melrenia.wellevio.publish;

import com.melrenia.wellevio.V40PublishPickPriceInputActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** PUBLISH job 1: the dealer's own cars in the Publish tab and what the tab does with them. */
public class PublishTabTest extends PublishAppTest {

    private static final String AUDI = "2023款 奥迪A4L 40 TFSI 时尚动感型";

    @Test
    public void tabListsOwnCarsAndChangesPriceThenDeletes() {
        openPublishTab(DEALER);
        assertTrue(carRow(AUDI), carRow(AUDI).contains("|27.50万|"));

        tapRecyclerRow("list2", AUDI);
        tapPopupItem("改价");
        assertEquals(V40PublishPickPriceInputActivity.class, driver.current().getClass());
        driver.type("itemContent", "26.8");
        driver.tap("rightButton");
        assertEquals("调整价格成功", driver.latestToast());
        assertTrue(carRow(AUDI), carRow(AUDI).contains("|26.80万|"));

        tapRecyclerRow("list2", AUDI);
        tapPopupItem("删除");
        driver.tapText("确定");
        assertEquals("删除车源成功", driver.latestToast());
        assertNull(carRow(AUDI));
    }
}
