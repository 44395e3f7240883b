/*
 * Drives the Publish tab through the PublishAppTest helpers and checks both the screen and the
 * StandInServer store after each action. Each test opens the tab first, then taps rows, popup
 * items and buttons by view id or shown text, and reads the latest toast or the current activity.
 * Checks on server records go through StandInServer.store() queries by collection and field. The
 * tests cover price edits, deletion, batch pricing, the share card, the membership banner, an
 * older fragment's refresh callback reached by reflection, and the bottom list dialog's title.
 */
package com.melrenia.wellevio.publish;

import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.BatchEditPriceActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.UserShareActivity;
import com.melrenia.wellevio.V40PublishPickPriceInputActivity;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.fragment.PublishFragment;
import com.melrenia.wellevio.view.dialog.BottomListDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** PUBLISH job 1: the dealer's own cars in the Publish tab and what the tab does with them. */
public class PublishTabTest extends PublishAppTest {

    /**
     * Model title as the car rows display it; carRow and tapRecyclerRow find a row by this text,
     * so it must match the listed title exactly.
     */
    private static final String AUDI = "2023款 奥迪A4L 40 TFSI 时尚动感型";
    /**
     * Title of the second model, the one whose popup offers the batch price change in this test
     * class.
     */
    private static final String BENZ = "2023款 奔驰C级 C 260 L 运动版";

    @Test
    public void tabListsOwnCarsAndChangesPriceThenDeletes() {
        openPublishTab(DEALER);
        // Matching with the surrounding '|' separators pins 27.50万 to a cell of its own, so the
        // price cannot match inside another field of the row.
        assertTrue(carRow(AUDI), carRow(AUDI).contains("|27.50万|"));

        tapRecyclerRow("list2", AUDI);
        tapPopupItem("改价");
        assertEquals(V40PublishPickPriceInputActivity.class, driver.current().getClass());
        // The value 26.8 is shown back with two decimals, as 26.80万, in the row check after
        // saving.
        driver.type("itemContent", "26.8");
        driver.tap("rightButton");
        assertEquals("调整价格成功", driver.latestToast());
        assertTrue(carRow(AUDI), carRow(AUDI).contains("|26.80万|"));

        tapRecyclerRow("list2", AUDI);
        tapPopupItem("删除");
        // Deletion asks for confirmation; without tapping '确定' neither the toast nor the removal
        // would follow.
        driver.tapText("确定");
        assertEquals("删除车源成功", driver.latestToast());
        // carRow returns null once no row carries the title, which shows the list was reloaded
        // after the deletion.
        assertNull(carRow(AUDI));
    }

    @Test
    public void savingAnEmptyPriceKeepsThePriceScreenOpen() {
        openPublishTab(DEALER);
        tapRecyclerRow("list2", AUDI);
        tapPopupItem("改价");
        // An empty price is saved and the prompt that follows is confirmed; the price screen must
        // still be current afterwards, so an empty value does not close it.
        driver.type("itemContent", "");
        driver.tap("rightButton");
        driver.tapText("确定");
        assertEquals(V40PublishPickPriceInputActivity.class, driver.current().getClass());
    }

    @Test
    public void batchPriceGivesTheTickedCarsOfTheModelOnePrice() {
        // Sets up membership for uid 10001 before the tab loads; in that state the '批量改价' popup
        // item leads to BatchEditPriceActivity here.
        StandInServer.makeMember("10001", "", "2099-12-31");
        openPublishTab(DEALER);
        tapRecyclerRow("list2", BENZ);
        tapPopupItem("批量改价");
        assertEquals(BatchEditPriceActivity.class, driver.current().getClass());
        List<JsonObject> models = new ArrayList<>();
        // The expected set is rebuilt from the store as the cars of uid 10001 with mid 3001 and
        // status 1. The header '共N条车源' must carry its size, e.g. three such cars give '共3条车源'.
        for (JsonObject car : StandInServer.store().where("cars", "uid", "10001")) {
            if ("3001".equals(Json.str(car, "mid")) && Json.integer(car, "status", 0) == 1) {
                models.add(car);
            }
        }
        assertTrue(recyclerRows("list1").get(0).contains("共" + models.size() + "条车源"));
        // Ticking select-all before editing makes the single price of 27 apply to every car in the
        // list.
        driver.tap("selectAllImg");
        driver.tap("editButton");
        driver.type("itemContent", "27");
        driver.tap("rightButton");
        assertEquals("调整价格成功", driver.latestToast());
        for (JsonObject car : models) {
            assertEquals(27.0, Json.number(car, "price", 0), 0.001);
        }
        // Car 5002 must still read 27.5 after the batch edit, so the change did not reach it.
        assertEquals(27.5, Json.number(StandInServer.store().first("cars", "id", "5002"), "price", 0), 0.001);
    }

