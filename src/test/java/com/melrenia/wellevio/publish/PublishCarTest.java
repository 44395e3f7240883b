/*
 * Publishes a car through the single-publish form and edits one, checking the tab row, the detail
 * screen and StandInServer's store. Pickers are reached through rows of list1 tagged by field,
 * such as priceInput and color, and the form's refusals are read from the dialog text. They are
 * answered with 确定 before the next step. Two tests cover the quick search, including a held server
 * answer that arrives after newer input. Another publishes a custom model whose price row is a
 * plain input.
 */
package com.melrenia.wellevio.publish;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.PublishQuicklySearchActivity;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.business.carsource.V40PublishCarActivity;

import org.junit.Test;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** PUBLISH job 2: publishing one car through the form and its pickers, and editing it. */
public class PublishCarTest extends PublishAppTest {

    /**
     * Title of the GLE 450 as the Publish tab row shows it: the model name with the series name
     * added.
     */
    private static final String TITLE = "2023款 奔驰GLE GLE 450 4MATIC 豪华型";

    /** From the Publish tab to the form of a new 奔驰 GLE 450. */
    private void openNewCarForm() {
        // The picker lists are walked in order (origin, brand, series, model), each tap replacing
        // list1's rows with the next level.
        openPublishTab(DEALER);
        driver.tap("layout_publish_right");
        tapPopupItem("单条发布");
        tapRowWithText("list1", "国产车");
        tapRowWithText("list1", "奔驰");
        tapRowWithText("list1", "奔驰GLE");
        tapRowWithText("list1", "2023款 GLE 450 4MATIC 豪华型");
        assertEquals(V40PublishCarActivity.class, driver.current().getClass());
    }

    private void pickPrice(String price) {
        // The price row opens an input screen; its itemContent text is confirmed with rightButton.
        tapRowTagged("list1", "priceInput");
        driver.type("itemContent", price);
        driver.tap("rightButton");
    }

    private void pickColor(String outside, String inside) {
        // The outside colour is picked in list1 and the inside one in list2 of the same picker.
        tapRowTagged("list1", "color");
        tapRowWithText("list1", outside);
        tapRowWithText("list2", inside);
    }

    /**
     * Counts every car row in the store, so a refused form can be shown to have written nothing.
     */
    private int carCount() {
        return StandInServer.store().rows("cars").size();
    }

    @Test
    public void quickSearchByGuidePricePicksTheFormsModel() throws InterruptedException {
        openPublishTab(DEALER);
        driver.tap("layout_publish_right");
        tapPopupItem("单条发布");
        driver.tap("lv_search");
        assertEquals(PublishQuicklySearchActivity.class, driver.current().getClass());
        // 88.7 is typed as a guide price in 万; the GLE 450 model is expected among the answers.
        driver.type("mEditSearch", "88.7");
        // the screen searches once the text has rested half a second
        Thread.sleep(700);
        driver.settle();
        tapRowWithText("list1", "2023款 GLE 450 4MATIC 豪华型");
        assertEquals(V40PublishCarActivity.class, driver.current().getClass());
        assertTrue(listTexts("list1").contains("2023款 GLE 450 4MATIC 豪华型"));
    }

    @Test
    public void quickSearchShowsTheKeyTypedWhileTheLastSearchWasStillAnswering() {
        openPublishTab(DEALER);
        driver.tap("layout_publish_right");
        tapPopupItem("单条发布");
        driver.tap("lv_search");
        // the answer to 88.7 is still on its way when the user goes on to type 32.1
        StandInServer.hold();
        try {
            driver.type("mEditSearch", "88.7");
            driver.type("mEditSearch", "32.1");
        } finally {
            StandInServer.release();
        }
        driver.settle();
        String rows = listTexts("list1");
        // Only the answer for the last text, 32.1, may be listed: the A4L model without any GLE
        // 450 row.
        assertTrue(rows, rows.contains("2023款 40 TFSI 时尚动感型") && !rows.contains("GLE 450"));
    }

    @Test
    public void publishedCarShowsInTabAndDetail() {
        openNewCarForm();
        pickPrice("80.5");
        pickColor("星空蓝", "棕色");
        driver.tap("rightText");

        assertEquals("发布成功", driver.latestToast());
        assertEquals(V40MainActivity.class, driver.current().getClass());
        String row = carRow(TITLE);
        assertNotNull(carRows().toString(), row);
        // The row shows the price formatted with two decimals and the colours joined as
        // outside/inside.
        assertTrue(row, row.contains("|80.50万|") && row.contains("星空蓝/棕色"));

        tapRecyclerRow("list2", TITLE);
        tapPopupItem("预览");
        assertEquals(V40CarDetailActivity.class, driver.current().getClass());
        String detail = listTexts("list1");
        System.out.println("DETAIL " + detail);
        assertTrue(detail, detail.contains(TITLE) && detail.contains("80.50万") && detail.contains("星空蓝/棕色"));
    }

