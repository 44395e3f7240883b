/*
 * Raises a seeded car's stored price so that it sits off its guide price, then follows the publish
 * tab's warning to the adjustment list. The test edits that car's price on the publish screen and
 * checks that the car leaves the list and the warning disappears. List rows are read as text that
 * starts with the car's title followed by a bar.
 */
package com.melrenia.wellevio.publish;


import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.carsource.V40PublishCarActivity;
import com.melrenia.wellevio.business.carsource.activity.AdjustQuotationListActivity;

import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** PUBLISH job 4: cars quoted off their guide price are listed to be adjusted. */
public class AdjustQuotationTest extends PublishAppTest {

    private static final String BENZ = "2023款 奔驰C级 C 260 L 运动版";

    @Test
    public void carQuotedOverGuidePriceIsListedUntilItsPriceIsFixed() {
        // Changing the stored record before openPublishTab means the tab's first load already
        // counts one deviating quote.
        StandInServer.store().first("cars", "id", "5001").addProperty("price", 35.5);
        openPublishTab(DEALER);
        assertTrue(driver.describe(), driver.describe().contains("有1条车源报价偏离指导价，请及时调整"));

        driver.tap("frag_publish_title_price_tip_modify_tv");
        assertEquals(AdjustQuotationListActivity.class, driver.current().getClass());
        assertTrue(recyclerRows("act_adjust_quotation_list_lv").toString(),
                recyclerRows("act_adjust_quotation_list_lv").get(0).startsWith(BENZ + "|"));

        RecyclerView list = (RecyclerView) shown("act_adjust_quotation_list_lv");
        // Clicks the view inside the first row directly, then settles so that the publish screen
        // has opened.
        list.getChildAt(0).findViewById(R.id.convertView2).performClick();
        driver.settle();
        assertEquals(V40PublishCarActivity.class, driver.current().getClass());
        // The price row is found by its tag and 29.8 is typed in; the two buttons then complete
        // the save, which must end on the list with a success toast.
        tapRowTagged("list1", "priceInput");
        driver.type("itemContent", "29.8");
        driver.tap("rightButton");
        driver.tap("rightText");

        assertEquals("修改成功", driver.latestToast());
        assertEquals(AdjustQuotationListActivity.class, driver.current().getClass());
        for (String row : recyclerRows("act_adjust_quotation_list_lv")) {
            assertFalse(row, row.contains(BENZ));
        }
        // Back on the publish tab, the deviation warning must be gone once no car is left to
        // adjust.
        driver.back();
        assertFalse(driver.describe(), driver.describe().contains("偏离指导价"));
    }
}
