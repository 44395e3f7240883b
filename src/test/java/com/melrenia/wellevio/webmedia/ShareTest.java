/*
 * Drives the share screens and checks what they hand on. Tests that need WeChat call installWeChat
 * first. They then read each request back from the handed-out intents with lastWeChatRequest or
 * weChatRequests and assert its scene, title and media object. Expected text comes from BENZ,
 * AUDI, carPage and carsOnSale, which counts the seeded dealer's cars in the server store so
 * totals follow the seed data. Tests without installWeChat cover the video save, a missing video
 * and the SMS recommendation.
 */
package com.melrenia.wellevio.webmedia;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.CarDetailShareActivity;
import com.melrenia.wellevio.DeviceMediaStore;
import com.melrenia.wellevio.UserShareActivity;
import com.melrenia.wellevio.V40PublishUserActionActivity;
import com.melrenia.wellevio.V40MoreShareActivity;
import com.melrenia.wellevio.V40ShareActivity;
import com.melrenia.wellevio.V40ShareEditActivity;
import com.melrenia.wellevio.share.VideoPYQShareActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * WEB_MEDIA job 6: the share screens build their content from the server's data and hand it to
 * WeChat on the phone (the request WeChat receives is read back), or to the SMS app.
 */
public class ShareTest extends WebMediaTest {

    /**
     * Titles of cars 5001 and 5002 as seeded; tests match both screen text and sent text against
     * them.
     */
    private static final String BENZ = "2023款 奔驰C级 C 260 L 运动版";
    private static final String AUDI = "2023款 奥迪A4L 40 TFSI 时尚动感型";

    private static String carPage(String id) {
        // For id 5001 this gives the base URL plus /m.share.example/car/5001.html, used both as
        // the shown link and the shared page.
        return StandInServer.baseUrl() + "/m.share.example/car/" + id + ".html";
    }

