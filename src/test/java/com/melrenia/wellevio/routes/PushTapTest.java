package com.melrenia.wellevio.routes;

import android.app.Activity;
import android.content.Intent;

import com.melrenia.wellevio.GalleryForVideoAndPicActivity;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.WebViewHasTitleActivity;
import com.melrenia.wellevio.receiver.NirvanaPushService;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;

/** A tapped notification opens what its code "t" names, or the route it carries. */
public class PushTapTest extends RoutesTest {

    /** The user taps a notification with these extras while the app is open. */
    private Activity tap(String extras) {
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extras);
        Robolectric.buildService(NirvanaPushService.class, opened).create().startCommand(0, 1);
        driver.settle();
        return driver.current();
    }

    @Test
    public void routeNotificationOpensItsCar() {
        loginToMain(DEALER);
        Activity gallery = tap("{\"t\":\"59\",\"data\":{\"routerUrl\":\"wellevio://openCarInfoDetail/ch168OpenPage?infoId=5002\"}}");
        assertEquals(GalleryForVideoAndPicActivity.class, gallery.getClass());
        assertEquals("5002", gallery.getIntent().getStringExtra("infoId"));
    }

    @Test
    public void notificationsOpenByCodeOrProtocol() {
        loginToMain(DEALER);
        // no code: the notification's protocol is the route
        Activity detail = tap("{\"protocol\":\"wellevio://openCarDetail/ch168OpenPage?infoId=5003\"}");
        assertEquals(V40CarDetailActivity.class, detail.getClass());
        leave();
        // code 56: the route gets the notification's url as its param
        Activity web = tap("{\"t\":\"56\",\"data\":{\"routerUrl\":\"wellevio://open/commonWebView\",\"url\":\""
                + "https://h5.example/notice?id=3\"}}");
        assertEquals(WebViewHasTitleActivity.class, web.getClass());
        assertEquals("https://h5.example/notice?id=3", web.getIntent().getStringExtra("url"));
    }
}
