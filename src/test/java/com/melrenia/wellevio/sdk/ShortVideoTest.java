package com.melrenia.wellevio.sdk;

import android.app.Activity;
import android.os.Environment;

import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.AppDriver;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * SDK job 5: the short-video route opens the Aliyun short-video SDK's recorder, whose licence the
 * SDK refuses here: nothing is recorded, kept or uploaded, the user is told and the caller gets no
 * answer.
 */
public class ShortVideoTest extends SdkTest {

    @Test
    public void recorderWithoutTheSdkLicenceRecordsNothing() {
        loginDealer();
        closeDialogs();
        Activity from = driver.current();
        List<Map<String, Object>> results = new ArrayList<>();
        Router.parse("wellevio://openVideoRecord/ch168VideoRouter?timer=10").call(from, results::add);
        driver.settle();

        assertEquals("短视频组件未获授权，无法录制视频", driver.latestToast());
        assertEquals(from, driver.current());
        assertTrue(results.isEmpty());
        assertTrue(StandInServer.store().where("videoCredentials", "uid", "10001").isEmpty());
        File movies = AppDriver.app().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        assertTrue(movies == null || movies.list() == null || movies.list().length == 0);
    }
}
