/*
 * Starts V40SplashActivity with ACTION_VIEW intents as an outside app would, or V40MainActivity
 * with a 'link' extra, and checks which screen ends up current. open wraps the start and returns
 * driver.current() after it. The cases cover a route nested in a webopen url param, a short link
 * resolved by its redirect, an unknown short link that leaves the main screen, and a notification
 * link whose routerUrl is opened.
 */
package com.melrenia.wellevio.routes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.GalleryForVideoAndPicActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40SplashActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.V40WebActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Links from outside the app (a browser, a message) reach V40SplashActivity, which hands them to
 * the main screen as the extra "link"; the main screen routes them.
 */
public class DeepLinkTest extends RoutesTest {

    private Activity open(String link) {
        // setClass names the splash screen directly, so no intent-filter resolution is involved;
        // the link travels as the intent's data.
        driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(AppDriver.app(), V40SplashActivity.class));
        return driver.current();
    }

    @Test
    public void splashWebOpenLinkOpensItsScreen() {
        loginToMain(DEALER);
        // The inner route is encoded as the url param; once decoded it opens the user detail with
        // uid 10002.
        Activity screen = open("wellevio://splash/webopen?url="
                + Uri.encode("wellevio://openUserInfo/ch168OpenPage?uid=10002"));
        assertEquals(V40UserDetailActivity.class, screen.getClass());
        assertEquals("10002", screen.getIntent().getStringExtra("uid"));
    }

    @Test
    public void shortLinkIsResolvedByItsRedirect() {
        loginToMain(DEALER);
        // The short link is followed to a car route, which opens the gallery for car 5001.
        Activity screen = open("https://s.carmarket.example/c5001");
        assertEquals(GalleryForVideoAndPicActivity.class, screen.getClass());
        assertEquals("5001", screen.getIntent().getStringExtra("infoId"));
    }

    @Test
    public void unknownShortLinkLeavesTheMainScreen() {
        loginToMain(DEALER);
        // A short link that resolves to nothing leaves V40MainActivity current.
        assertEquals(V40MainActivity.class, open("https://s.carmarket.example/nothing").getClass());
    }

    /** Push links name the notification route by its short names notifyenter/indexenter. */
    @Test
    public void linkExtraRoutesNotificationLinks() {
        loginToMain(DEALER);
        String page = "wellevio://toAdWebView/ch168OpenPage?title=" + Uri.encode("活动") + "&url="
                + Uri.encode("https://h5.example/activity");
        // Starting the main screen with 'link' skips the splash; code common_Router makes it open
        // the route in routerUrl, here a web view that gets the decoded title and url.
        driver.start(new Intent(AppDriver.app(), V40MainActivity.class).putExtra("link",
                "wellevio://notifyenter/indexenter?code=common_Router&routerUrl=" + Uri.encode(page)));
        Activity screen = driver.current();
        assertEquals(V40WebActivity.class, screen.getClass());
        assertEquals("活动", screen.getIntent().getStringExtra("title"));
        assertEquals("https://h5.example/activity", screen.getIntent().getStringExtra("url"));
    }
}
