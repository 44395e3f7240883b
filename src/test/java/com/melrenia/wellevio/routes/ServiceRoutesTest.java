/*
 * Checks the routes of the app's service routers: chat, video recording, web containers, picture
 * review, partner codes, sharing, account queries and protocol links. Most tests read the single
 * intent a route starts, or the answers its Callback leaves in results. The protocol test also
 * records every route intent the Router parses, through a parse interceptor that is registered
 * once per JVM and shared by all tests in a static list. watchRoutes must run before the calls it
 * observes, because it clears that list.
 */
package com.melrenia.wellevio.routes;

import android.content.Intent;
import android.net.Uri;

import com.lanvitor.android.router.core.Callable;
import com.lanvitor.android.router.core.ParseInterceptor;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.V40MessageChattingActivity;
import com.melrenia.wellevio.V40PhotoLargeActivity;
import com.obvavo.app.android.sdk.chshortvideo.activity.AlivcSvideoRecordActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.mcgj.android.sdk.htmlcontainer.ui.HtmlContainerActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Routes served by application.RouterManager, router.McgjSDKRouterManager, router.McgjShareRouter,
 * application.RNNativeModuleSupport and utils.navigator.ProtocolJumpUtil.
 */
public class ServiceRoutesTest extends RoutesTest {

    /** Sees every route intent the app parses (registered once; the runtime keeps interceptors). */
    private static final List<RouteIntent> SEEN = new ArrayList<>();
    /**
     * The guard keeps the interceptor from being added more than once, since it outlives each
     * test.
     */
    private static boolean watching;

    private static void watchRoutes() {
        // Clearing on each call drops intents recorded by earlier tests.
        SEEN.clear();
        if (!watching) {
            watching = true;
            Router.addParseInterceptor(new ParseInterceptor() {
                @Override
                public Callable<?> intercept(Chain chain) {
                    // Intents are recorded before proceeding, so the list holds every route
                    // parsed, forwarded ones included.
                    SEEN.addAll(chain.routeIntents());
                    // The chain goes on with the same intents, so the routes still run as usual.
                    return chain.proceed(chain.routeIntents());
                }
            });
        }
    }

    @Test
    public void managerRoutesOpenChatVideoAndWeb() {
        loginToMain(DEALER);
        // The route's contentId param is expected under the extra key "carID".
        Intent chat = started("wellevio://openSingleChat/CH168Chat?uid=10002&contentId=5001&type=1");
        assertEquals(V40MessageChattingActivity.class.getName(), target(chat));
        assertEquals("10002", chat.getStringExtra("uid"));
        assertEquals("5001", chat.getStringExtra("carID"));
        // the recorder takes seconds, sent on as milliseconds
        assertEquals(10000, started("wellevio://openVideoRecord/ch168VideoRouter?timer=10").getIntExtra("mMaxDuration", 0));
        // An empty timer must still start the recorder.
        assertEquals(AlivcSvideoRecordActivity.class.getName(), target(started("wellevio://openVideoRecord/ch168VideoRouter?timer=")));
        Intent withNav = started("wellevio://open/webv?url=" + Uri.encode("https://h5.example/a?x=1") + "&isHideNav=true");
        assertEquals(HtmlContainerActivity.class.getName(), target(withNav));
        // isHideNav=true is expected to append "&nav=1" to a page URL that already has a query.
        assertEquals("https://h5.example/a?x=1&nav=1", withNav.getStringExtra("url"));
        // Without the flag, "?nav=0" is added to a page URL that has no query yet.
        assertEquals("https://h5.example/a?nav=0", started("wellevio://open/webv?url=" + Uri.encode("https://h5.example/a")).getStringExtra("url"));
    }

    @Test
    public void sdkRoutesOpenWebChatAndDialer() {
        loginToMain(DEALER);
        Intent web = started("wellevio://openCHDealWeb/third_router?url=" + Uri.encode("https://deal.example/order?id=3"));
        assertEquals(RealCarWebViewActivity.class.getName(), target(web));
        assertEquals("https://deal.example/order?id=3", web.getStringExtra("url"));
        Intent service = started("wellevio://jumpChat7Moor/third_router");
        assertEquals(V40MessageChattingActivity.class.getName(), target(service));
        // The customer-service chat opens with uid "1".
        assertEquals("1", service.getStringExtra("uid"));
        Intent browser = started("wellevio://openExternalBrowser/third_router?url=" + Uri.encode("https://www.example.com/"));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/", browser.getDataString());
        // jarvisWebview2 must show its tips text on screen.
        call("wellevio://open/jarvisWebview2?title=" + Uri.encode("保险") + "&tips=" + Uri.encode("业务调整中"));
        assertTrue(driver.describe(), driver.describe().contains("业务调整中"));
    }

