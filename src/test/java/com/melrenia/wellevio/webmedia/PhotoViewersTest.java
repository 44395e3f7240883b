package com.melrenia.wellevio.webmedia;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.CarDetailShopActivity;
import com.melrenia.wellevio.DeviceMediaStore;
import com.melrenia.wellevio.GalleryForVideoAndPicActivity;
import com.melrenia.wellevio.MyOrderInfoSellActivity;
import com.melrenia.wellevio.PhotoLargeActivity;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.stx.xhb.androidx.XBanner;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;

import org.junit.Test;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * WEB_MEDIA job 5: the photo viewers: the car's photo and video gallery from a picture on the car
 * detail, and the full-size viewer from the pictures of an order's car.
 */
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

    @Test
    public void orderCarPicturesOpenViewerThatPagesAndSaves() {
        // the phone's camera folder, where the viewer saves
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.getParentFile().mkdirs();
        login();
        // the services' 我的订单 opens the guaranteed-deal orders
        DealSdkActivityService.getInstance().startMyOrderList(driver.current());
        driver.settle();
        // the header: this month's, all and the good ratings the user received, under their titles
        java.util.List<String> shown = Scrolling.texts(driver.current().getWindow().getDecorView());
        assertEquals(shown.toString(), "1", shown.get(shown.indexOf("好评") + 3));
        driver.tap("sellText");
        tapRow("待卖家确认");
        assertEquals(MyOrderInfoSellActivity.class, driver.current().getClass());
        tapRow("2023款 奔驰C级 C 260 L 运动版");
        assertEquals(CarDetailShopActivity.class, driver.current().getClass());
        tapRow("图片");

        assertEquals(PhotoLargeActivity.class, driver.current().getClass());
        assertEquals("1 of 2", text("title"));
        ViewPager pager = (ViewPager) view("view_pager");
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1, true);
        driver.settle();
        assertEquals("2 of 2", text("title"));
        driver.tap("rightButton");
        waitFor(() -> "图片保存成功！".equals(driver.latestToast()));
        File[] saved = camera.listFiles();
        assertEquals(1, saved.length);
        int colour = BitmapFactory.decodeFile(saved[0].getAbsolutePath()).getPixel(0, 0);
        int expected = served("img/car/6001-2.png");
        // saved as JPEG: the solid colour within a few steps
        assertTrue(Math.abs(Color.red(colour) - Color.red(expected)) <= 3
                && Math.abs(Color.green(colour) - Color.green(expected)) <= 3
                && Math.abs(Color.blue(colour) - Color.blue(expected)) <= 3);
        // back to the order, which takes its messages again while shown
        driver.back();
        driver.back();
        assertEquals(MyOrderInfoSellActivity.class, driver.current().getClass());
    }

    /** Taps the row of the screen's list that shows text, as a finger on the row does. */
    private void tapRow(String text) {
        View v = Scrolling.findShown(driver.current().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no row " + text + " on " + driver.describe());
        }
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        driver.settle();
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
