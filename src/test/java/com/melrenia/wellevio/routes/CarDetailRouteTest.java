package com.melrenia.wellevio.routes;

import android.app.Activity;
import android.widget.TextView;

import com.melrenia.wellevio.GalleryForVideoAndPicActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** ch168OpenPage/openCarInfoDetail opens a car's pictures and videos (the gallery of its detail). */
public class CarDetailRouteTest extends RoutesTest {

    @Test
    public void carInfoDetailRouteOpensTheCarsGallery() {
        loginToMain(DEALER);
        call("wellevio://openCarInfoDetail/ch168OpenPage?infoId=5002&position=2&infoType=1");
        Activity gallery = driver.current();
        assertEquals(GalleryForVideoAndPicActivity.class, gallery.getClass());
        assertEquals("5002", gallery.getIntent().getStringExtra("infoId"));
        assertEquals(2, gallery.getIntent().getIntExtra("position", 0));
        assertEquals(1, gallery.getIntent().getIntExtra("infotype", 0));
        // opened from outside the car detail screen, the gallery's title leads to the detail
        assertEquals("", gallery.getIntent().getStringExtra("fromActivity"));
        assertEquals("2023款 奥迪A4L 40 TFSI 时尚动感型", ((TextView) driver.find("tv_title")).getText().toString());
    }
}
