/*
 * Checks the export-zone, home and file routes from the logged-in main screen. Some tests only
 * read the intent a route starts. Others use call so that screens open, which lets them check the
 * deal SDK screens, the tab switch inside an open export zone and the export publish page. The
 * last test saves an image served by StandInServer and reads the callback's answer.
 */
package com.melrenia.wellevio.routes;

import android.content.Intent;
import android.net.Uri;
import android.widget.RadioButton;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40MyBiddingActivity;
import com.melrenia.wellevio.ckzq.CkzqMainActivity;
import com.melrenia.wellevio.ckzq.CkzqMyCarActivity;
import com.wellevio.android.sdk.chdeallib.findcar.activity.FindCarListActivity;
import com.wellevio.android.sdk.chdeallib.findcar.activity.PublishFindCarActivity;
import com.wellevio.android.sdk.chdeallib.logistics.activity.LogisticsForCheckPriceResultActivity;
import com.wellevio.mcgj.android.sdk.htmlcontainer.ui.HtmlContainerActivity;

import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The export zone's routes (router.RouterExport*, RouterPubIndex, RouterMyBidding), the home
 * routes (router.RouterHome, RouterUtils) and the file routes (router.FileRouterManager).
 */
public class ZoneRoutesTest extends RoutesTest {

    @Test
    public void exportZoneRoutesOpenTheirScreens() {
        loginToMain(DEALER);
        // tabIndex is read with a default of -1, so an absent extra cannot pass as tab 0 or 1.
        Intent zone = started("wellevio://open/exportArea?tabIndex=1");
        assertEquals(CkzqMainActivity.class.getName(), target(zone));
        assertEquals(1, zone.getIntExtra("tabIndex", -1));
        // isFromArea=YES is expected to become requestType "2".
        Intent wanted = started("wellevio://open/exportFindCarHome?isFromArea=YES");
        assertEquals(FindCarListActivity.class.getName(), target(wanted));
        assertEquals("2", wanted.getStringExtra("requestType"));
        Intent publishWanted = started("wellevio://open/exportJumpFindCar?fromArea=2");
        assertEquals(PublishFindCarActivity.class.getName(), target(publishWanted));
        assertEquals("2", publishWanted.getStringExtra("fromArea"));
        // pubIndex with fromExport=1 opens the export zone's own car list.
        assertEquals(CkzqMyCarActivity.class.getName(), target(started("wellevio://open/pubIndex?fromExport=1")));
        Intent bids = started("wellevio://open/myBidding?fromArea=1");
        assertEquals(V40MyBiddingActivity.class.getName(), target(bids));
        assertEquals("1", bids.getStringExtra("fromArea"));
    }

    /** The deal SDK's wanted-car and logistics screens open (with their custom title bars). */
    @Test
    public void dealScreensOfTheRoutesOpen() {
        loginToMain(DEALER);
        // call is used here, so the screens really open and show their title bars.
        call("wellevio://open/exportJumpFindCar?fromArea=2");
        assertEquals(PublishFindCarActivity.class, driver.current().getClass());
        // Back to the main screen, so the next route starts from there.
        leave();
        call("wellevio://open/exportFindCarHome?isFromArea=YES");
        assertEquals(FindCarListActivity.class, driver.current().getClass());
        leave();
        call("wellevio://openLogisticReusult/ch168HomeInfoIndex?infoId=5001&startName=" + Uri.encode("北京")
                + "&startId=110100&endName=" + Uri.encode("杭州") + "&endId=330100");
        // A vehicle type is tapped before the logistics result screen is in front.
        driver.tapText("轿车");
        assertEquals(LogisticsForCheckPriceResultActivity.class, driver.current().getClass());
    }

    /** Inside the export zone the same route only switches its tab. */
    @Test
    public void exportZoneRouteSwitchesTheOpenZonesTab() {
        loginToMain(DEALER);
        // exportAreaA opens the zone first, so the next route is run from inside it.
        call("wellevio://open/exportAreaA?tabIndex=0");
        assertEquals(CkzqMainActivity.class, driver.current().getClass());
        call("wellevio://open/exportArea?tabIndex=1");
        assertEquals(CkzqMainActivity.class, driver.current().getClass());
        // The second route must leave the zone open and check radio_button1, the button of tab
        // index 1.
        assertTrue(((RadioButton) driver.current().findViewById(R.id.radio_button1)).isChecked());
    }

    /** Publishing an export car passes the auth gate and the export check, then opens its page. */
    @Test
    public void exportPublishRouteOpensThePublishPage() {
        loginToMain(DEALER);
        call("wellevio://open/exportPublishCar");
        assertEquals(HtmlContainerActivity.class, driver.current().getClass());
        // The publish page gets the path "exit/publishCar" with nav=0.
        assertEquals("exit/publishCar?nav=0", driver.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void homeRoutesOpenCarAndLogistics() {
        loginToMain(DEALER);
        Intent detail = started("wellevio://openCarDetail/ch168HomeInfoIndex?infoId=5003");
        assertEquals(V40CarDetailActivity.class.getName(), target(detail));
        // The route's infoId param is expected under the extra key "carID".
        assertEquals("5003", detail.getStringExtra("carID"));
        Intent quote = started("wellevio://openLogisticReusult/ch168HomeInfoIndex?infoId=5001&startName=" + Uri.encode("北京")
                + "&startId=110100&endName=" + Uri.encode("杭州") + "&endId=330100");
        assertEquals(LogisticsForCheckPriceResultActivity.class.getName(), target(quote));
        // The end city must arrive decoded under the screen's own extra keys.
        assertEquals("杭州", quote.getStringExtra(LogisticsForCheckPriceResultActivity.ENDNAME));
        assertEquals("5001", quote.getStringExtra(LogisticsForCheckPriceResultActivity.INFOID));
        Intent carSource = started("wellevio://startCarSource/ch168Router?cid=7&fromType=2");
        assertEquals(V40MainActivity.class.getName(), target(carSource));
        // fromType=2 becomes the main screen's index 2, and cid becomes carSourceCouponId.
        assertEquals(2, carSource.getIntExtra("index", 0));
        assertEquals("7", carSource.getStringExtra("carSourceCouponId"));
    }

    @Test
    public void saveImageRouteSavesThePictureAndAnswers() {
        loginToMain(DEALER);
        // The picture URL is built from StandInServer's base URL, so the save downloads from the
        // server the test runs.
        call("wellevio://saveToUrl/saveImageNew?url=" + Uri.encode(StandInServer.baseUrl() + "/img/car/5001.png"));
        // Exactly one answer goes to the callback, along with the "保存成功" toast.
        assertEquals(1, results.size());
        assertEquals("保存成功", driver.latestToast());
    }
}
