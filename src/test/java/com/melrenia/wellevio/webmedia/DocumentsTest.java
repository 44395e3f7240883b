package com.melrenia.wellevio.webmedia;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.DeviceMediaStore;
import com.melrenia.wellevio.ShowPdfactivity;
import com.melrenia.wellevio.WordWebActivity;

import org.junit.Test;

import java.io.InputStream;
import java.nio.file.Files;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * WEB_MEDIA job 2: documents. The PDF viewer stands on the platform's PdfRenderer, which cannot
 * draw under Robolectric: the screen's error path must leave it usable.
 */
public class DocumentsTest extends WebMediaTest {

    @Test
    public void pdfRouteDownloadsDocumentAndSavesItToDownloads() throws Exception {
        // Installed before login so that the entries the save makes can be read back through
        // saved() and file().
        DeviceMediaStore phone = DeviceMediaStore.install();
        login();
        Activity viewer = route("wellevio://open/pdfPreview?url=" + enc(document("agreement.pdf"))
                + "&title=" + enc("车源合作协议") + "&isClick=1&lang=zh");
        assertEquals(ShowPdfactivity.class, viewer.getClass());
        assertEquals("车源合作协议", text("title"));
        // downloaded; the renderer's failure ends the loading, and the menu is offered
        assertFalse(showsDialog(viewer));
        // rightText reads 更多 only after a successful download; the missing-PDF test expects it
        // empty.
        assertEquals("更多", text("rightText"));

        driver.tap("rightText");
        // Item 1 of the menu is the save action.
        driver.tapItem("recyclerView", 1);
        // The save completes asynchronously, so the test polls until an entry appears.
        waitFor(() -> !phone.saved().isEmpty());
        ContentValues saved = phone.saved().get(0);
        assertEquals("agreement.pdf", saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("Download/ch168", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // ISO-8859-1 maps each byte to one char, so the %PDF header is compared byte for byte.
        assertTrue(new String(Files.readAllBytes(phone.file(saved).toPath()), "ISO-8859-1").startsWith("%PDF"));
        assertEquals("/sdcard/Download/ch168/agreement.pdf", driver.latestToast());
        // The share count is stored under the signed-in uid, together with the route's lang=zh.
        JsonObject count = StandInServer.store().first("shareCounts", "uid", "10001");
        assertEquals(1, Json.integer(count, "count", 0));
        assertEquals("zh", Json.str(count, "lang"));
    }

    @Test
    public void missingPdfLeavesViewerWithoutMenu() {
        login();
        Activity viewer = route("wellevio://open/pdfPreview?url=" + enc(document("gone.pdf")));
        // With no title parameter the viewer falls back to 预览pdf.
        assertEquals("预览pdf", text("title"));
        assertFalse(showsDialog(viewer));
        assertEquals("", text("rightText"));
    }

    @Test
    public void openDocumentRouteSendsPdfToViewerAndOtherFilesToOnlineViewer() throws Exception {
        login();
        assertEquals(ShowPdfactivity.class, route("wellevio://openDocument/ch168OpenPage?filePath="
                + enc(document("agreement.pdf"))).getClass());
        // Going back closes the PDF viewer, so the next route starts from the screen underneath.
        driver.back();

        Activity word = route("wellevio://openDocument/ch168OpenPage?filePath=" + enc(document("pricelist.docx"))
                + "&title=" + enc("平行进口车报价单"));
        assertEquals(WordWebActivity.class, word.getClass());
        assertEquals("平行进口车报价单", text("title"));
        // The viewer URL carries the encoded file address as src, followed by a t parameter.
        assertTrue(loadedUrl(), loadedUrl().startsWith("https://view.officeapps.live.com/op/view.aspx?src="
                + enc(document("pricelist.docx")) + "&t="));

        // the file itself, fetched beside the page, goes to another app
        driver.tap("btn_view_with_other_app");
        Intent send = driver.handedOut.get(driver.handedOut.size() - 1);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = word.getContentResolver().openInputStream(file)) {
            // PK is the ZIP signature that a .docx starts with, so the shared URI serves the real
            // file.
            assertEquals('P', in.read());
            assertEquals('K', in.read());
        }
    }
}
