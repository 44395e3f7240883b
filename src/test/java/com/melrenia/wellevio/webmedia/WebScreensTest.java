/*
 * Drives the app's web screens end to end, checking that each screen loads the page it was given
 * and answers that page's calls. Every test logs in first, then opens a screen through a deep
 * link, through a direct intent, or through the login flow itself. Page behaviour is imitated with
 * helpers: pageLoaded, dsBridge calls that name a page callback, and callPage on a named page
 * interface. The results are read back as the loaded URL, callback values, the last script run in
 * the page, view state, and whether the activity is finishing. Pages on h5.pages.example get
 * device data, login data and sealing, while the page on news.elsewhere.org gets none.
 */
package com.melrenia.wellevio.webmedia;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.DSBWebViewActivity;
import com.melrenia.wellevio.HtmlContainerActivity2;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40WebActivity;
import com.melrenia.wellevio.WebViewActivity;
import com.melrenia.wellevio.WebViewHasTitleActivity;
import com.melrenia.wellevio.application.Global;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** WEB_MEDIA job 1: the web screens load the page they are given and answer the page's calls. */
public class WebScreensTest extends WebMediaTest {

    /**
     * The "?id=491" query already in this URL is why the cache-buster checked further down is
     * added with "&" rather than "?".
     */
    private static final String OFFER = "https://h5.pages.example/offer/model?id=491";

    @Test
    public void commonWebViewRouteLoadsPageWhoseBridgeSealsAndOpensData() throws Exception {
        login();
        Activity web = route("wellevio://open/commonWebView?url=" + enc(OFFER));
        assertEquals(WebViewHasTitleActivity.class, web.getClass());
        assertEquals(OFFER, loadedUrl());
        // Marks the page as loaded before the test makes any bridge call.
        pageLoaded();

        String payload = "{\"carId\":\"5001\",\"price\":\"29.8\"}";
        dsBridge("jsonEncryptString", new JSONObject().put("data", payload), "onSealed");
        // The bridge replies to the page through the callback name given to dsBridge, and the
        // value carries the result under "data".
        String sealed = ((JSONObject) pageCallbackValue("onSealed")).getString("data");
        // Sealing must change the text, and opening it below must give back exactly the same JSON
        // string, so the round trip loses nothing.
        assertNotEquals(payload, sealed);
        dsBridge("stringDecryptJson", new JSONObject().put("data", sealed), "onOpened");
        assertEquals(payload, ((JSONObject) pageCallbackValue("onOpened")).getString("data"));
    }

    @Test
    public void onlyTheAppsOwnPagesReadTheDeviceAndLogin() throws Exception {
        login();
        route("wellevio://open/commonWebView?url=" + enc(OFFER));
        pageLoaded();
        dsBridge("nativeDeviceInfo", new JSONObject(), "onDevice");
        JSONObject device = ((JSONObject) pageCallbackValue("onDevice")).getJSONObject("data");
        assertTrue(device.toString(), device.has("appVersion"));
        // The "U" field the page sees must be the same login cookie that Global holds.
        assertEquals(Global.getInstance().getCookie_u(), device.optString("U", null));

        // Same route, but the page is on another host, so the same bridge call below must not
        // return device data.
        route("wellevio://open/commonWebView?url=" + enc("https://news.elsewhere.org/story"));
        assertEquals("https://news.elsewhere.org/story", loadedUrl());
        pageLoaded();
        dsBridge("nativeDeviceInfo", new JSONObject(), "onDevice");
        // Passes if no script ran at all, or if the last script did not call the "onDevice"
        // callback; either way the device data never reaches this page.
        assertTrue(lastScript(), lastScript() == null || !lastScript().startsWith("onDevice("));
    }

    @Test
    public void pageOpensAnotherPageAndGetsItsAnswerBack() throws Exception {
        login();
        Activity first = route("wellevio://open/commonWebView?url=" + enc(OFFER));
        pageLoaded();
        // noneNavi 1 asks for the new page without the native title bar, which is checked below as
        // title_layout being GONE.
        dsBridge("toWebview", new JSONObject().put("src", "https://h5.pages.example/pick-car").put("noneNavi", 1), null);
        Activity second = driver.current();
        assertNotSame(first, second);
        assertEquals("https://h5.pages.example/pick-car", loadedUrl());
        assertEquals(View.GONE, view("title_layout").getVisibility());

        // Going back delivers returnParams to the first page, which must be the same activity
        // instance, through a noticeRevert script carrying the picked id "5002".
        dsBridge("nativeGoBack", new JSONObject().put("returnParams", "{\"picked\":\"5002\"}"), null);
        assertSame(first, driver.current());
        assertTrue(lastScript(), lastScript().contains("noticeRevert(") && lastScript().contains("5002"));
    }

