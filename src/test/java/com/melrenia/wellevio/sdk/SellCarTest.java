/*
 * Drives the sell-car SDK's real-car pages as a logged-in dealer who starts from the home grid.
 * Each test checks both the screens and the rows the StandInServer store holds afterwards. Tests
 * that change store rows do so before logging in, so the app sees the change on its first
 * requests. openRealCarList marks the first-visit guide as seen, while the first test goes through
 * the guide and intro page on purpose. list and listTexts find a fragment's RecyclerView in the
 * current activity, so rows on the on-shelf and off-shelf tabs can be read or tapped.
 */
package com.melrenia.wellevio.sdk;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.OffShelfFragment;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.OnShelfFragment;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.RealCarHelpSellActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.RealCarHelpSellIntroActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.RealCarHelpSellLaunchActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.RealCarSourceDetailActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SellCarSettingActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.store.DistributeStoreActivity;

import org.junit.Test;

import java.util.List;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** SDK job 1: the sell-car assistant's real-car consignment, reached from the home grid. */
public class SellCarTest extends SdkTest {

    /**
     * The model chosen in the publish form's last picker. The same text later locates the new row
     * in both tabs and is the row text that tapInRow matches.
     */
    private static final String NEW_MODEL = "2023款 260TURBO 精英版";

    @Test
    public void homeCellOpensRealCarListWithTheDealersCars() {
        // Nothing marks the guide as seen here, unlike in openRealCarList, so this visit counts as
        // the first.
        loginDealer();
        closeDialogs();
        tapShown("实车管理");
        // the first visit shows the guide over the list and the intro page on top
        closeDialogs();
        // The intro page sits on top of the list, and going back from it reveals the list
        // underneath.
        assertEquals(RealCarHelpSellIntroActivity.class, driver.current().getClass());
        driver.back();
        assertEquals(RealCarHelpSellActivity.class, driver.current().getClass());
        // Rows arrive after the list's request is answered, so the test waits for a first row and
        // only then reads the whole list once.
        assertTrue(eventually(() -> listTexts(OnShelfFragment.class).size() > 0));
        List<String> onShelf = listTexts(OnShelfFragment.class);
        assertTrue(onShelf.contains("2023款 C 260 L 运动版"));
        assertTrue(onShelf.contains("2023款 40 TFSI 时尚动感型"));
        assertTrue(onShelf.contains("指导价: 33.92 / 优惠4.5万"));
        // another dealer's car and the dealer's own car that is off the shelf are not listed
        assertFalse(onShelf.contains("2023款 2.5HQ 旗舰版"));
        assertFalse(onShelf.contains("2023款 330TSI 精英版"));
        // The tab counts fit the data checked above: two of the dealer's cars are listed, and the
        // third, which is off the shelf, is counted on the other tab.
        assertTrue(shown().contains("代销中(2)"));
        assertTrue(shown().contains("已下架(1)"));
    }

    @Test
    public void carAddedThroughTheFormIsOnShelfAndMovesOffShelfWhenTakenDown() {
        openRealCarList();
        // The title bar's right button opens the publish form.
        driver.tap("tv_title_right");
        assertEquals(RealCarHelpSellLaunchActivity.class, driver.current().getClass());
        fillForm();
        driver.tap("id_bottom_btn");
        assertEquals("发布成功", driver.latestToast());
        assertEquals(RealCarSourceDetailActivity.class, driver.current().getClass());
        // The detail page opened after publishing shows the car's price.
        assertTrue(shown().contains("16.48万"));

        driver.back();
        assertEquals(RealCarHelpSellActivity.class, driver.current().getClass());
        assertTrue(eventually(() -> listTexts(OnShelfFragment.class).contains(NEW_MODEL)));
        // The on-shelf count goes from 2 to 3 once the published car is listed.
        assertTrue(shown().contains("代销中(3)"));

        // Finds the row whose text includes NEW_MODEL and taps its own take-down control, so no
        // other car is touched.
        tapInRow(list(OnShelfFragment.class), NEW_MODEL, "id_off_the_shelf_tv");
        assertEquals("下架成功", driver.latestToast());
        assertTrue(eventually(() -> !listTexts(OnShelfFragment.class).contains(NEW_MODEL)));
        // The off-shelf tab is opened before its list is read, because list needs that tab's
        // fragment to be among the activity's fragments.
        driver.tap("id_off_the_shelf_tab_tv");
        assertTrue(eventually(() -> listTexts(OffShelfFragment.class).contains(NEW_MODEL)));
        // The off-shelf count goes from 1 to 2.
        assertTrue(eventually(() -> shown().contains("已下架(2)")));
        // The stored record is checked as well as the screen. After the take-down its status is 2,
        // and its city is the source area picked in fillForm.
        JsonObject stored = StandInServer.store().first("realCars", "mid", "4001");
        assertEquals(2, Json.integer(stored, "status", 0));
        assertEquals("上海", Json.str(stored, "cityName"));
    }

