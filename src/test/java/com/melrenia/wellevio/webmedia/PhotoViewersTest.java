package com.melrenia.wellevio.webmedia;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.ListView;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.GalleryForVideoAndPicActivity;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.stx.xhb.androidx.XBanner;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** WEB_MEDIA job 5: the car's photo and video gallery, opened from a picture on the car detail. */
public class PhotoViewersTest extends WebMediaTest {

    @Test
    public void carPictureOpensGalleryAtItAndSavesShownPicture() {
        DeviceMediaStore phone = DeviceMediaStore.install();
        login();
        // 6012 (奔驰C级) has two pictures; a list row opens it this way
        driver.start(new Intent(AppDriver.app(), V40CarDetailActivity.class).putExtra("carID", "6012").putExtra("reffer", 0));
        scrollToRow("media");
        driver.tap("itemPic2");
        assertEquals(GalleryForVideoAndPicActivity.class, driver.current().getClass());
        XBanner banner = (XBanner) view("banner");
        assertEquals(2, banner.getViewPager().getAdapter().getCount());
        assertEquals(1, banner.getViewPager().getCurrentItem());
        assertEquals("2023款 奔驰C级 C 260 L 运动版", text("tv_title"));
        assertEquals("30.30万", text("tv_price"));

        // saves the picture shown, then the one swiped to
        driver.tap("rightText");
        waitFor(() -> phone.saved().size() == 1);
        assertEquals("保存成功", driver.latestToast());
        assertEquals(served("img/car/6012-2.png"), savedColour(phone, 0));
        banner.getViewPager().setCurrentItem(0, true);
        driver.settle();
        driver.tap("rightText");
        waitFor(() -> phone.saved().size() == 2);
        assertEquals(served("img/car/6012-1.png"), savedColour(phone, 1));
    }

    private static int savedColour(DeviceMediaStore phone, int index) {
        ContentValues saved = phone.saved().get(index);
        assertEquals("image/png", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
        Bitmap picture = BitmapFactory.decodeFile(phone.file(saved).getAbsolutePath());
        assertNotNull(picture);
        return picture.getPixel(0, 0);
    }

    /** The colour of the picture the server draws for path. */
    private static int served(String path) {
        try {
            byte[] png = standin.server.Png.solid(path);
            return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The user scrolls the car detail down to the row of that kind. */
    @SuppressWarnings("unchecked")
    private void scrollToRow(String tag) {
        ListView list = (ListView) view("list1");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof Map && tag.equals(((Map<String, String>) row).get("tag"))) {
                list.setSelection(i);
                driver.settle();
                return;
            }
        }
        throw new AssertionError("no " + tag + " row on " + driver.describe());
    }
}