    @Test
    public void pageOpensAnotherPageWithoutSayingHowToShowIt() throws Exception {
        login();
        Activity first = route("wellevio://open/commonWebView?url=" + enc(OFFER));
        pageLoaded();
        // Without noneNavi the page must still open on a new screen; the title bar's visibility is
        // not checked here.
        dsBridge("toWebview", new JSONObject().put("src", "https://h5.pages.example/pick-car"), null);
        assertNotSame(first, driver.current());
        assertEquals("https://h5.pages.example/pick-car", loadedUrl());
    }

    @Test
    public void adRouteOpensTitledPageThatIsNeverCached() {
        login();
        // The title and URL are both URL-encoded query values; the ad route picks V40WebActivity
        // and shows the decoded title.
        Activity web = route("wellevio://toAdWebView/ch168OpenPage?title=" + enc("五一团购") + "&url=" + enc(OFFER));
        assertEquals(V40WebActivity.class, web.getClass());
        assertEquals("五一团购", text("title"));
        // Pattern.quote keeps the "?" and "." in OFFER literal, so only a trailing "&t=" plus
        // digits may be added, for example "...id=491&t=12345".
        assertTrue(loadedUrl(), loadedUrl().matches(java.util.regex.Pattern.quote(OFFER) + "&t=\\d+"));
    }

    @Test
    public void bannerPageClosesItselfThroughItsBridge() throws Exception {
        login();
        // as a home banner of web type 1 opens it
        Activity page = driver.start(new Intent(AppDriver.app(), DSBWebViewActivity.class)
                .putExtra("url", "https://h5.pages.example/discount"));
        assertEquals("https://h5.pages.example/discount", loadedUrl());
        // closeWithCallback answers synchronously with code 0 and also finishes the activity.
        assertEquals(0, dsBridge("closeWithCallback", new JSONObject(), null).getInt("code"));
        assertTrue(page.isFinishing() || page.isDestroyed());
    }

    @Test
    public void bannerPageStaysOpenWhenAVolumeKeyIsPressed() {
        login();
        Activity page = driver.start(new Intent(AppDriver.app(), DSBWebViewActivity.class)
                .putExtra("url", "https://h5.pages.example/discount"));
        // A full press of volume-down must not be taken as back; settle lets any queued work run
        // before the check below.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        driver.settle();
        assertFalse(page.isFinishing() || page.isDestroyed());
        assertSame(page, driver.current());
        // The back key, unlike the volume key, must close the page.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.settle();
        assertTrue(page.isFinishing() || page.isDestroyed());
    }

    @Test
    public void serviceReportContainerTalksToPageAndClosesOnItsWord() {
        login();
        // as the service menu's data-report entry opens it
        Activity container = driver.start(new Intent(AppDriver.app(), HtmlContainerActivity2.class)
                .putExtra("url", "https://h5.pages.example/report").putExtra("isWhite", "1"));
        assertEquals("https://h5.pages.example/report", loadedUrl());
        // The container's page interface is named "HtmlContainer"; encrypt returns the sealed
        // text, and decrypt must restore the original.
        String sealed = (String) callPage("HtmlContainer", "encrypt", "{\"month\":\"2024-05\"}");
        assertNotEquals("{\"month\":\"2024-05\"}", sealed);
        assertEquals("{\"month\":\"2024-05\"}", callPage("HtmlContainer", "decrypt", sealed));
        callPage("HtmlContainer", "setTitle", "数据报表");
        // setTitle from the page must show up in the driver's description of the current screen.
        assertTrue(driver.describe().contains("数据报表"));
        callPage("HtmlContainer", "close", "{\"status\":\"success\"}");
        assertTrue(container.isFinishing() || container.isDestroyed());
    }

    @Test
    public void containerGivesAPageOffTheAppsHostsNoLoginAndNoSealing() {
        login();
        driver.start(new Intent(AppDriver.app(), HtmlContainerActivity2.class)
                .putExtra("url", "https://news.elsewhere.org/story").putExtra("isWhite", "1"));
        assertEquals("https://news.elsewhere.org/story", loadedUrl());
        // For an off-host page, getUserInfo returns an empty JSON object and encrypt returns null
        // instead of sealed text.
        assertEquals("{}", callPage("HtmlContainer", "getUserInfo"));
        assertNull(callPage("HtmlContainer", "encrypt", "{\"month\":\"2024-05\"}"));
    }

    @Test
    public void partnerDealerSeesPartnerPageAfterLoginThenHome() {
        // Logging in with this phone number lands on WebViewActivity instead of the main screen,
        // and the partner URL carries the session cookie as its token.
        Activity page = login("13855500001");
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals("https://h5.yilu.example/dealer/home?token=" + Global.getInstance().getCookie_u(), loadedUrl());
        // The right-hand image button leaves the partner page for the main screen.
        driver.tap("rightImg");
        assertEquals(V40MainActivity.class, driver.current().getClass());
    }
}