    /** The seeded dealer's cars on sale, as the store holds them. */
    private static int carsOnSale() {
        int n = 0;
        for (JsonObject car : StandInServer.store().where("cars", "uid", "10001")) {
            // Only status 1 counts: with three cars for uid 10001, one of them with status 2, the
            // result is 2.
            if (Json.integer(car, "status", 1) == 1) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void myCarTableGoesToMomentsAsTextTheDealerCanEdit() {
        installWeChat();
        login();
        // as the Publish tab's batch share opens it for all the dealer's cars
        driver.start(new Intent(AppDriver.app(), V40ShareActivity.class)
                .putExtra("from", V40ShareActivity.FX_FROM_MY_TABLE).putExtra("id", "0").putExtra("request_car_type", "0"));
        driver.tap("shareButton1");
        assertEquals(V40ShareEditActivity.class, driver.current().getClass());
        assertEquals("发送至朋友圈", text("title"));
        // The editor is prefilled from server data, with the Benz title, colour and price on one
        // line.
        assertTrue(text("shareContent").contains(BENZ + " 曜岩黑 29.8万"));

        // Appends a line so the test can show that the edited text, not the prefill, is what
        // reaches WeChat.
        driver.type("shareContent", text("shareContent") + "\n今日到店有礼");
        driver.tap("rightText");
        SendMessageToWX.Req req = lastWeChatRequest();
        // WXSceneTimeline is the Moments target.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        String sent = ((WXTextObject) req.message.mediaObject).text;
        // The heading must carry the dealer's name and the store's count; passing sent as the
        // message shows the full text on failure.
        assertTrue(sent, sent.startsWith("王建国的在售车源（" + carsOnSale() + "台）") && sent.contains(AUDI) && sent.endsWith("今日到店有礼"));
    }

    @Test
    public void carCardShowsTheCarAndGoesToMomentsAsPicture() {
        installWeChat();
        login();
        // as the car detail's "share picture" opens it
        driver.start(new Intent(AppDriver.app(), CarDetailShareActivity.class).putExtra("infoId", "5002").putExtra("type", "1"));
        assertEquals(AUDI, text("itemTitle"));
        assertEquals("27.50万", text("itemPrice"));
        assertEquals("指导价32.18万", text("itemConfigPrice"));

        driver.tap("layout_pyq");
        SendMessageToWX.Req req = lastWeChatRequest();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // Only that picture bytes were attached is checked, not their content.
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the mini program's cover is compressed as a device does
    public void dealerCardGoesToMomentsAsPictureAndToChatsAsMiniProgram() {
        installWeChat();
        login();
        // the Publish tab's 名片 → 分享朋友圈
        driver.start(new Intent(AppDriver.app(), UserShareActivity.class));
        assertEquals("王建国", text("title_text"));
        driver.tap("layout_Share");
        assertTrue(((WXImageObject) lastWeChatRequest().message.mediaObject).imageData.length > 0);

        // 名片 → 分享到微信
        driver.start(new Intent(AppDriver.app(), V40PublishUserActionActivity.class));
        driver.tap("layout_3");
        // Waits for a second request, because lastWeChatRequest alone would return at once with
        // the first, image request.
        waitFor(() -> weChatRequests().size() == 2);
        WXMiniProgramObject card = (WXMiniProgramObject) lastWeChatRequest().message.mediaObject;
        // The mini program carries the dealer's page URL for uid 10001.
        assertEquals(StandInServer.baseUrl() + "/m.share.example/dealer/10001", card.webpageUrl);
    }

    @Test
    public void usedCarRouteCopiesCarLinkAndSharesItsCard() {
        installWeChat();
        login();
        route("wellevio://open/ch168usedcarshare?carId=5001");
        assertEquals(BENZ, text("tvTitle"));
        assertEquals("29.8", text("tvPrice"));
        assertEquals("直降4.12万", text("tvPriceBtn"));
        assertEquals(carPage("5001"), text("editContent"));
        ClipboardManager clip = (ClipboardManager) AppDriver.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Opening the route alone puts the car link on the clipboard, before any tap.
        assertEquals(carPage("5001"), clip.getText().toString());

        driver.tap("tvWx");
        assertTrue(lastWeChatRequest().message.mediaObject instanceof WXImageObject);
    }

    @Test
    public void shopShareLinkTabSendsShopPageWithItsTitle() {
        installWeChat();
        login();
        route("wellevio://open/ch168shopshare?fromUid=10001");
        // The shop heading embeds the on-sale count, so it is matched against the store rather
        // than against a fixed number.
        assertTrue(driver.describe().contains("北京远航汽车贸易有限公司在售" + carsOnSale() + "台车"));
        // tb2 switches to the link tab before sharing.
        driver.tap("tb2");
        driver.tap("tvWx");
        SendMessageToWX.Req req = lastWeChatRequest();
        assertEquals("北京远航汽车贸易有限公司的微店", req.message.title);
        assertEquals(StandInServer.baseUrl() + "/m.share.example/shop/10001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    @Test
    public void videoShareLinkTabSendsPosterOfTheVideo() {
        installWeChat();
        login();
        route("wellevio://open/ch168videoshare?id=7001");
        assertTrue(driver.describe().contains("奔驰C260L运动版，曜岩黑，现车可看"));
        driver.tap("tb2");
        driver.tap("tvWx");
        SendMessageToWX.Req req = lastWeChatRequest();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
    }

    @Test
    public void videoTabSavesTheVideoToThePhoneAndClosesItsDialog() {
        DeviceMediaStore phone = DeviceMediaStore.install();
        login();
        route("wellevio://open/ch168videoshare?id=7001");
        driver.tap("tvWx");
        // Waits for exactly one saved entry, then settles so the screen can close its dialog
        // before the dialog is checked.
        waitFor(() -> phone.saved().size() == 1);
        driver.settle();
        // The saved name is the video id plus .mp4, here 7001.mp4.
        assertEquals("7001.mp4", phone.saved().get(0).getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("视频已保存到相册，文案已复制，可到朋友圈发布", driver.latestToast());
        assertNull(AppDriver.shownDialog());
    }

    @Test
    public void videoShareOfAVideoNoLongerThereTakesTheShareTap() {
        login();
        // Video 7002 is one the server no longer has; after the tap the share screen must still be
        // on top.
        route("wellevio://open/ch168videoshare?id=7002");
        driver.tap("tvWx");
        assertEquals(VideoPYQShareActivity.class, driver.current().getClass());
    }

    @Test
    public void videoShareOfAVideoNoLongerThereSaysItFailed() {
        login();
        route("wellevio://open/ch168videoshare?id=7002");
        assertEquals(VideoPYQShareActivity.class, driver.current().getClass());
        // Opening it reports the failed data load at once.
        assertEquals("获取分享数据失败", driver.latestToast());
    }

    @Test
    public void shareRouteSendsGivenPageToAChat() {
        installWeChat();
        login();
        // mType=1 selects a chat, WXSceneSession; each parameter is encoded separately so the
        // nested link URL stays one value.
        route("wellevio://shareWebPage/ch_share?mType=1&mLinkUrl=" + enc(carPage("5001")) + "&mTitle=" + enc(BENZ)
                + "&mIconUrl=" + enc(StandInServer.baseUrl() + "/img/car/5001.png") + "&mSummary=" + enc("29.8万"));
        SendMessageToWX.Req req = lastWeChatRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(BENZ, req.message.title);
        assertEquals(carPage("5001"), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    @Test
    public void appRecommendationGoesBySmsAndNeedsWeChatForChats() {
        login();
        driver.start(new Intent(AppDriver.app(), V40MoreShareActivity.class));
        // the app's QR picture is loaded from where the stand-in serves it
        waitFor(() -> ((ImageView) view("qrImg")).getDrawable() != null);
        assertNotNull(((ImageView) view("qrImg")).getDrawable());
        driver.tap("wxBtn");
        // WeChat is not installed here, so the button only shows a toast and hands nothing to
        // WeChat.
        assertEquals("该功能需要安装微信", driver.latestToast());
        assertTrue(weChatRequests().isEmpty());

        driver.tap("smsBtn");
        // The SMS intent is the last one handed out; its body carries the app link with the
        // dealer's uid.
        Intent sms = driver.handedOut.get(driver.handedOut.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("推荐一个车商都在用的App " + StandInServer.baseUrl() + "/m.share.example/app?from=10001",
                sms.getStringExtra("sms_body"));
    }
}