    @Test
    public void ownCardShowsTheDealerAndCarsOnSale() {
        openPublishTab(DEALER);
        // Opens the left entry of the tab's header, then its second item, which leads to the
        // dealer's share card.
        driver.tap("layout_publish_left");
        driver.tap("layout_2");
        assertEquals(UserShareActivity.class, driver.current().getClass());
        assertEquals("王建国", ((TextView) driver.find("title_text")).getText().toString());
        assertEquals("北京市朝阳区东四环中路88号", ((TextView) driver.find("address_text")).getText().toString());
        // Counts the cars of uid 10001 with status 1; the card's carNum text must read '车源(共N条)'
        // with this count.
        int onSale = 0;
        for (JsonObject car : StandInServer.store().where("cars", "uid", "10001")) {
            onSale += Json.integer(car, "status", 0) == 1 ? 1 : 0;
        }
        assertEquals("车源(共" + onSale + "条)", ((TextView) driver.find("carNum")).getText().toString());
    }

    @Test
    public void closingTheBrandMembershipNoticeIsKept() {
        // Logs in as another account, stored as uid 10010, whose tab shows the brand membership
        // notice.
        openPublishTab("13800000010");
        // the big notice closes into the small banner, whose close the server keeps
        driver.tap("iv_close");
        assertTrue(shown("ll_open_vip").isShown());
        driver.tap("iv_open_vip_close");
        assertFalse(driver.find("ll_open_vip").isShown());
        // The closed flag is read from the pubSettings record of uid 10010, so the close is kept
        // in the store and not only hidden on screen.
        assertTrue(Json.bool(StandInServer.store().first("pubSettings", "uid", "10010"), "brandVipNoticeClosed", false));
    }

    /**
     * The older publish list's batch refresh (PublishFragment, no screen of the build hosts it):
     * a reply with an error status shows its message and is not taken for a refresh.
     */
    @Test
    public void olderBatchRefreshShowsTheErrorAndStartsNoCooldown() throws Exception {
        openPublishTab(DEALER);
        // The fragment is built bare and never attached; its inherited 'activity' field is set by
        // reflection so that anything it shows has the current screen as host.
        PublishFragment fragment = new PublishFragment();
        Field host = ObvaVo168Fragment.class.getDeclaredField("activity");
        host.setAccessible(true);
        host.set(fragment, driver.current());
        // The callback sits three inner classes deep: RefreshCallBack is built from a
        // RefreshClickListener, which is built from a BrandFilterClickListener, which is built
        // from the fragment. Each constructor takes its enclosing instance as its only argument.
        Class<?> filter = Class.forName(PublishFragment.class.getName() + "$BrandFilterClickListener");
        Class<?> click = Class.forName(PublishFragment.class.getName() + "$RefreshClickListener");
        Constructor<?> makeFilter = filter.getDeclaredConstructor(PublishFragment.class);
        Constructor<?> makeClick = click.getDeclaredConstructor(filter);
        Constructor<?> makeCallBack = Class.forName(PublishFragment.class.getName() + "$RefreshCallBack").getDeclaredConstructor(click);
        makeFilter.setAccessible(true);
        makeClick.setAccessible(true);
        makeCallBack.setAccessible(true);
        // The nested newInstance calls run innermost first, so the chain is built from the
        // fragment outwards before the callback is cast.
        AjaxCallBack<String> callBack = (AjaxCallBack<String>) makeCallBack.newInstance(makeClick.newInstance(makeFilter.newInstance(fragment)));

        // A reply with 's' of 1 and the message in 'c' is handed straight to onSuccess, without
        // any network call.
        callBack.onSuccess("{\"s\":1,\"c\":\"刷新失败，请稍后再试\"}");
        driver.settle();
        assertTrue(dialogText(), dialogText().contains("刷新失败，请稍后再试"));
        assertFalse("刷新成功".equals(driver.latestToast()));
        // No 'refreshTime' key in the 'refreshTime' preferences means no cooldown time was
        // written.
        assertFalse(driver.current().getSharedPreferences("refreshTime", Context.MODE_PRIVATE).contains("refreshTime"));
    }

    @Test
    public void theBottomListShowsTheTitleItIsGiven() {
        openPublishTab(DEALER);
        List<String> options = new ArrayList<>();
        options.add("修改报价");
        options.add("申诉");
        // setTitle returns the dialog, so the title is set before show and must be visible once
        // the driver settles.
        BottomListDialog dialog = new BottomListDialog(driver.current(), options).setTitle("车源报价异常");
        dialog.show();
        driver.settle();
        TextView title = dialog.findViewById(R.id.tv_blist_title);
        assertTrue(title.isShown());
        assertEquals("车源报价异常", title.getText().toString());
    }
}
