package com.melrenia.wellevio.webmedia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.SelectAddressActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WEB_MEDIA job 4, address picker: opened by the chat's location action, it lists the places
 * nearest the phone's location fix, and the one the user taps goes back to the chat with its
 * coordinate, region codes and an uploaded map picture.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectAddressTest extends WebMediaTest {

    @Test
    public void nearbyPlaceTappedIsHandedBackToTheChat() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        grantStorage();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9062);
        fix.setLongitude(116.4872);
        shadowOf((LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        login();
        driver.tap("radio_button3");
        driver.tapItem("list1", rowShowing("list1", "李明"));
        driver.tap("capture_image");
        driver.tapItem("ll_photo", rowShowing("ll_photo", "位置"));
        Activity picker = driver.current();
        assertEquals(SelectAddressActivity.class, picker.getClass());

        // the places within 1000 m of the fix, nearest first
        assertEquals(0, rowShowing("list1", "远航汽车展厅"));
        assertEquals(1, rowShowing("list1", "四方二手车市场"));
        assertEquals(2, ((AdapterView<?>) driver.find("list1")).getCount());
        driver.tapItem("list1", 1);
        driver.settle();
        assertTrue(driver.current() != picker);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("四方二手车市场", result.getStringExtra("addressTitle"));
        assertEquals("北京市朝阳区东四环中路102号", result.getStringExtra("addressContent"));
        assertEquals("116.489,39.901", result.getStringExtra("addressCoordinate"));
        assertEquals("110000", result.getStringExtra("provincecode"));
        assertEquals("010", result.getStringExtra("citycode"));
        assertEquals("110105", result.getStringExtra("countycode"));
        assertTrue(result.getStringExtra("photoPath").startsWith("files/"));
    }

    /** The position of the row of the list (by id) that shows text, scrolled onto the screen. */
    private int rowShowing(String listId, String text) {
        View list = driver.find(listId);
        View shown = Scrolling.findShown(list, text);
        if (shown == null) {
            throw new AssertionError("no row " + text + " in " + listId + " on " + driver.describe());
        }
        return list instanceof RecyclerView ? ((RecyclerView) list).getChildAdapterPosition(rowOf(list, shown))
                : ((AdapterView<?>) list).getPositionForView(shown);
    }

    private static View rowOf(View list, View inside) {
        while (inside.getParent() != list) {
            inside = (View) inside.getParent();
        }
        return inside;
    }
}
