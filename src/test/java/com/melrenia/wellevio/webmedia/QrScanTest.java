/*
 * Covers a web page's QR scan request answered from a gallery picture instead of the camera. The
 * @Before sets up one back-facing camera, a fresh DeviceMediaStore in phone, and storage and
 * camera permissions. Each test then adds its picture, opens the scan page, calls openNativeQrCode
 * over DSBridge and picks cell 1. One test follows a scanned route to the PDF screen; the other
 * expects a blank picture to leave the scanner open with a message.
 */
package com.melrenia.wellevio.webmedia;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melrenia.wellevio.DeviceMediaStore;
import com.melrenia.wellevio.ShowPdfactivity;
import com.melrenia.wellevio.ZxingActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * WEB_MEDIA job 3: a web page asks for a QR scan; the user picks a photo of a code from the
 * gallery instead of filming it, and the page opens what the code names.
 */
public class QrScanTest extends WebMediaTest {

    private DeviceMediaStore phone;

    @Before
    public void phoneWithCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera id 0 as back-facing before any screen opens.
        ShadowCamera.addCameraInfo(0, back);
        phone = DeviceMediaStore.install();
        grantStorage();
        grant(Manifest.permission.CAMERA);
    }

    @Test
    public void codeFromGalleryReachesPageWhichOpensWhatItNames() throws Exception {
        // The code carries an in-app route, so the test can check that the page receives it
        // verbatim and can follow it.
        String named = "wellevio://open/pdfPreview?url=" + enc(document("agreement.pdf"));
        phone.add("code.png", qr(named));
        login();
        route("wellevio://open/commonWebView?url=" + enc("https://h5.pages.example/scan"));
        pageLoaded();

        // onScanned is the callback the app must answer; the scan result arrives later, as the
        // last script run in the web view.
        dsBridge("openNativeQrCode", new JSONObject(), "onScanned");
        assertEquals(ZxingActivity.class, driver.current().getClass());
        driver.tap("rightText");
        tapCell(1);
        tapText("完成(1/1)");

        JSONObject answer = (JSONObject) pageCallbackValue("onScanned");
        // The decoded text must equal named exactly, percent-encoding included.
        assertEquals(named, answer.getJSONObject("data").getString("qrcode"));
        // the page goes where the code points
        dsBridge("routerGoToNativePage", new JSONObject().put("path", named), null);
        assertEquals(ShowPdfactivity.class, driver.current().getClass());
    }

    @Test
    public void pictureWithoutCodeIsReportedAndScanningGoesOn() throws Exception {
        Bitmap plain = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.LTGRAY);
        phone.add("plain.png", plain);
        login();
        route("wellevio://open/commonWebView?url=" + enc("https://h5.pages.example/scan"));
        pageLoaded();
        dsBridge("openNativeQrCode", new JSONObject(), "onScanned");
        driver.tap("rightText");
        tapCell(1);
        tapText("完成(1/1)");

        assertEquals(ZxingActivity.class, driver.current().getClass());
        // Only that some message appears is checked, not its wording; the toast also serves as the
        // failure text.
        assertTrue(driver.latestToast(), driver.latestToast() != null && !driver.latestToast().isEmpty());
    }

    private static Bitmap qr(String text) throws WriterException {
        // Encodes at a requested 300 by 300; the bitmap then takes the matrix's own width and
        // height.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Set modules become black on a white ground.
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }
}
