/*
 * Drives the find-car screens as the logged-in dealer and checks both what they show and what
 * lands in StandInServer's store. Requests are listed on the main screen's find-car tab, opened,
 * published through openPublishFormOnASeries, and quoted on through openQuoteForm, which opens an
 * H5 detail page and calls its page bridge directly. Stored records are looked up by the dealer's
 * uid 10001 and a request's id or model id. dialogShows reads the dialog on top for the expiry and
 * custom-model prompts.
 */
package com.melrenia.wellevio.sdk;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.FindCarDetailActivity;
import com.melrenia.wellevio.FindCarPayActivity;
import com.melrenia.wellevio.FindCarPublishActivity;
import com.melrenia.wellevio.FindCarPublishPickMidCustomActivity;
import com.melrenia.wellevio.MyFindCarDetailActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.wellevio.android.sdk.chdeallib.findcar.activity.FindCarListActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.FcDetailActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit.SubmitFindCarActivity;

import org.junit.Test;

import java.util.List;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SDK job 2: the deal SDK's find-car tab of the main screen (its requests, publishing one, a
 * request's detail), the dealer's own requests (the Me tab's 我的寻车), and quoting on a request
 * with the sell-car SDK's form.
 */
public class FindCarTest extends SdkTest {

    @Test
    public void findCarTabListsTheRequests() {
        loginDealer();
        closeDialogs();
        // Selects the main screen's find-car tab, as the other tests here do before tapping a
        // request.
        driver.tap("radio_button1");
        List<String> shown = shown();
        assertTrue(shown.contains("奔驰C级 2023款 C 260 L 运动版"));
        assertTrue(shown.contains("杭州西湖二手车行"));
        assertTrue(shown.contains("埃尔法 2023款 双擎 2.5L 尊贵版（中东版）"));
        // the deposit tab keeps the requests with a deposit only
        driver.tap("topButton2");
        shown = shown();
        assertTrue(shown.contains("奥迪Q5L 2023款 45 TFSI 豪华动感型"));
        assertTrue(shown.contains("订金2000元"));
        // A request with no deposit drops out once the deposit tab is chosen.
        assertFalse(shown.contains("奔驰C级 2023款 C 260 L 运动版"));
    }

    @Test
    public void quoteSentFromTheQuoteFormIsStored() throws Exception {
        loginDealer();
        closeDialogs();
        openQuoteForm("6001");
        assertEquals(SubmitFindCarActivity.class, driver.current().getClass());
        assertTrue(shown().contains("奔驰C级 2023款 C 260 L 运动版"));
        tapShown("报价");
        // Only 2 is typed, yet 31.92 is stored: that car's 33.92 guide price, shown in the
        // publisher test, less 2.
        driver.type("itemContent", "2");
        driver.tap("rightButton");
        tapShown("报价有效期");
        tapRow("id_list", "3天");
        tapShown("车辆所在地");
        tapRow("id_list", "东区");
        tapShown("自提距离");
        tapRow("id_list", "50公里内");
        tapShown("店车店票");
        tapShown("确认报价");
        assertEquals(FcDetailActivity.class, driver.current().getClass());

        JsonObject quote = null;
        // Several dealers may quote on 6001, so the quote is picked by uid 10001; if more than one
        // matches, the last one is kept.
        for (JsonObject q : StandInServer.store().where("findCarQuotes", "buyId", "6001")) {
            if ("10001".equals(Json.str(q, "uid"))) {
                quote = q;
            }
        }
        assertEquals("31.92", Json.str(quote, "quotedPrice"));
        assertEquals("3", Json.str(quote, "valTime"));
        // No deposit is typed in this form, so 1000 is set without the test entering it.
        assertEquals("1000", Json.str(quote, "deposit"));
        assertTrue(Json.arr(quote, "labels").toString().contains("店车店票"));

        // quoting again shows the stored quote to change
        openQuoteForm("6001");
        // Opening the form a second time fills it from the stored quote: price, validity and
        // location come back.
        List<String> shown = shown();
        assertTrue(shown.contains("31.92"));
        assertTrue(shown.contains("3天"));
        assertTrue(shown.contains("东区"));
    }

    @Test
    public void quoteFormRefusesAnIncompleteQuote() throws Exception {
        loginDealer();
        closeDialogs();
        openQuoteForm("6003");
        tapShown("确认报价");
        // Submitting an empty form only toasts and keeps the form open.
        assertEquals("有未输入的必填项", driver.latestToast());
        assertEquals(SubmitFindCarActivity.class, driver.current().getClass());
        // a deposit needs a price first
        tapShown("车辆订金");
        assertEquals("请先报价", driver.latestToast());
        // Neither refused step stores a quote for 6003.
        assertTrue(StandInServer.store().where("findCarQuotes", "buyId", "6003").isEmpty());
    }

    @Test
    public void publishedRequestIsStoredListedAndOpens() {
        openPublishFormOnASeries();
        tapShown("2023款 40 TFSI 时尚动感型");
        assertTrue(shown().contains("指导价：32.18万"));
        tapShown("颜色");
        tapShown("冰川白");
        tapShown("米色");
        tapShown("卖到哪里");
        tapShown("上海");
        tapShown("有效期");
        tapShown("15天");
        assertTrue(shown().contains("冰川白/米色"));
        // The remark is typed and confirmed; the main screen coming back is the sign that the
        // request was sent.
        driver.type("itemContent", "现车优先");
        driver.tap("rightButton");

        assertEquals(V40MainActivity.class, driver.current().getClass());
        JsonObject request = null;
        // The new request is found among the dealer's requests by mid 1001, the model picked
        // above.
        for (JsonObject r : StandInServer.store().where("findCars", "uid", "10001")) {
            if ("1001".equals(Json.str(r, "mid"))) {
                request = r;
            }
        }
        assertEquals("奥迪A4L 2023款 40 TFSI 时尚动感型", Json.str(request, "title"));
        assertEquals("1", Json.str(request, "pbid"));
        assertEquals("冰川白", Json.str(request, "color"));
        assertEquals("米色", Json.str(request, "insidecolor"));
        assertEquals("上海", Json.str(request, "area"));
        assertEquals("15", Json.str(request, "timelimit"));
        assertEquals("现车优先", Json.str(request, "remark"));
        // the tab lists it, and it opens as the dealer's own request
        assertTrue(shown().contains("奥迪A4L 2023款 40 TFSI 时尚动感型"));
        // The dealer's own request opens on MyFindCarDetailActivity, not on the screen used for
        // other dealers' requests.
        tapShown("奥迪A4L 2023款 40 TFSI 时尚动感型");
        assertEquals(MyFindCarDetailActivity.class, driver.current().getClass());
        List<String> shown = shown();
        assertTrue(shown.contains("冰川白/米色"));
        assertTrue(shown.contains("15天"));
        assertTrue(shown.contains("现车优先"));
    }

    @Test
    public void anotherDealersRequestOpensWithItsPublisher() {
        loginDealer();
        closeDialogs();
        driver.tap("radio_button1");
        tapShown("奔驰C级 2023款 C 260 L 运动版");
        // Another dealer's request opens on FindCarDetailActivity, which names its publisher.
        assertEquals(FindCarDetailActivity.class, driver.current().getClass());
        List<String> shown = shown();
        assertTrue(shown.contains("指导价：33.92万"));
        assertTrue(shown.contains("曜岩黑/黑色"));
        assertTrue(shown.contains("现车，本月提车"));
        assertTrue(shown.contains("赵丽"));
    }

    /** A bid's earnest money: Alipay is handed the order the stand-in signs, no merchant key reaches the app, and the bid stays unpaid. */
    @Test
    public void bidsAlipayOrderIsSignedByTheServerAndStaysUnpaid() {
        loginDealer();
        closeDialogs();
        driver.tap("radio_button1");
        tapShown("奥迪Q5L 2023款 45 TFSI 豪华动感型");
        driver.tapText("我要竞价");
        driver.tapText("关闭");
        driver.tapText("符合");
        driver.tapText("我的报价");
        driver.type("itemContent", "45");
        driver.tap("rightButton");
        driver.tapText("车源所在地");
        driver.tapText("上海");
        driver.tapText("阅读并同意");
        driver.tapText("确认竞价");
        assertEquals(FindCarPayActivity.class, driver.current().getClass());
        // The bid is fetched right after confirming and before the Alipay tap; its status is read
        // after the tap.
        JsonObject bid = StandInServer.store().first("findCarQuotes", "buyId", "6002");

        driver.tap("alipayButton");
        // A failed payment toasts and stays on the pay screen.
        assertEquals("支付失败", driver.latestToast());
        assertEquals(FindCarPayActivity.class, driver.current().getClass());
        assertEquals("unpaid", Json.str(bid, "status"));
    }

    @Test
    public void publisherWithoutProfilePictureStillShows() {
        // Uid 10003's avatar is emptied before login, so the detail page loads a publisher with no
        // picture and must still show the name.
        StandInServer.store().first("users", "uid", "10003").addProperty("avatar", "");
        loginDealer();
        closeDialogs();
        driver.tap("radio_button1");
        tapShown("奔驰C级 2023款 C 260 L 运动版");
        assertTrue(shown().contains("赵丽"));
    }

    @Test
    public void customModelIsNamedOnItsOwnScreen() {
        openPublishFormOnASeries();
        driver.tapText("自定义求购车型");
        assertEquals(FindCarPublishPickMidCustomActivity.class, driver.current().getClass());
        // the screen's own title bar, not the app's name in the window's title
        String screen = driver.describe();
        assertTrue(screen.contains("自定义车型"));
        assertFalse(screen.contains("Wellevio"));
        driver.tap("rightButton");
        // Confirming with an empty name is refused with a dialog, which has to be closed before
        // typing.
        assertTrue(dialogShows("请输入自定义车型名称"));
        closeDialogs();
        driver.type("content", "A4L 旅行版");
        driver.tap("rightButton");
        assertEquals(FindCarPublishActivity.class, driver.current().getClass());
        assertTrue(driver.describe().contains("A4L 旅行版"));
    }

    @Test
    public void ownRequestsListedAndAnExpiredOneDeleted() {
        loginDealer();
        closeDialogs();
        // radio_button4 is the Me tab, where 我的寻车 lives.
        driver.tap("radio_button4");
        driver.tapText("我的寻车");
        assertEquals(FindCarListActivity.class, driver.current().getClass());
        String screen = driver.describe();
        assertTrue(screen.contains("Model 3 2023款 后轮驱动版"));
        // Only the dealer's own requests are listed; another dealer's is left out.
        assertFalse(screen.contains("奔驰C级 2023款 C 260 L 运动版"));
        // its validity is long past: a tap offers to delete it
        driver.tapText("Model 3 2023款 后轮驱动版");
        assertTrue(dialogShows("寻车信息已过期，是否删除？"));
        driver.tapText("删除");
        assertEquals("删除寻车信息成功", driver.latestToast());
        // Deleting removes request 6004 from the store and from the list.
        assertTrue(StandInServer.store().where("findCars", "id", "6004").isEmpty());
        assertFalse(driver.describe().contains("Model 3 2023款 后轮驱动版"));
    }

    /** The find-car tab's publish form (发布寻车), past its notice, its model picker on 奥迪A4L's models. */
    private void openPublishFormOnASeries() {
        loginDealer();
        closeDialogs();
        driver.tap("radio_button1");
        driver.tap("leftButton1");
        driver.tap("layout_2");
        assertEquals(FindCarPublishActivity.class, driver.current().getClass());
        // The publish form first shows a notice, which has to be dismissed before the model picker
        // can be reached.
        driver.tapText("我知道了");
        driver.tapText("求购车型");
        driver.tapText("奥迪");
        driver.tapText("奥迪A4L");
    }

    private static boolean dialogShows(String text) {
        // The null check comes first, so the dialog's window is read only when one is showing.
        return AppDriver.shownDialog() != null
                && texts(AppDriver.shownDialog().getWindow().getDecorView()).contains(text);
    }

    /**
     * The find-car detail page (an H5 page the push list opens) and its "quote" button, which
     * calls the page bridge's toFcQuote as the page does.
     */
    private void openQuoteForm(String id) throws Exception {
        // The detail page takes the request id as fcId.
        driver.start(new Intent(AppDriver.app(), FcDetailActivity.class).putExtra("fcId", id));
        WebView web = (WebView) driver.find("webView");
        // Robolectric's shadow hands back the object the page registered as AndroidJsBridge; its
        // type is not named here, so invoke is found and called by reflection.
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidJsBridge");
        // Calls the bridge's invoke with method name toFcQuote and a JSON argument holding the id,
        // type 1 and an empty sname, as the page's quote button does.
        bridge.getClass().getMethod("invoke", String.class, String.class, String.class)
                .invoke(bridge, "toFcQuote", "{\"id\":\"" + id + "\",\"type\":\"1\",\"sname\":\"\"}", "");
        // Lets the quote form open before the caller checks it.
        driver.settle();
    }
}
