/*
 * Reaches a seller order of the sell-car SDK through its notice in the messages tab and drives the
 * order page's H5 buttons. It does this by calling the page's JavaScript bridge handlers directly
 * in pageCalls. Each test then checks what the StandInServer store holds for the order afterwards.
 * The stock-up form and the ticket page are tested both on a successful save and on a refused
 * save. A refused save leaves the store's person or tickets object absent. The last test starts
 * the ticket page with an order number that matches no stored order.
 */
package com.melrenia.wellevio.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.V40MessageListActivity;
import com.melrenia.wellevio.V40MultiImageSelectorActivity;
import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder.AddOrEditBeiHuoInfoActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder.SellerOrderDetailActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder.UploadTicketActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SDK job 1: a seller order of the sell-car SDK, opened from its notice: its stock-up contact and
 * the confirmation that the balance came in, and its ticket page.
 */
public class SellerOrderTest extends SdkTest {

    /**
     * The order number used to look up the stored order after each action.
     */
    private static final String ORDER = "SO202405090001";
    /**
     * The pick-up address typed into the stock-up form. It is also expected back when the form is
     * opened again.
     */
    private static final String ADDRESS = "北京市朝阳区东四环中路1号";

    @Test
    public void stockUpContactFilledFromTheOrderNoticeIsStored() throws Exception {
        openStockUpForm();
        driver.type("id_address_et", ADDRESS);
        driver.type("id_name_et", "王建国");
        driver.tap("id_save_btn");
        // Saving returns to the order page. The contact is stored under the order's person object,
        // with the name as contact.
        assertEquals(SellerOrderDetailActivity.class, driver.current().getClass());
        JsonObject person = Json.obj(StandInServer.store().first("sellerOrders", "orderSn", ORDER), "person");
        assertEquals(ADDRESS, Json.str(person, "address"));
        assertEquals("王建国", Json.str(person, "contact"));

        // opened again, the form shows the stored contact
        pageCalls("toBeiHuo");
        assertEquals(AddOrEditBeiHuoInfoActivity.class, driver.current().getClass());
        assertTrue(eventually(() -> shown().contains(ADDRESS)));
    }

    @Test
    public void stockUpFormNeedsAnAddressAndAContact() throws Exception {
        openStockUpForm();
        // Checks run in order. With both fields empty the address message comes first, and only
        // after an address is typed does the contact message appear.
        driver.tap("id_save_btn");
        assertEquals("请填写提车地址", driver.latestToast());
        driver.type("id_address_et", ADDRESS);
        driver.tap("id_save_btn");
        assertEquals("请至少填写到店联系人、联系人电话其中一项", driver.latestToast());
        assertEquals(AddOrEditBeiHuoInfoActivity.class, driver.current().getClass());
        // Nothing is stored while a check fails.
        assertNull(Json.obj(StandInServer.store().first("sellerOrders", "orderSn", ORDER), "person"));
    }

