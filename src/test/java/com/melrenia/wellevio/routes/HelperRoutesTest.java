/*
 * Checks the routes served by router.RouterHelper through the RoutesTest helpers, either by the
 * intents a URL starts or by the Callback results when it is called. NOTIFY is the prefix of the
 * notification routes; the code param after it picks the screen, and further params supply its
 * extras. The tests cover the company auth route by isAdmin, the auth centre's return to the main
 * screen, decoding of push pages, each notification code's screen and extras, the web view and
 * wallet routes, and the export power route for certified and other users.
 */
package com.melrenia.wellevio.routes;

import android.content.Intent;
import android.net.Uri;

import com.melrenia.wellevio.ApplyAddCompanyResultActivity;
import com.melrenia.wellevio.MyYuanGongGuanLiActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.WebViewHasTitleActivity;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.authsdk.company.AuthCompanyCertificationActivity;
import com.wellevio.android.sdk.chdeallib.logistics.activity.LogisticsForCheckPriceActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.paybag.activity.pay.money.CarSourceBailMoneyProtocolActivity;
import com.wellevio.paybag.activity.pay.money.V40MyMoneyListActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** router.RouterHelper: the auth routes, the notification route, the web view and the wallet. */
public class HelperRoutesTest extends RoutesTest {

    /**
     * Ends in 'code=' so each test appends a code and then its own '&' params.
     */
    private static final String NOTIFY = "wellevio://ch168notifyenter/ch168indexenter?code=";

    /** An admin's company route opens the application result once; anyone else's the certification form. */
    @Test
    public void companyAuthRouteOpensTheApplicationOnce() {
        loginToMain(DEALER);
        // starts returns every intent the route started; a size of 1 shows the result screen opens
        // once.
        List<Intent> started = starts("wellevio://openCompanyAuth/chAuthRouterIndex?isAdmin=1");
        assertEquals(1, started.size());
        assertEquals(ApplyAddCompanyResultActivity.class.getName(), target(started.get(0)));
        List<Intent> form = starts("wellevio://openCompanyAuth/chAuthRouterIndex?isAdmin=0");
        assertEquals(1, form.size());
        assertEquals(AuthCompanyCertificationActivity.class.getName(), target(form.get(0)));
    }

    /** The auth centre's company entry opens the form, and hears when the form ends with success. */
    @Test
    public void authCentreCompanyEntryOpensTheFormAndHearsItsResult() {
        loginToMain(DEALER);
        call("wellevio://openUserAuthIndex/ch168OpenPage");
        assertEquals(AuthForCHActivity.class, driver.current().getClass());
        driver.tapText("企业认证");
        assertEquals(AuthCompanyCertificationActivity.class, driver.current().getClass());
        // as the join-company screen ends it once the user has applied to a certified company
        ((AuthCompanyCertificationActivity) driver.current()).finishResult();
        driver.settle();
        assertEquals(V40MainActivity.class, driver.current().getClass());
    }

    /** Push pages arrive URL-encoded; both open modes decode them. */
    @Test
    public void notificationRouteOpensWebPagesDecoded() {
        loginToMain(DEALER);
        // The page is encoded twice; the route must give back the plain address with its own '?'
        // and '&' params intact.
        String page = Uri.encode(Uri.encode("https://h5.example/book?shop=4s&id=9"));
        Intent inApp = started(NOTIFY + "4SML&url=" + page);
        assertEquals(RealCarWebViewActivity.class.getName(), target(inApp));
        assertEquals("https://h5.example/book?shop=4s&id=9", inApp.getStringExtra("url"));
        // Adding title=1 selects the push mode, which also sets FLAG_ACTIVITY_NEW_TASK; code
        // PFHDRQ decodes its url the same way.
        Intent fromPush = started(NOTIFY + "4SML&title=1&url=" + page);
        assertEquals("https://h5.example/book?shop=4s&id=9", fromPush.getStringExtra("url"));
        assertTrue((fromPush.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("https://h5.example/book?shop=4s&id=9", started(NOTIFY + "PFHDRQ&url=" + page).getStringExtra("url"));
    }

    @Test
    public void notificationRouteOpensTheScreenOfItsCode() {
        loginToMain(DEALER);
        assertEquals(V40MyMoneyListActivity.class.getName(), target(started(NOTIFY + "REWARD_TX")));
        Intent staff = started(NOTIFY + "YGGL_SH");
        assertEquals(MyYuanGongGuanLiActivity.class.getName(), target(staff));
        // YGGL_SH hands the logged-in dealer's uid, 10001, to the staff screen.
        assertEquals("10001", staff.getStringExtra("uid"));
        String logistics = "{\"o_city_id\":\"110100\",\"origin\":\"北京\",\"d_city_id\":\"330100\",\"destination\":\"杭州\"}";
        // extras is a JSON object: STARTNAME receives its origin and ENDID its d_city_id, e.g. 北京
        // and 330100.
        Intent quote = started(NOTIFY + "WLFW&extras=" + Uri.encode(logistics));
        assertEquals(LogisticsForCheckPriceActivity.class.getName(), target(quote));
        assertEquals("北京", quote.getStringExtra(LogisticsForCheckPriceActivity.STARTNAME));
        assertEquals("330100", quote.getStringExtra(LogisticsForCheckPriceActivity.ENDID));
        // a task reminder hands its page to the route it names
        Intent task = started(NOTIFY + "TQC_XXSTX&url=" + Uri.encode("https://h5.example/task")
                + "&routerUrl=" + Uri.encode("wellevio://open/commonWebView"));
        // The reminder opens the screen of the route named by routerUrl, which receives the
        // decoded url.
        assertEquals(WebViewHasTitleActivity.class.getName(), target(task));
        assertEquals("https://h5.example/task", task.getStringExtra("url"));
    }

    @Test
    public void webViewAndWalletRoutes() {
        loginToMain(DEALER);
        // commonWebView decodes a doubly encoded url as well; with no url it starts nothing.
        Intent web = started("wellevio://open/commonWebView?url=" + Uri.encode(Uri.encode("https://h5.example/offer?id=491&smid=5")));
        assertEquals(WebViewHasTitleActivity.class.getName(), target(web));
        assertEquals("https://h5.example/offer?id=491&smid=5", web.getStringExtra("url"));
        assertTrue(starts("wellevio://open/commonWebView").isEmpty());
        assertEquals(CarSourceBailMoneyProtocolActivity.class.getName(), target(started("wellevio://openWalletBail/chWallet")));
    }

    /** Export cars may be published by users of a certified company. */
    @Test
    public void exportPowerRouteAnswersCertifiedCompanies() {
        loginToMain(DEALER);
        // eventClear and eventConfirm are plain params here; a certified dealer gets one 'success'
        // result.
        call("wellevio://openAuthCkhy/chAuthRouterIndex?eventClear=a&eventConfirm=b");
        assertEquals(1, results.size());
        assertEquals("success", results.get(0).get("status"));
    }

    @Test
    public void exportPowerRouteSendsOthersToTheServiceLine() {
        loginToMain("13900000003");
        // An uncertified user gets a dialog and no result until '联系客服' is tapped, which answers
        // 'fail'.
        call("wellevio://openAuthCkhy/chAuthRouterIndex?eventClear=a&eventConfirm=b");
        assertNotNull(newDialog());
        assertTrue(driver.describe(), driver.describe().contains("暂不能发布出口车源"));
        assertTrue(results.isEmpty());
        driver.tapText("联系客服");
        assertEquals(1, results.size());
        assertEquals("fail", results.get(0).get("status"));
    }
}