    @Test
    public void dealerWithoutTheServiceGetsTheIntroPage() {
        // The guide is marked as seen and the dealer's membership is set to shelf 0 before login,
        // so only the membership decides which page opens.
        realCarGuideSeen();
        StandInServer.store().first("sellcarMembers", "uid", "10001").addProperty("shelf", 0);
        loginDealer();
        closeDialogs();
        tapShown("实车管理");
        assertEquals(RealCarHelpSellIntroActivity.class, driver.current().getClass());
        driver.back();
        // No list lies under this intro page, so going back does not land on one.
        assertFalse(driver.current() instanceof RealCarHelpSellActivity);
    }

    @Test
    public void staffChosenForTheStoreInTheSettingsAreKept() {
        openRealCarList();
        driver.tap("id_setting");
        assertEquals(SellCarSettingActivity.class, driver.current().getClass());
        // The row for store staff opens the staff chooser.
        tapShown("配货商铺");
        assertEquals(DistributeStoreActivity.class, driver.current().getClass());
        assertTrue(shown().contains("王建国"));
        tapShown("李明");
        tapShown("保存");
        assertEquals(SellCarSettingActivity.class, driver.current().getClass());
        assertTrue(eventually(() -> shown().contains("已选1个")));
        // The choice is stored by uid, so the single pick made here shows as "已选1个" and is stored
        // as ["10002"].
        assertEquals("[\"10002\"]", Json.arr(StandInServer.store().first("sellcarMembers", "uid", "10001"), "storeManagers").toString());
    }

    @Test
    public void uncertifiedCompanyIsSentToCertificationInsteadOfChoosingStaff() {
        // The company's authStatus is set to 0 before login, so the settings read the uncertified
        // state.
        StandInServer.store().first("companies", "id", "1").addProperty("authStatus", 0);
        openRealCarList();
        driver.tap("id_setting");
        tapShown("配货商铺");
        Dialog ask = AppDriver.shownDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("请先进行所属公司认证"));
        ask.findViewById(R.id.sellcar_msg_dialog_confirm).performClick();
        // The confirm click only starts navigation. settle lets it finish before the current
        // activity is read.
        driver.settle();
        assertEquals(AuthForCHActivity.class, driver.current().getClass());
    }

    /** The dealer, past the first-visit guide, on the real-car list from the home grid. */
    private void openRealCarList() {
        // Marking the guide as seen must happen before login. Otherwise the first visit puts the
        // intro page over the list, as in the first test.
        realCarGuideSeen();
        loginDealer();
        closeDialogs();
        tapShown("实车管理");
        closeDialogs();
        assertEquals(RealCarHelpSellActivity.class, driver.current().getClass());
    }

    /** Fills the publish form the way a dealer does: pickers, price, stock and the choice panels. */
    private void fillForm() {
        // The model picker has three levels (brand, series, model), each shown in the next list.
        // The colour picker has two.
        driver.tap("id_car_model_layout");
        tapRow("list1", "本田");
        tapRow("list2", "雅阁");
        tapRow("list3", NEW_MODEL);
        driver.tap("id_car_color_layout");
        tapRow("list1", "珍珠白");
        tapRow("list2", "黑色");
        driver.tap("id_car_price_layout");
        // The price is typed into the picker's field and confirmed with rightButton.
        driver.type("itemContent", "1.5");
        driver.tap("rightButton");
        driver.type("id_in_stock_num_tv", "5");
        driver.tap("id_car_source_date_layout");
        tapRow("id_list", "3天");
        driver.tap("id_sell_area_layout");
        tapShown("广东");
        driver.tap("id_all_city_tv");
        driver.tap("id_save_tv");
        driver.tap("id_car_source_area_layout");
        tapShown("上海");
        driver.tap("id_car_produce_date_layout");
        // The trailing spaces are part of the text handed to tapRow. Keep them as they are, here
        // and in the last picker.
        tapRow("id_list", "近3个月 ");
        driver.tap("id_bill_state_layout");
        tapRow("id_list", "店车店票");
        driver.tap("id_formality_type_layout");
        tapRow("id_list", "票证随车 ");
    }

    /**
     * Returns the id_rv view of the first fragment in the current activity that is an instance of
     * page, and throws IllegalStateException when none is attached. The current activity must be a
     * FragmentActivity, otherwise the cast fails. A fragment whose view is not yet created returns
     * null from getView.
     */
    private View list(Class<? extends Fragment> page) {
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(R.id.id_rv);
            }
        }
        throw new IllegalStateException("no " + page.getSimpleName());
    }

    /**
     * The texts shown by the given tab's list, read through Scrolling.texts.
     */
    private List<String> listTexts(Class<? extends Fragment> page) {
        return Scrolling.texts(list(page));
    }
}