    @Test
    public void balanceConfirmedOnTheOrderPageIsStored() throws Exception {
        openOrder();
        // The balance handler asks first. Only the dialog's confirm button changes the stored
        // status to "received".
        pageCalls("toWeiKuan");
        Dialog ask = AppDriver.shownDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("是否确认已经收到车辆尾款？"));
        ask.findViewById(R.id.sellcar_msg_dialog_confirm).performClick();
        driver.settle();
        assertEquals("received", Json.str(StandInServer.store().first("sellerOrders", "orderSn", ORDER), "status"));
        assertEquals(SellerOrderDetailActivity.class, driver.current().getClass());
    }

    @Test
    public void invoicePickedOnTheTicketPageIsUploadedAndStored() throws Exception {
        openOrder();
        pageCalls("toUpload");
        FragmentActivity page = (FragmentActivity) driver.current();
        // The invoice grid is the fragment placed in id_invoices_layout. Its last cell is tapped
        // as the add cell, so with a count of 1 the tap goes to position 0.
        Fragment invoices = page.getSupportFragmentManager().findFragmentById(R.id.id_invoices_layout);
        AdapterView<?> grid = invoices.getView().findViewById(R.id.gv_upload);
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(Scrolling.rowAt(grid, add), add, grid.getItemIdAtPosition(add));
        driver.settle();
        // the app's image selector opens; the dealer picks a photo of the invoice
        assertEquals(V40MultiImageSelectorActivity.class, driver.current().getClass());
        // A real 40×30 PNG is written to the cache directory so the returned path points at a
        // readable image.
        File photo = new File(AppDriver.app().getCacheDir(), "invoice.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // Ends the selector the way a pick does: RESULT_OK with the path list under
        // "select_result". It finishes, and settle returns to the ticket page, which handles the
        // result.
        driver.current().setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        driver.current().finish();
        driver.settle();
        assertEquals(UploadTicketActivity.class, driver.current().getClass());
        // The upload is recorded in the store's files under the dealer's uid. Saving waits for
        // that first.
        assertTrue(eventually(() -> StandInServer.store().where("files", "uid", "10001").size() > 0));

        driver.tap("id_save_btn");
        assertEquals(SellerOrderDetailActivity.class, driver.current().getClass());
        JsonObject tickets = Json.obj(StandInServer.store().first("sellerOrders", "orderSn", ORDER), "tickets");
        // Only the invoice grid received an image, so the certificate list stays empty.
        assertEquals(1, Json.arr(tickets, "invoices").size());
        assertEquals(0, Json.arr(tickets, "certs").size());
    }

    @Test
    public void ticketPageRefusesToSaveWithoutAnImage() throws Exception {
        openOrder();
        pageCalls("toUpload");
        assertEquals(UploadTicketActivity.class, driver.current().getClass());
        // the four image grids (invoices, certificates, keys, extras) are built from the stored tickets
        assertEquals(4, ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments().size());
        driver.tap("id_save_btn");
        assertEquals("请上传票证信息", driver.latestToast());
        assertEquals(UploadTicketActivity.class, driver.current().getClass());
        // A refused save stores no tickets object.
        assertNull(Json.obj(StandInServer.store().first("sellerOrders", "orderSn", ORDER), "tickets"));
    }

    @Test
    public void ticketPageWhoseTicketsFailedToLoadRefusesToSave() throws Exception {
        loginDealer();
        closeDialogs();
        // an order the stand-in does not know: the stored tickets do not load, no grid is built
        driver.start(new Intent(AppDriver.app(), UploadTicketActivity.class).putExtra("orderSn", "SO000000000000"));
        driver.tap("id_save_btn");
        assertEquals("请上传票证信息", driver.latestToast());
        assertEquals(UploadTicketActivity.class, driver.current().getClass());
    }

    /** The dealer opens the order's notice from the messages tab. */
    private void openOrder() {
        loginDealer();
        closeDialogs();
        // radio_button3 is the messages tab.
        driver.tap("radio_button3");
        tapShown("消息通知");
        assertEquals(V40MessageListActivity.class, driver.current().getClass());
        // The stock-up notice opens the order page.
        driver.tapText("订单待备货");
        assertEquals(SellerOrderDetailActivity.class, driver.current().getClass());
    }

    /** The order page's stock-up button opens the stock-up form. */
    private void openStockUpForm() throws Exception {
        openOrder();
        pageCalls("toBeiHuo");
        assertEquals(AddOrEditBeiHuoInfoActivity.class, driver.current().getClass());
    }

    /** The order page's H5 calls a bridge handler, as its button does. */
    private void pageCalls(String handler) throws Exception {
        // Fetches the object registered on the WebView as "AndroidJsBridge" through Robolectric's
        // shadow and calls its public invoke(String, String, String) by reflection, with the
        // handler name and two empty strings. A missing method or a failing handler surfaces as
        // the declared Exception. settle lets any page the handler opens come up before the caller
        // checks it.
        WebView web = (WebView) driver.find("webView");
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidJsBridge");
        bridge.getClass().getMethod("invoke", String.class, String.class, String.class)
                .invoke(bridge, handler, "", "");
        driver.settle();
    }
}
