/*
 * Checks the corporate bank account flow of a certified dealer: filling the form, the branch
 * lookup by bank and city, the check page and the success page, plus the form's refusals and the
 * limit on wrong check amounts. openForm logs in and starts the form directly, and the helpers
 * pickBank and pickCity fill the bank and branch fields through their picker screens. After each
 * server step the tests read StandInServer's pubCards store for the card tied to uid 10001, so
 * they verify both the screens and the stored record. The third test seeds a card straight into
 * the store and starts at the check page.
 */
package com.melrenia.wellevio.me;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.OpenAccountActivity;
import com.melrenia.wellevio.OpenAccountBankListActivity;
import com.melrenia.wellevio.OpenAccountBranchBankListActivity;
import com.melrenia.wellevio.OpenAccountCheckActivity;
import com.melrenia.wellevio.OpenAccountProvinceActivity;
import com.melrenia.wellevio.OpenAccountSuccessActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.Scrolling;

import org.junit.Test;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * ME job: the corporate bank account (my/getAddPubCardPage, GetSupportPubBankList, GetProvincesList,
 * GetCityListByProvinceId, SearchSubBankListByCityId, AddPubBankCard, GetCheckPubCardPage,
 * CheckPubBankCard, GetPubCardInfoPage). The certification's success opens the form (see
 * CompanyCertificationTest); here the certified dealer opens it after logging in.
 */
public class CorporateAccountTest extends MeTestBase {

    /**
     * The dealer's company name, expected prefilled as the holder on the form, the check page and
     * the success page.
     */
    private static final String COMPANY = "北京远航汽车贸易有限公司";

    private void openForm() {
        login(DEALER);
        // Starts the form by intent instead of through the certification screens, so these tests
        // depend only on the logged-in dealer.
        driver.start(new Intent(AppDriver.app(), OpenAccountActivity.class));
        assertEquals(OpenAccountActivity.class, driver.current().getClass());
    }

    private String text(String id) {
        // Fails with a ClassCastException if the id names a view that is not a TextView.
        return ((TextView) driver.find(id)).getText().toString();
    }

    private void pickBank(String bank) {
        // The bank field opens the bank list; tapping a row returns to the form with the bank set,
        // which callers check.
        driver.tap("itemContent5");
        assertEquals(OpenAccountBankListActivity.class, driver.current().getClass());
        tapRow("list1", bank);
    }

    /** Opens the region picker, taps the province and then the city in the side list. */
    private void pickCity(String province, String city) {
        driver.tap("itemContent51");
        assertEquals(OpenAccountProvinceActivity.class, driver.current().getClass());
        tapRow("list1", province);
        // The province tap fills the right-hand list with that province's cities.
        RecyclerView cities = (RecyclerView) driver.find("recycler_view_right");
        // the side list slides in over frames that never come here: its row is tapped directly
        for (int i = 0; i < Scrolling.rows(cities); i++) {
            // Each city row holds its name in the view with id content; contentEquals compares it
            // without converting to a String.
            TextView row = Scrolling.rowAt(cities, i).findViewById(R.id.content);
            if (city.contentEquals(row.getText())) {
                row.performClick();
                driver.settle();
                assertEquals(OpenAccountBranchBankListActivity.class, driver.current().getClass());
                // Stops at the first matching city, which has opened the branch list.
                return;
            }
        }
        // Reached only when no row matches, naming the city and the current screen.
        throw new IllegalArgumentException("no city " + city + " on " + driver.describe());
    }

