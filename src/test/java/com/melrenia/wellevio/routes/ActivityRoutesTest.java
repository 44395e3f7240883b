/*
 * Checks that each route of method open resolves to the right activity with its query params as
 * intent extras, and that the activity then starts from that intent under Robolectric. started,
 * target and takeStarts come from RoutesTest; assertOpens combines them and tears each screen down
 * before the next URL. A second test shows that only a route called with a Callback adds the
 * '__RouterId__' extra.
 */
package com.melrenia.wellevio.routes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.ApplyAddCompanyResultActivity;
import com.melrenia.wellevio.ChMapActivity;
import com.melrenia.wellevio.ShowPdfactivity;
import com.melrenia.wellevio.UsedCarShareActivity;
import com.melrenia.wellevio.V40MyBaseStaffAddActivity;
import com.melrenia.wellevio.business.ApproveMessageSetActivity;
import com.melrenia.wellevio.business.cararea.BusinessChangeCarActivity;
import com.melrenia.wellevio.business.share.online.OnLineShopShareActivity;
import com.melrenia.wellevio.business.usedcar.activity.UsedCarsActivity;
import com.melrenia.wellevio.ckzq.CkzqCarSearchActivity;
import com.melrenia.wellevio.ckzq.CkzqMainActivity;
import com.melrenia.wellevio.pfsc.PfscBatchPxjkPublishActivity;
import com.melrenia.wellevio.share.VideoPYQShareActivity;
import com.obvavo.app.android.sdk.chshortvideo.activity.AlivcSvideoRecordActivity;
import com.wellevio.mcgj.android.sdk.htmlcontainer.ui.HtmlContainerActivity;
import com.wellevio.mcgj.android.sdk.quotationshare.ui.QuotationShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The route tables of method "open" that start an activity, with the route's params as extras. */
public class ActivityRoutesTest extends RoutesTest {

    /** The route starts its screen with the params as extras, and the screen opens from that intent. */
    private void assertOpens(String url, Class<? extends Activity> activity, Object... extras) {
        // started resolves the URL to the intent it launches, and target gives the class that
        // intent names.
        Intent intent = started(url);
        assertEquals(url, activity.getName(), target(intent));
        // extras is read as key and value pairs, so an odd count throws on the last key. Values
        // compare with equals, so e.g. 'tabIndex', 1 expects an Integer extra while the other
        // params expect Strings.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(url + " " + extras[i], extras[i + 1], intent.getExtras().get((String) extras[i]));
        }
        // setup runs create, start and resume; a screen that finishes itself for want of data
        // fails the isFinishing check.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(activity, intent).setup();
        assertFalse(url, screen.get().isFinishing());
        // Moving through pause, stop and destroy ends the screen before the next route is checked.
        screen.pause().stop().destroy();
        // Its result is dropped; the call takes the intents the screen started so that they do not
        // mix with the next route's.
        takeStarts();
    }

    @Test
    public void eachActivityRouteStartsItsScreenWithTheParams() {
        loginToMain(DEALER);
        // Params are encoded with Uri.encode and must arrive decoded; lat and lng stay Strings
        // such as '39.9', not numbers.
        assertOpens("wellevio://open/addressMapInfo?name=" + Uri.encode("远航汽车") + "&address=" + Uri.encode("东四环中路88号")
                + "&lat=39.9&lng=116.4", ChMapActivity.class, "name", "远航汽车", "address", "东四环中路88号", "lat", "39.9", "lng", "116.4");
        assertOpens("wellevio://open/applyaddcompany", ApplyAddCompanyResultActivity.class);
        assertOpens("wellevio://open/businessList", BusinessChangeCarActivity.class);
        assertOpens("wellevio://open/ch168shopshare?fromUid=10001&buid=10002", OnLineShopShareActivity.class, "fromUid", "10001", "buid", "10002");
        assertOpens("wellevio://open/ch168usedcarshare?carId=5001&phoneType=1", UsedCarShareActivity.class, "carId", "5001", "phoneType", "1");
        assertOpens("wellevio://open/ch168videoshare?id=77", VideoPYQShareActivity.class, "id", "77");
        assertOpens("wellevio://open/chSpSz", ApproveMessageSetActivity.class);
        assertOpens("wellevio://open/companyWorkerAdd", V40MyBaseStaffAddActivity.class);
        assertOpens("wellevio://open/discountList", UsedCarsActivity.class);
        // tabIndex is expected as the Integer 1, so this route converts the param, unlike the
        // others here.
        assertOpens("wellevio://open/exportAreaA?tabIndex=1", CkzqMainActivity.class, "tabIndex", 1);
        assertOpens("wellevio://open/exportSearchSupport?key=" + Uri.encode("奔驰"), CkzqCarSearchActivity.class, "key", "奔驰");
        String model = "{\"psid\":\"301\",\"mid\":\"3001\",\"mode\":\"1\"}";
        // A JSON object passed as one encoded param must come back as the same JSON text.
        assertOpens("wellevio://open/openBatchPxjkPublish?model=" + Uri.encode(model), PfscBatchPxjkPublishActivity.class, "model", model);
        // the recorder closes at once without the short-video SDK's licence (ShortVideoTest)
        Intent record = started("wellevio://open/openVideo?mMaxDuration=10000");
        assertEquals(AlivcSvideoRecordActivity.class.getName(), target(record));
        assertEquals(10000, record.getIntExtra("mMaxDuration", 0));
        assertOpens("mcgj://open/pdfPreview?url=" + Uri.encode("https://static.example/a.pdf") + "&title=" + Uri.encode("合同"),
                ShowPdfactivity.class, "url", "https://static.example/a.pdf", "title", "合同");
        assertOpens("wellevio://open/quoteshare?offerId=9&isOffer=1&selectTab=0&actId=3", QuotationShareActivity.class,
                "offerId", "9", "isOffer", "1", "selectTab", "0", "actId", "3");
        // The url param keeps its own '?nav=0' because only the next '&' ends it;
        // requestParams=%7B%7D decodes to '{}'.
        assertOpens("mcgj://open/htmlcontainer?url=exit/publishCar?nav=0&requestParams=%7B%7D", HtmlContainerActivity.class,
                "url", "exit/publishCar?nav=0", "requestParams", "{}");
    }

    /** Called with a Callback, an activity route hands the callback id to its screen. */
    @Test
    public void activityRouteCarriesTheCallbackId() {
        loginToMain(DEALER);
        Intent plain = started("wellevio://open/openVideo?mMaxDuration=10000");
        // A route resolved by started, with no Callback, carries no '__RouterId__' extra.
        assertFalse(plain.hasExtra("__RouterId__"));
        // Calling with results::add as the Callback makes the route attach an id, which must be
        // positive on the first start taken.
        Router.parse("wellevio://open/openVideo?mMaxDuration=10000").call(driver.current(), results::add);
        Intent withCallback = takeStarts().get(0);
        assertEquals(AlivcSvideoRecordActivity.class.getName(), target(withCallback));
        assertTrue(withCallback.getIntExtra("__RouterId__", 0) > 0);
    }
}
