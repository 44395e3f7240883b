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

import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** START: consent, guide and the way to the login screens, from the launcher; deep links. */
public class StartTest extends StartAppTest {

    @Test
    public void firstStartAsksConsentThenShowsGuideThenLogin() {
        driver.launch();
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
        driver.tapText("确定");
        assertTrue(driver.describe().contains("btn_know"));
        driver.tap("btn_dont_know");
        driver.tapText("关闭APP");
        assertNull(driver.current());
    }

    @Test
    public void yiluDealerIsHandedToItsPageAtLoginAndAtTheNextStart() {
        assertEquals(WebViewActivity.class, loginAs("13800000008", PASSWORD).getClass());
        assertTrue(driver.current().getIntent().getStringExtra("url").startsWith("https://yilu.example/"));
        // the app is left before the page is closed: the next start asks the server again
        driver = new AppDriver();
        driver.launch();
        assertEquals(WebViewActivity.class, driver.current().getClass());
        driver.tap("rightImg");
        assertEquals(V40MainActivity.class, driver.current().getClass());
    }

    @Test
    public void yiluDealerWithoutPageAddressStartsOnTheMainScreen() {
        loginAs("13800000008", PASSWORD);
        StandInServer.store().first("users", "phone", "13800000008").addProperty("yiluUrl", "");
        driver = new AppDriver();
        driver.launch();
        assertEquals(V40MainActivity.class, driver.current().getClass());
    }

    @Test
    public void deepLinkOpensItsPageOverTheMainScreen() {
        loginAs(DEALER, PASSWORD);
        String page = "wellevio://open/commonWebView?url=" + Uri.encode("http://example.test/news");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wellevio://splash/webopen?url=" + Uri.encode(page)))
                .setClass(AppDriver.app(), V40SplashActivity.class);
        driver.start(link);
        assertEquals(WebViewHasTitleActivity.class, driver.current().getClass());
        driver.back();
        assertEquals(V40MainActivity.class, driver.current().getClass());
        assertEquals(page, driver.current().getIntent().getStringExtra("link"));
    }
}