    @Test
    public void formRefusesMissingOrWrongFieldsAndSendsNothing() {
        openNewCarForm();
        // Taken once the form is open, so the final check compares counts across only the refused
        // attempts.
        int cars = carCount();

        driver.tap("rightText");
        assertTrue(dialogText(), dialogText().contains("请填写报价"));
        answerDialog("确定");

        tapRowTagged("list1", "priceInput");
        // Confirming the price screen with an empty input is refused at once, before the form is
        // sent.
        driver.tap("rightButton");
        assertTrue(dialogText(), dialogText().contains("输入项不能为空"));
        answerDialog("确定");

        // 75. passes the price screen but is refused when the form is sent.
        driver.type("itemContent", "75.");
        driver.tap("rightButton");
        driver.tap("rightText");
        assertTrue(dialogText(), dialogText().contains("请输入正确的价格"));
        answerDialog("确定");

        tapRowTagged("list1", "priceInput");
        // priceType1 switches the input to discount points, for which 5.5.5 is refused in turn.
        driver.tap("priceType1");
        driver.type("itemContent", "5.5.5");
        driver.tap("rightButton");
        driver.tap("rightText");
        assertTrue(dialogText(), dialogText().contains("请输入正确的优惠点数"));
        answerDialog("确定");

        // Only after a valid price does the form move on to asking for the colour.
        pickPrice("75");
        driver.tap("rightText");
        assertTrue(dialogText(), dialogText().contains("请选择颜色"));
        answerDialog("确定");

        assertEquals(V40PublishCarActivity.class, driver.current().getClass());
        // Still on the form, and the car count is unchanged by all five refusals.
        assertEquals(cars, carCount());
    }

    @Test
    public void customModelIsQuotedDirectlyAndRefusesAPriceOverTenThousand() {
        openPublishTab(DEALER);
        driver.tap("layout_publish_right");
        tapPopupItem("单条发布");
        tapRowWithText("list1", "国产车");
        tapRowWithText("list1", "奔驰");
        tapRowWithText("list1", "奔驰C级");
        // 自定义车型 asks for a typed model name instead of picking one from the list.
        tapRowWithText("list1", "自定义车型");
        driver.type("customContent", "2024款 C 200 L 特别版");
        driver.tap("rightButton");
        assertEquals(V40PublishCarActivity.class, driver.current().getClass());
        pickColor("宝石红", "黑色");
        // 12000 is taken in 万元, so it is refused as too high; 26.5 below is accepted.
        typeInlinePrice("12000");
        driver.tap("rightText");
        assertTrue(dialogText(), dialogText().contains("输入价格过高，请注意单位是万元"));
        answerDialog("确定");

        typeInlinePrice("26.5");
        driver.tap("rightText");
        assertEquals("发布成功", driver.latestToast());
        JsonObject car = StandInServer.store().first("cars", "mname", "2024款 C 200 L 特别版");
        // The custom model is stored with the price as typed and with mid "0", having no model id.
        assertEquals("26.5", Json.str(car, "price"));
        assertEquals("0", Json.str(car, "mid"));
    }

    /** Types into the price row, which is an input when the model has no guide price. */
    private void typeInlinePrice(String price) {
        // Scans the form's rows through Scrolling for the one tagged priceInput.
        android.view.View form = shown("list1");
        for (int i = 0; i < Scrolling.rows(form); i++) {
            android.view.View row = Scrolling.rowAt(form, i);
            if (row != null && "priceInput".equals(row.getTag())) {
                ((android.widget.EditText) row.findViewById(com.melrenia.wellevio.R.id.itemContent)).setText(price);
                driver.settle();
                return;
            }
        }
        // AssertionError marks a missing input as a test failure, not as a bad argument.
        throw new AssertionError("no price input on the form");
    }

    @Test
    public void editingCarSavesItsNewPrice() {
        openPublishTab(DEALER);
        tapRecyclerRow("list2", "2023款 奥迪A4L 40 TFSI 时尚动感型");
        tapPopupItem("编辑");
        assertEquals(V40PublishCarActivity.class, driver.current().getClass());
        // The edit form opens holding the car's model name, so it is the existing car being
        // edited.
        assertTrue(listTexts("list1").contains("2023款 40 TFSI 时尚动感型"));
        pickPrice("26.6");
        driver.tap("rightText");
        assertEquals("修改成功", driver.latestToast());
        String row = carRow("2023款 奥迪A4L 40 TFSI 时尚动感型");
        // The edited price shows in the row as 26.60万, with two decimals.
        assertTrue(row, row.contains("|26.60万|"));
    }
}
