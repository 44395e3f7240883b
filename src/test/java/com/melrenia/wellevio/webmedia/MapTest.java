/*
 * Checks the map screen that a place link opens and the navigation it hands out. The shared PLACE
 * route carries a name, an address and coordinates, and the screen shows the name and address.
 * With no map app installed, its location button sends a web direction URL. When the Baidu map
 * package is present, it offers a chooser instead and sends that app's direction scheme. Location
 * permissions are granted before every test.
 */
package com.melrenia.wellevio.webmedia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.ChMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WEB_MEDIA job 4: a place sent in chat or by a page opens on the map, and navigation hands it to
 * a map app on the phone, or to the web map when there is none. The user lets the app locate him.
 */
public class MapTest extends WebMediaTest {

    /**
     * The name and address are URL-encoded, while the coordinates are plain and are looked for
     * verbatim in the handed-out URIs.
     */
    private static final String PLACE = "wellevio://open/addressMapInfo?name=" + enc("远航汽车展厅")
            + "&address=" + enc("北京市朝阳区东四环中路88号") + "&lat=39.906&lng=116.487";

    @Before
    public void locationAllowed() {
        // Granted before each test so the map screen can locate the user.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void placeRouteShowsPlaceAndNavigatesOnWebMapWithoutMapApp() {
        login();
        Activity map = route(PLACE);
        assertEquals(ChMapActivity.class, map.getClass());
        assertEquals("远航汽车展厅", text("tv_title"));
        assertEquals("北京市朝阳区东四环中路88号", text("tv_des"));

        driver.tap("iv_location");
        // The last handed-out intent is the one the button produced.
        Intent web = driver.handedOut.get(driver.handedOut.size() - 1);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        String uri = web.getDataString();
        assertTrue(uri, uri.startsWith("http://api.map.baidu.com/direction?"));
        assertTrue(uri, uri.contains("39.906") && uri.contains("116.487"));
    }

    @Test
    public void installedMapAppIsOfferedAndGetsTheDestination() {
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Registering the package with Robolectric's package manager is what the app detects as an
        // installed map app.
        shadowOf(AppDriver.app().getPackageManager()).installPackage(baidu);
        login();
        route(PLACE);
        driver.tap("iv_location");
        // Item 0 of the chooser dialog is the installed map app.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        driver.settle();

        String uri = driver.handedOut.get(driver.handedOut.size() - 1).getDataString();
        assertTrue(uri, uri.startsWith("baidumap://map/direction?"));
        assertTrue(uri, uri.contains("39.906") && uri.contains("116.487"));
    }
}