    @Test
    public void dealerAddsTheCompanyAccountAndConfirmsTheCheckAmount() {
        openForm();
        assertEquals(COMPANY, text("itemContent1"));
        driver.type("itemContent41", "110923456789012");
        pickBank("中国工商银行");
        assertEquals("中国工商银行", text("itemContent5"));
        pickCity("北京", "北京市");
        // Before any search the city's list holds branches of the chosen bank from more than one
        // district.
        String branches = listTexts("list1");
        assertTrue(branches, branches.contains("中国工商银行北京朝阳支行") && branches.contains("中国工商银行北京海淀支行"));
        // the branch search: words typed and Enter narrow the city's branches
        driver.type("mEditSearch", "海淀");
        // Only the key-down event is sent; the search runs on it and the settle lets the narrowed
        // list appear.
        driver.find("mEditSearch").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        driver.settle();
        branches = listTexts("list1");
        // After the search only the Haidian branch remains and no Chaoyang row is left.
        assertTrue(branches, branches.contains("中国工商银行北京海淀支行") && !branches.contains("朝阳"));
        tapRow("list1", "中国工商银行北京海淀支行");
        assertEquals(OpenAccountActivity.class, driver.current().getClass());
        // Picking a branch returns to the form with the branch in the field that opened the region
        // picker.
        assertEquals("中国工商银行北京海淀支行", text("itemContent51"));

        driver.tap("btn_summit");
        // Submitting the form creates the card and moves to the check page, which repeats the
        // submitted details.
        assertEquals(OpenAccountCheckActivity.class, driver.current().getClass());
        assertEquals(COMPANY, text("itemContent1"));
        assertEquals("110923456789012", text("itemContent5"));
        assertEquals("中国工商银行北京海淀支行", text("itemContent51"));
        JsonObject card = StandInServer.store().first("pubCards", "uid", "10001");
        // The card stored for uid 10001 carries the bank line number that belongs to the chosen
        // branch.
        assertEquals("102100000029", Json.str(card, "bankLineNo"));

        // the amount the bank sent to the account (the stand-in's own figure: no money moves)
        driver.type("itemContent41", Json.str(card, "checkAmount"));
        driver.tap("btn_summit");
        assertEquals(OpenAccountSuccessActivity.class, driver.current().getClass());
        assertEquals("中国工商银行", text("itemTitle"));
        // The success page masks the account: from "110923456789012" it keeps the first four
        // digits 1109 and the last four 9012, with starred groups between.
        assertEquals("1109  ****  ****  ****  9012", text("itemNumber"));
        assertEquals(COMPANY, text("itemTitle2"));
        assertEquals("中国工商银行北京海淀支行", text("itemTitle3"));
        // A correct amount sets the card's status to 1; the default 0 makes the check fail if the
        // field is missing.
        assertEquals(1, Json.integer(card, "status", 0));
    }

    /** The form names the first empty field; the server refuses an account number that is no number. */
    @Test
    public void formAsksForEachFieldAndRefusesAWrongAccountNumber() {
        openForm();
        driver.tap("btn_summit");
        // Validation stops at the first empty field, starting with the account number.
        assertEquals("账号不能为空", driver.latestToast());
        driver.tap("itemContent51");
        // The branch field refuses to open before a bank is chosen.
        assertEquals("请先选择银行", driver.latestToast());
        driver.type("itemContent41", "1109-ABC");
        driver.tap("btn_summit");
        // "1109-ABC" fills the account field, so the next missing field, the bank, is named; the
        // form itself does not check the number's format.
        assertEquals("银行不能为空", driver.latestToast());
        pickBank("中国建设银行");
        driver.tap("btn_summit");
        assertEquals("支行不能为空", driver.latestToast());
        pickCity("广东", "广州市");
        tapRow("list1", "中国建设银行广州天河支行");
        driver.tap("btn_summit");
        // With every field filled the server rejects the non-numeric account in a dialog and the
        // form stays open.
        assertTrue(dialogText(), dialogText().contains("对公账号格式不正确"));
        assertEquals(OpenAccountActivity.class, driver.current().getClass());
        // The rejected submission must leave no card stored for the dealer.
        assertNull(StandInServer.store().first("pubCards", "uid", "10001"));
    }

    /** Each wrong check amount is counted; the fifth drops the account and leads back to the form. */
    @Test
    public void wrongCheckAmountsAreCountedAndTheFifthSendsBackToTheForm() {
        login(DEALER);
        // Seeds an unchecked card (status 0) that has already used three tries and whose expected
        // amount is "0.37".
        StandInServer.store().insert("pubCards", Json.of("uid", "10001", "bankId", "1", "userName", COMPANY,
                "bankCard", "110923456789012", "bankBranchName", "中国工商银行北京海淀支行", "bankLineNo", "102100000029",
                "status", 0, "tries", 3, "checkAmount", "0.37"), "id");
        driver.start(new Intent(AppDriver.app(), OpenAccountCheckActivity.class));
        // "0.73" is wrong, so this fourth try leaves one more, as the dialog states.
        driver.type("itemContent41", "0.73");
        driver.tap("btn_summit");
        assertTrue(dialogText(), dialogText().contains("打款金额不正确，您还可以输入1次"));
        driver.tapText("确定");
        assertEquals(OpenAccountCheckActivity.class, driver.current().getClass());
        // The field still holds the wrong amount, so this is the fifth wrong try.
        driver.tap("btn_summit");
        assertTrue(dialogText(), dialogText().contains("请重新提交对公账户资料"));
        driver.tapText("确定");
        // After the fifth wrong try the card is removed and the app returns to the form for a new
        // submission.
        assertEquals(OpenAccountActivity.class, driver.current().getClass());
        assertNull(StandInServer.store().first("pubCards", "uid", "10001"));
    }
}
