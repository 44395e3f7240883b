package com.melrenia.wellevio.sdk;

import android.content.Intent;
import android.net.Uri;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.V40SplashActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.melrenia.wellevio.webmedia.WebMediaTest;
import com.wellevio.mcgj.android.sdk.quotationshare.ui.QuotationShareActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * SDK job 4, quote share: a quote-share link (route quoteshare) opens the dealer's quotation as a
 * poster, and its share button hands the poster to WeChat as a picture.
 */
public class QuoteShareTest extends SdkTest {

    private static final String WECHAT = "com.tencent.mm";

    private void openLink(String offerId) {
        String route = "wellevio://open/quoteshare?offerId=" + offerId + "&isOffer=0&selectTab=0&actId=0";
        driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("wellevio://splash/webopen?url=" + Uri.encode(route)))
                .setClass(AppDriver.app(), V40SplashActivity.class));
    }

    @Test
    public void quotePosterGoesToAWeChatFriendAsPicture() {
        WebMediaTest.installWeChat();
        loginDealer();
        openLink("3101");
        assertEquals(QuotationShareActivity.class, driver.current().getClass());
        List<String> shown = shown();
        assertTrue(shown.toString(), shown.contains("奥迪A4L 2023款 40 TFSI 时尚动感型"));
        assertTrue(shown.toString(), shown.contains("29.8万"));

        driver.tap("tv_share");
        driver.tapText("微信好友");
        SendMessageToWX.Req req = lastWeChatRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
    }

    @Test
    public void quotePosterTellsWhyItCannotGoToWeChat() {
        loginDealer();
        openLink("3101");
        driver.tap("tv_share");
        driver.tapText("微信好友");
        assertEquals("该功能需要安装微信", driver.latestToast());
    }

    /** Only the dealer's own quotations load: another's shows the error page and no share button. */
    @Test
    public void anotherDealersQuoteShowsTheErrorPage() {
        loginDealer();
        openLink("3102");
        assertEquals(QuotationShareActivity.class, driver.current().getClass());
        List<String> shown = shown();
        assertTrue(shown.toString(), shown.contains("网络异常"));
        assertTrue(shown.toString(), !shown.contains("分享"));
    }
    /** The last share request handed to WeChat, read back as WeChat reads it (the share runs off the main thread). */
    private SendMessageToWX.Req lastWeChatRequest() {
        List<SendMessageToWX.Req> out = new ArrayList<>();
        for (int i = 0; i < 40 && out.isEmpty(); i++) {
            driver.settle();
            for (Intent sent : driver.handedOut) {
                if (sent.getComponent() != null && WECHAT.equals(sent.getComponent().getPackageName()) && sent.getExtras() != null) {
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.fromBundle(sent.getExtras());
                    out.add(req);
                }
            }
        }
        assertTrue("nothing handed to WeChat on " + driver.describe(), !out.isEmpty());
        return out.get(out.size() - 1);
    }
}
