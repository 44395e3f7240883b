package com.melrenia.wellevio.start;

import android.content.Intent;
import android.os.Bundle;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.TransitForUpdateActivity;
import com.melrenia.wellevio.bean.UpdateApkBean;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** START: the update prompt for a newer release of common/version. */
public class UpdateTest extends StartAppTest {

    private static File downloaded(int version) {
        return new File(AppDriver.app().getExternalFilesDir("update"), "wellevio_" + version + ".apk");
    }

    @Test
    public void newerReleaseIsOfferedAndItsPackageDownloaded() throws Exception {
        StandInServer.store().insert("releases", Json.of("version", 571, "title", "发现新版本",
                "content", "修复若干问题", "type", 0), null);
        loginAs(DEALER, PASSWORD);
        assertTrue(driver.describe().contains("发现新版本"));
        assertTrue(driver.describe().contains("修复若干问题"));
        driver.tapText("立即更新");
        String body = new String(Files.readAllBytes(downloaded(571).toPath()), StandardCharsets.UTF_8);
        assertTrue(body, body.startsWith("wellevio release 571"));
    }

    @Test
    public void installedReleaseIsNotOffered() {
        loginAs(DEALER, PASSWORD);
        assertFalse(driver.describe().contains("立即更新"));
    }

    @Test
    public void updateHandedOverBySdkDownloadsAndCloses() {
        UpdateApkBean bean = new UpdateApkBean();
        bean.setVersion(571);
        bean.setTitle("发现新版本");
        bean.setContent("修复若干问题");
        bean.setUrl(StandInServer.baseUrl() + "/apk/570.apk");
        Bundle extras = new Bundle();
        extras.putSerializable("updateApkBean", bean);
        driver.start(new Intent(AppDriver.app(), TransitForUpdateActivity.class).putExtras(extras));
        assertTrue(driver.describe().contains("修复若干问题"));
        driver.tapText("立即更新");
        assertTrue(downloaded(571).exists());
        assertNull(driver.current());
    }
}
