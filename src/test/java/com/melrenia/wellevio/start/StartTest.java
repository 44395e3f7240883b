/*
 * Exercises what a user meets from launch up to the login screens, and what a signed-in start
 * does. Tests tap through the consent dialog and its two-step refusal that closes the app. Others
 * cover a dealer whose login and next launch go to a web page taken from the server record, and a
 * deep link wrapped in a splash link that opens its page above the main screen. The last checks
 * the event queue, which fills before log credentials exist and empties after the SMS login.
 * Assigning a new AppDriver starts the app again against the same server store.
 */
package com.melrenia.wellevio.start;

import android.content.Intent;
import android.net.Uri;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.InputPhoneActivity;
import com.melrenia.wellevio.V40GuideActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40SplashActivity;
import com.melrenia.wellevio.WebViewActivity;
import com.melrenia.wellevio.WebViewHasTitleActivity;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.utils.events.EventAgent;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** START: consent, guide and the way to the login screens, from the launcher; deep links. */
public class StartTest extends StartAppTest {

    @Test
    public void firstStartAsksConsentThenShowsGuideThenLogin() {
        driver.launch();
        // The screen description contains the consent button's id only while the consent dialog is
        // up.
        assertTrue(driver.describe().contains("btn_know"));
        driver.tap("btn_know");
        assertEquals(V40GuideActivity.class, driver.current().getClass());
        driver.tap("itemButton");
        // one-tap sign-in is unavailable here, so the app falls back to the phone form
        assertEquals(InputPhoneActivity.class, driver.current().getClass());
    }

    @Test
    public void declineAsksAgainThenQuits() {
        driver.launch();
        driver.tap("btn_dont_know");
        // Confirming the second-chance prompt returns to the consent dialog instead of quitting.
        driver.tapText("确定");
        assertTrue(driver.describe().contains("btn_know"));
        driver.tap("btn_dont_know");
        driver.tapText("关闭APP");
        // No current activity means the app finished after 关闭APP.
        assertNull(driver.current());
    }

    @Test
    public void yiluDealerIsHandedToItsPageAtLoginAndAtTheNextStart() {
        // loginAs returns the screen reached after login; this fixture user's server record
        // carries a page address.
        assertEquals(WebViewActivity.class, loginAs("13800000008", PASSWORD).getClass());
        assertTrue(driver.current().getIntent().getStringExtra("url").startsWith("https://yilu.example/"));
        // the app is left before the page is closed: the next start asks the server again
        driver = new AppDriver();
        driver.launch();
        assertEquals(WebViewActivity.class, driver.current().getClass());
        // rightImg closes the page and moves on to the main screen.
        driver.tap("rightImg");
        assertEquals(V40MainActivity.class, driver.current().getClass());
    }

    @Test
    public void yiluDealerWithoutPageAddressStartsOnTheMainScreen() {
        loginAs("13800000008", PASSWORD);
        // Blanking yiluUrl on the stored user after login means the next launch's server check
        // finds no address.
        StandInServer.store().first("users", "phone", "13800000008").addProperty("yiluUrl", "");
        driver = new AppDriver();
        driver.launch();
        assertEquals(V40MainActivity.class, driver.current().getClass());
    }

    @Test
    public void deepLinkOpensItsPageOverTheMainScreen() {
        loginAs(DEALER, PASSWORD);
        // The inner commonWebView link is encoded into the url parameter of the splash link, so
        // the splash screen has to decode it and pass it on.
        String page = "wellevio://open/commonWebView?url=" + Uri.encode("http://example.test/news");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wellevio://splash/webopen?url=" + Uri.encode(page)))
                .setClass(AppDriver.app(), V40SplashActivity.class);
        driver.start(link);
        assertEquals(WebViewHasTitleActivity.class, driver.current().getClass());
        driver.back();
        assertEquals(V40MainActivity.class, driver.current().getClass());
        // The main screen receives the inner link unchanged as its link extra.
        assertEquals(page, driver.current().getIntent().getStringExtra("link"));
    }

    @Test
    public void eventsLoggedBeforeTheLogCredentialsArriveAreSentOnceTheyDo() throws ReflectiveOperationException {
        // a fresh process: no event agent yet and nothing queued
        for (String name : new String[]{"sAgent", "sApplication", "sInterceptors"}) {
            // Nulling the tracker's static agent, application and interceptors, and EventAgent's
            // singleton, makes the next launch build them again.
            Field f = CheEventTracker.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        Field agent = EventAgent.class.getDeclaredField("singleton");
        agent.setAccessible(true);
        agent.set(null, null);
        // containerQueue is cleared in place rather than nulled, because the assertions below read
        // this same list.
        Field queue = CheEventTracker.class.getDeclaredField("containerQueue");
        queue.setAccessible(true);
        ((List<?>) queue.get(null)).clear();

        driver.launch();
        driver.tap("btn_know");
        driver.tap("itemButton");
        driver.type("unameEdit", DEALER);
        driver.tap("layout_agree");
        driver.tap("loginButton");
        // the consent was logged before the login asked for the log credentials
        assertFalse(((List<?>) queue.get(null)).isEmpty());
        typeSentCode(DEALER);
        assertEquals(V40MainActivity.class, driver.current().getClass());
        // The queue is empty after the SMS login, so the held events were sent once the
        // credentials arrived.
        assertTrue(((List<?>) queue.get(null)).isEmpty());
    }
}
