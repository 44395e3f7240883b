/*
 * Checks the service menus reached from 更多 on the home's service grid, for a dealer
 * (MyServiceActivity) and a resale user (MyServiceActivity2). tapShown clicks a text the way a
 * user would, by walking up from the text to whatever handles the click. In edit mode, entered and
 * left with rightText, tapMark finds a service tile by its name and taps its add/remove mark; the
 * tests then check the saved menu lists on the user record in StandInServer. The last test shows
 * UserVipDialog2 directly through XPopup.
 */
package com.melrenia.wellevio.me;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.V40DiscoveryNewsActivity;
import com.melrenia.wellevio.WebViewHasTitleActivity;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.myservice.MyServiceActivity;
import com.melrenia.wellevio.myservice.MyServiceActivity2;
import com.melrenia.wellevio.view.dialog.UserVipDialog2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.server.Json;

import static com.melrenia.wellevio.AppDriver.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ME job 7: the service menus (MyServiceActivity, MyServiceActivity2) from the home's "更多". */
public class MeServicesTest extends MeTestBase {

    /** Taps the shown text as a user would: its clickable ancestor, or its row in a grid/list. */
    private void tapShown(String text) {
        // Scrolling.findShown searches from the top view and gives null when the text is not
        // shown.
        View v = Scrolling.findShown(driver.top(), text);
        if (v == null) {
            throw new IllegalArgumentException("no text " + text + " on " + driver.describe());
        }
        while (v != null) {
            ViewParent parent = v.getParent();
            // The nearest ancestor with its own click listener takes the click, before any list
            // row above it.
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            // A view inside a grid or list has no listener of its own, so the click is sent to the
            // AdapterView with the row's position and item id.
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            // The top view's parent is not a View, so the walk ends there without a click if
            // nothing handled it.
            v = parent instanceof View ? (View) parent : null;
        }
        // Settles once after the click so any screen it opens is current.
        driver.settle();
    }

    /** Opens the service menu from "更多" on the second page of the home's service grid. */
    private void openServices(boolean resale) {
        if (resale) {
            // the resale home shows its service grid below the overview and the car shows
            RecyclerView home = (RecyclerView) driver.find("listview_main_car_index");
            // Scrolls the home list to its last item, where the service grid is, so the grid is
            // laid out before it is looked up.
            home.scrollToPosition(home.getAdapter().getItemCount() - 1);
            driver.settle();
        }
        ((RecyclerView) driver.find("item_car_index_service_recycler")).scrollToPosition(1);
        // Position 1 is the grid's second page, which holds 更多.
        driver.settle();
        tapShown("更多");
    }

    /** The add/remove mark of the last tile showing the given name (the list of all services). */
    private void tapMark(String name) {
        View root = driver.top();
        List<View> tiles = new ArrayList<>();
        collectTiles(root, name, tiles);
        // Takes the last matching tile, which is the one in the list of all services below the
        // common ones; an empty match throws IndexOutOfBoundsException.
        tiles.get(tiles.size() - 1).findViewById(id("iv_add_or_del")).performClick();
        driver.settle();
    }

    private static int id(String name) {
        // Resolves an id name in the app's package at run time; an unknown name gives 0.
        return AppDriver.app().getResources().getIdentifier(name, "id", AppDriver.app().getPackageName());
    }

    private static void collectTiles(View v, String name, List<View> out) {
        // The newline after the name keeps a tile whose name only begins with the given one from
        // matching.
        if (v.getId() == id("fl_container") && texts(v).startsWith(name + "\n")) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            // Recurses depth first, so tiles are collected in layout order and the last one is
            // lowest on the screen.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTiles(((ViewGroup) v).getChildAt(i), name, out);
            }
        }
    }
    @Test
    public void dealerServicesComeFromTheServerAndOpenWhatTheyName() {
        login(DEALER);
        openServices(false);
        assertEquals(MyServiceActivity.class, driver.current().getClass());
        String shown = screenText();
        // The server's order is kept: 物流服务 comes before 行业快报.
        assertTrue(shown, shown.indexOf("物流服务") < shown.indexOf("行业快报"));
        assertTrue(shown.contains("车型资料\n"));
        // A service may carry a line with 新 under its name, as 我的订单 does.
        assertTrue(shown.contains("我的订单\n新\n"));

        tapShown("行业快报");
        assertEquals(V40DiscoveryNewsActivity.class, driver.current().getClass());
    }

    @Test
    public void aServiceAddedToTheCommonOnesIsKeptAfterReopening() {
        login(DEALER);
        openServices(false);
        // rightText switches the menu into edit mode and the second tap saves the change.
        driver.tap("rightText");
        tapMark("车型资料");
        driver.tap("rightText");
        // The saved common services keep their order, with the added service last.
        assertEquals("[\"wlfw\",\"168kb\",\"cxzl\"]", user(DEALER).get("serviceMenus").toString());

        driver.tap("leftButton");
        openServices(false);
        // Reopening after leaving with leftButton shows the stored menu.
        String shown = screenText();
        // now among the common services, above the list of all services
        assertTrue(shown, shown.indexOf("车型资料") < shown.indexOf("行业快报", shown.indexOf("行业快报") + 1));
    }

    @Test
    public void resaleServicesAreGroupedAndTheQuoteOpensTheServersPage() {
        // This seeded user starts on the resale home, so openServices must scroll its list first.
        login("13800000006");
        openServices(true);
        assertEquals(MyServiceActivity2.class, driver.current().getClass());
        String shown = screenText();
        assertTrue(shown, shown.contains("交易服务") && shown.contains("店铺工具"));
        tapShown("我要报价");
        assertEquals(WebViewHasTitleActivity.class, driver.current().getClass());
        String page = shadowOf(webView(driver.top())).getLastLoadedUrl();
        // The quote page URL ends with the user's own uid, read from the user record.
        assertTrue(page, page.endsWith("/pages/quote?uid=" + user("13800000006").get("uid").getAsString()));
        // The tap on 我要报价 is recorded under its code in the user's menuClicks.
        assertTrue(Json.contains(Json.arr(user("13800000006"), "menuClicks"), "ls_wybj"));
    }

    /** A service taken out of the resale common ones is kept, and the home's grid drops it. */
    @Test
    public void aResaleServiceTakenFromTheCommonOnesLeavesTheHome() {
        login("13800000006");
        openServices(true);
        driver.tap("rightText");
        // Taps the first add/remove mark found, removing the first resale common service.
        driver.tap("iv_add_or_del");
        driver.tap("rightText");
        assertEquals("[\"ls_wlfw\",\"ls_168kb\"]", user("13800000006").get("retailServiceMenus").toString());
        // Saving in the resale menu returns to the resale home, whose grid no longer shows the
        // removed service.
        assertEquals(ResaleMainActivity.class, driver.current().getClass());
        assertFalse(screenText().contains("车源市场"));
    }

    /** The phone popup made without a tip opens empty and closes by its close mark. */
    @Test
    public void thePhonePopupWithoutATipOpensAndCloses() {
        login(DEALER);
        // Built with only a context, so it carries no tip text.
        UserVipDialog2 popup = new UserVipDialog2(driver.current());
        new XPopup.Builder(driver.current()).asCustom(popup).show();
        driver.settle();
        assertTrue(popup.isShown());
        // The close mark is found by id in the popup's own views.
        popup.findViewById(id("iv_close")).performClick();
        driver.settle();
        assertFalse(popup.isShown());
    }
}
