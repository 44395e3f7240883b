/*
 * Covers the face check that routes run before publishing. An unverified dealer gets a face token
 * stored on the server and a consent dialog that only goes on once it is ticked. The flow ends in
 * the liveness failure toast, back on the main screen. A verified dealer goes straight to the
 * publishing screen, and a locked dealer opening the page route sees the message to contact
 * service.
 */
package com.melrenia.wellevio.webmedia;

import android.Manifest;

import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40PublishCarAddPickModeIndexActivity;

import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * WEB_MEDIA job 7: face verification in front of publishing. The liveness check needs the vendor's
 * device SDK, whose stand-in reports the device unsupported: the failure path must hold.
 */
public class FaceCheckTest extends WebMediaTest {

    @Test
    public void unverifiedDealerMustAgreeThenLivenessFailureIsReported() {
        grant(Manifest.permission.CAMERA);
        grantStorage();
        login();
        route("wellevio://publishNewCar/ch168OpenPage");
        // The token row shows the route asked the server to start a check for user 10001 before
        // any dialog tap.
        assertNotNull(StandInServer.store().first("faceTokens", "uid", "10001"));

        // without the consent ticked the dialog stays
        driver.tap("btn_summit");
        assertTrue(driver.describe().contains("btn_summit"));
        driver.tap("layout_agree");
        driver.tap("btn_summit");
        // The toast appends the SDK's code and reason to the failure text.
        assertEquals("验证失败，请稍后尝试4200DEVICE_NOT_SUPPORT", driver.latestToast());
        assertEquals(V40MainActivity.class, driver.current().getClass());
    }

    @Test
    public void verifiedDealerGoesStraightToPublishing() {
        login("13855500002");
        route("wellevio://publishNewCar/ch168OpenPage");
        assertEquals(V40PublishCarAddPickModeIndexActivity.class, driver.current().getClass());
    }

    @Test
    public void pageFaceCheckOfLockedDealerRefersToService() {
        login("13855500003");
        route("wellevio://openFaceCheck/ch168OpenPage?type=2");
        String screen = driver.describe();
        assertTrue(screen, screen.contains("人脸识别失败次数过多，请联系客服400-800-1680处理"));
        assertTrue(screen, screen.contains("联系客服"));
        assertEquals(V40MainActivity.class, driver.current().getClass());
    }
}
