/*
 * Tests setting brand leaders from the company profile. openBrandPicker opens the Me tab for a
 * phone, taps whichever head card is shown, clears dialogs and taps the 品牌负责人 row. For the admin,
 * this reaches the brand picker, where tapBrand walks the indexed rows to a brand; the leaders
 * chosen there are previewed, saved and then shown on the brand's row. For the staff account, the
 * profile stays open and a toast explains why.
 */
package com.melrenia.wellevio.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.V40MyBaseActivity;
import com.melrenia.wellevio.brandleader.BrandLeaderAddActivity;
import com.melrenia.wellevio.brandleader.BrandLeaderPickPbidActivity;
import com.melrenia.wellevio.brandleader.BrandLeaderPreviewActivity;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ME job: the brand leaders, from the profile row 品牌负责人: pick a brand, choose its leaders
 * among the profile's contact phones, preview them and save.
 */
public class BrandLeaderTest extends MeTestBase {

    /** Seeded admin of a company (type 0: the Me tab opens the company profile). */
    static final String ADMIN = "13900000003";

    private void openBrandPicker(String phone) {
        openMeTab(phone);
        // The Me tab's head is the user's card or the company's card, by the kind of account.
        View card = driver.current().findViewById(R.id.rl_my_index_user_info);
        // A missing or hidden user card means the account shows the company card instead.
        if (card == null || !card.isShown()) {
            card = driver.current().findViewById(R.id.rl_my_index_company_info);
        }
        card.performClick();
        driver.settle();
        // Closes dialogs raised on opening the profile so that the next row tap reaches the list.
        dismissAll();
        assertEquals(V40MyBaseActivity.class, driver.current().getClass());
        tapRow("list1", "品牌负责人");
    }

    /** The picker's rows. */
    private RecyclerView brands() {
        return ((IndexableLayout) driver.find("indexable_layout")).getRecyclerView();
    }

    private void tapBrand(String name) {
        RecyclerView rv = brands();
        for (int i = 0; i < Scrolling.rows(rv); i++) {
            View row = Scrolling.rowAt(rv, i);
            // Rows that come back null are skipped, and the first row whose texts include the
            // brand name is clicked.
            if (row != null && texts(row).contains(name)) {
                row.performClick();
                driver.settle();
                return;
            }
        }
        // Fails with the screen's description when no row names the brand.
        throw new IllegalArgumentException("no brand " + name + " on " + driver.describe());
    }

    @Test
    public void leaderChosenForABrandIsPreviewedSavedAndShownOnTheBrand() {
        openBrandPicker(ADMIN);
        assertEquals(BrandLeaderPickPbidActivity.class, driver.current().getClass());
        tapBrand("奥迪");
        assertEquals(BrandLeaderAddActivity.class, driver.current().getClass());
        assertTrue(listTexts("list1").contains("奥迪负责人"));

        // Selecting the user by phone makes them this brand's leader before the preview.
        tapInRow("list1", "13900000031", "layoutUser");
        tapInRow("list1", "奥迪负责人", "tv_preview");
        assertEquals(BrandLeaderPreviewActivity.class, driver.current().getClass());
        assertTrue(screenText().contains("赵丽 13900000031"));
        // Back returns to the add screen, whose save button is tapped next.
        driver.back();

        driver.tap("submitButton");
        assertEquals("保存成功~", driver.latestToast());
        assertEquals(V40MyBaseActivity.class, driver.current().getClass());

        // Reopening the picker shows the saved leader on the brand's row; the rows' text is the
        // failure message.
        tapRow("list1", "品牌负责人");
        assertTrue(rowsText(brands()), rowsText(brands()).contains("赵丽"));
    }

    @Test
    public void staffMemberIsToldOnlyTheAdminSetsLeaders() {
        openBrandPicker(STAFF);
        assertEquals(V40MyBaseActivity.class, driver.current().getClass());
        assertEquals("仅公司管理员可设置品牌负责人", driver.latestToast());
    }
}