    /** A page's picture review opens its pictures at the one asked for; deletable may be left out. */
    @Test
    public void pictureReviewRouteOpensThePictures() {
        loginToMain(DEALER);
        Intent review = started("wellevio://review/capturePicOperation?index=1&urls="
                + Uri.encode("https://img.example/1.png,https://img.example/2.png"));
        assertEquals(V40PhotoLargeActivity.class.getName(), target(review));
        // index=1 becomes the page extra 1.
        assertEquals(1, review.getIntExtra("page", 0));
    }

    /** The insurance partner's bind code is made once per user and answered to the caller. */
    @Test
    public void insuranceRouteAnswersTheUsersBindCode() {
        loginToMain(DEALER);
        // The route is called twice, to show the second call gets the same code back.
        call("wellevio://getCoderForIinsuranc/third_router");
        call("wellevio://getCoderForIinsuranc/third_router");
        assertEquals(2, results.size());
        String code = (String) results.get(0).get("code");
        // The first answer must equal the code stored in insuranceBindCodes for uid 10001.
        assertEquals(Json.str(StandInServer.store().first("insuranceBindCodes", "uid", "10001"), "code"), code);
        assertEquals(code, results.get(1).get("code"));
    }

    /** WeChat is not installed here: the share routes say so to their caller. */
    @Test
    public void shareRoutesReportThatWeChatIsMissing() {
        loginToMain(DEALER);
        call("wellevio://shareWebPage/ch_share?mType=1&mLinkUrl=" + Uri.encode("https://h5.example/car/5001") + "&mTitle=T");
        call("wellevio://shareImage/ch_share?mType=2&imageUrl=" + Uri.encode("https://img.example/1.png"));
        assertEquals(2, results.size());
        // The web page share answers code 1, and the image share answers the missing-WeChat
        // message.
        assertEquals(1, results.get(0).get("code"));
        assertEquals("该功能需要安装微信", results.get(1).get("message"));
    }

    @Test
    public void appRoutesAnswerAccountAndSessionQuestions() {
        loginToMain(DEALER);
        call("wellevio://get/privilege");
        assertEquals(1, results.size());
        // The answer carries the logged-in dealer's phone and uid.
        assertEquals("13800000001", results.get(0).get("userPhone"));
        assertEquals("10001", results.get(0).get("userId"));
        assertEquals("wellevio", results.get(0).get("appName"));
        Intent wechat = started("wellevio://open/openWeixin");
        // openWeixin targets the LauncherUI component by name.
        assertEquals("com.tencent.mm.ui.LauncherUI", target(wechat));
        call("wellevio://open/rnLogOut");
        // rnLogOut shows the "登录超时!!" toast.
        assertEquals("登录超时!!", driver.latestToast());
    }

    /** App protocol links go on to the page route they name. */
    @Test
    public void protocolRouteNamesItsPage() {
        loginToMain(DEALER);
        // Recording starts only after login, so SEEN holds only the protocol calls below.
        watchRoutes();
        call("wellevio://parseProtocol/Protocol?protocol=" + Uri.encode("wellevio://open/customer?customerId=12"));
        // The last parsed intent is the page route the protocol was forwarded to.
        RouteIntent page = SEEN.get(SEEN.size() - 1);
        assertEquals("reactnative", page.getModuleName());
        // The customerId 12 of the link is expected in the reactnative props as guestId:12.
        assertTrue(String.valueOf(page.getParams().get("props")).contains("guestId:12"));
        SEEN.clear();
        call("wellevio://parseProtocol/Protocol?protocol=" + Uri.encode("https://www.example.com/customer"));
        // An https link parses just the one route intent, so it goes on to no further route.
        assertEquals(1, SEEN.size());
    }
}
