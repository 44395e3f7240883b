/*
 * Checks the app's update prompt against releases inserted into the server store before login.
 * Release 571 is offered with its title and notes, and tapping update writes the package under the
 * app's external update folder as wellevio_<version>.apk. A forced release tapped twice must hand
 * out a single install-related intent, and with no release there is no prompt. The deal SDK's
 * update callback opens a transit screen that downloads the package and returns to the main
 * screen.
 */
package com.melrenia.wellevio.start;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.TransitForUpdateActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** START: the update prompt for a newer release of common/version. */
public class UpdateTest extends StartAppTest {

    private static File downloaded(int version) {
        // For version 571 this is <external files>/update/wellevio_571.apk.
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
        // Passing body as the message shows the file's content if the check fails.
        assertTrue(body, body.startsWith("wellevio release 571"));
    }

    @Test
    public void forcedUpdateTappedTwiceWhileDownloadingIsInstalledOnce() {
        StandInServer.store().insert("releases", Json.of("version", 571, "title", "发现新版本",
                "content", "修复若干问题", "type", 1), null);
        loginAs(DEALER, PASSWORD);
        View update = AppDriver.findText(driver.top(), "立即更新");
        // Both clicks come before settle, so the second one arrives while the first download is
        // still pending.
        update.performClick();
        update.performClick();
        driver.settle();
        int installs = 0;
        for (Intent i : driver.handedOut) {
            // Either intent counts as one install attempt: the unknown-sources settings screen, or
            // a view of the package MIME type.
            if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(i.getAction())
                    || "application/vnd.android.package-archive".equals(i.getType())) {
                installs++;
            }
        }
        assertEquals(1, installs);
    }

    @Test
    public void installedReleaseIsNotOffered() {
        loginAs(DEALER, PASSWORD);
        // No release is inserted in this test, so no update button appears.
        assertFalse(driver.describe().contains("立即更新"));
    }

    @Test
    public void updateWarningOfTheDealSdkDownloadsAndCloses() {
        loginAs(DEALER, PASSWORD);
        String bean = Json.of("title", "发现新版本", "content", "修复若干问题", "version", 571, "type", 0,
                "url", StandInServer.baseUrl() + "/apk/570.apk").toString();
        // Calls the SDK callback directly, with the release passed as a JSON string.
        ChDealLibConfigure.newInstance().getCallBack().updateWarnCallBack(AppDriver.app(), bean);
        driver.settle();
        assertEquals(TransitForUpdateActivity.class, driver.current().getClass());
        assertTrue(driver.describe().contains("修复若干问题"));
        driver.tapText("立即更新");
        assertTrue(downloaded(571).exists());
        assertEquals(V40MainActivity.class, driver.current().getClass());
    }
}
