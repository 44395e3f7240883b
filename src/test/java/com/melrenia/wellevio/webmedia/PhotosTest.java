/*
 * Checks the app's media paths: the large-photo viewer saving the shown picture, the big-image
 * route opening a preview, the multi-image picker's limit and result order, and the download route
 * writing a file. Tests that save first install a DeviceMediaStore to record what the app writes.
 * They then sign in through login() and drive a screen. Because saving finishes on background
 * work, they poll with waitFor before reading the store.
 */
package com.melrenia.wellevio.webmedia;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.DeviceMediaStore;
import com.melrenia.wellevio.MediaPreViewActivity;
import com.melrenia.wellevio.V40MultiImageSelectorActivity;
import com.melrenia.wellevio.V40PhotoLargeActivity;
import com.stx.xhb.androidx.XBanner;

import org.junit.Test;

import java.util.ArrayList;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** WEB_MEDIA job 5: looking at pictures, picking them, and saving pictures and files to the phone. */
public class PhotosTest extends WebMediaTest {

    private static ArrayList<String> carPictures() {
        ArrayList<String> pics = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // For i from 1 to 3 this builds the server URLs .../img/car/5001.png, 5002.png and
            // 5003.png.
            pics.add(StandInServer.baseUrl() + "/img/car/500" + i + ".png");
        }
        return pics;
    }

    @Test
    public void photoViewerSavesShownPictureIntoGallery() {
        DeviceMediaStore phone = DeviceMediaStore.install();
        login();
        // as a dealer's page opens its photos
        driver.start(new Intent(AppDriver.app(), V40PhotoLargeActivity.class)
                .putStringArrayListExtra("picUrl", carPictures()).putExtra("page", 1));
        // page 1 counts from zero, so the viewer opens on the second of the three URLs and titles
        // it 2 of 3.
        assertEquals("2 of 3", text("title"));

        driver.tap("rightButton");
        // The save completes later; waitFor settles the app up to 40 times until a row appears, so
        // reading saved() at once could find it empty.
        waitFor(() -> !phone.saved().isEmpty());
        assertEquals(1, phone.saved().size());
        ContentValues saved = phone.saved().get(0);
        assertEquals("image/png", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
        // Decoding the stored file proves real image bytes were written, not only a media-store
        // row.
        Bitmap picture = BitmapFactory.decodeFile(phone.file(saved).getAbsolutePath());
        assertNotNull(picture);
        assertEquals(96, picture.getWidth());
        assertEquals("保存成功", driver.latestToast());
    }

    @Test
    public void bigImageRouteOpensPreviewAtChosenPicture() {
        login();
        ArrayList<String> pics = carPictures();
        // Two items, the first and third pictures; mediaIndex=1 asks for the second of them, the
        // 5003 picture.
        String urls = "[{\"dataType\":\"image\",\"url\":\"" + pics.get(0) + "\"},"
                + "{\"dataType\":\"image\",\"url\":\"" + pics.get(2) + "\"}]";
        // enc percent-encodes the JSON so its quotes, braces and commas travel as one query value.
        route("wellevio://openBigImage/ch168OpenPage?mediaIndex=1&urls=" + enc(urls));
        assertEquals(MediaPreViewActivity.class, driver.current().getClass());
        XBanner banner = (XBanner) view("banner");
        assertEquals(2, banner.getViewPager().getAdapter().getCount());
        assertEquals(1, banner.getViewPager().getCurrentItem());
    }

    @Test
    public void pickerKeepsToItsLimitAndReturnsPicksInOrder() throws Exception {
        DeviceMediaStore phone = DeviceMediaStore.install();
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        String first = phone.add("a.png", shot).getAbsolutePath();
        String second = phone.add("b.png", shot).getAbsolutePath();
        // Added last, c.png is newest, so with the camera cell at 0 the grid holds c at 1, b at 2
        // and a at 3.
        phone.add("c.png", shot);
        grantStorage();
        login();
        // as the base screen's photo action opens it, for two pictures
        V40MultiImageSelectorActivity picker = (V40MultiImageSelectorActivity) driver.start(
                new Intent(AppDriver.app(), V40MultiImageSelectorActivity.class)
                        .putExtra("show_camera", true).putExtra("max_select_count", 2).putExtra("select_count_mode", 1));
        // newest first, after the camera cell
        tapCell(2);
        tapCell(3);
        // Taps b, then a, then c; the third tap would exceed max_select_count 2 and is refused
        // with a toast.
        tapCell(1);
        assertEquals("最多选择2张图片", driver.latestToast());
        tapText("完成(2/2)");
        ArrayList<String> picked = org.robolectric.Shadows.shadowOf(picker).getResultIntent()
                .getStringArrayListExtra("select_result");
        // The result follows tap order, b then a, not the grid's order.
        assertEquals(java.util.Arrays.asList(second, first), picked);
    }

    @Test
    public void downloadRouteSavesFileIntoDownloads() {
        DeviceMediaStore phone = DeviceMediaStore.install();
        login();
        route("wellevio://downNew/downLoadNew?fileName=" + enc("报价单.docx") + "&url=" + enc(document("pricelist.docx")));
        waitFor(() -> !phone.saved().isEmpty());
        ContentValues saved = phone.saved().get(0);
        assertEquals("报价单.docx", saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // The file lands under Download/ch168 with the name the route passed in fileName.
        assertEquals("Download/ch168", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("保存相册成功", driver.latestToast());
    }
}
