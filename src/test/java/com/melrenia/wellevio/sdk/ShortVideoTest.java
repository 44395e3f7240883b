package com.melrenia.wellevio.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.AppDriver;
import com.obvavo.app.android.sdk.chshortvideo.activity.AlivcSvideoRecordActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SDK job 5: the short-video route records with the camera app, keeps the clip and uploads it
 * with credentials from the server; the video service is Aliyun's, which refuses here, so the
 * caller gets no answer.
 */
public class ShortVideoTest extends SdkTest {

    @Test
    public void recordedClipIsKeptAndItsUploadAsksForCredentials() throws Exception {
        loginDealer();
        closeDialogs();
        // the phone has a camera app and the dealer lets the app use the camera
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Record";
        shadowOf(AppDriver.app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);

        List<Map<String, Object>> results = new ArrayList<>();
        Router.parse("wellevio://openVideoRecord/ch168VideoRouter?timer=10").call(driver.current(), results::add);
        driver.settle();
        Activity recorder = driver.current();
        assertEquals(AlivcSvideoRecordActivity.class, recorder.getClass());

        // the camera app hands back its clip
        File clip = new File(AppDriver.app().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(recorder, 1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        driver.settle();
        assertTrue(eventually(() -> !StandInServer.store().where("videoCredentials", "uid", "10001").isEmpty()));
        driver.settle();

        File[] kept = AppDriver.app().getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
        assertEquals(1, kept.length);
        assertEquals(clip.length(), kept[0].length());
        assertTrue(results.isEmpty());
        assertNull(AppDriver.shownDialog());
    }
}
