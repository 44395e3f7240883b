/*
 * Plays the WeChat app: it packs SDK request and response objects into a Bundle and sends them
 * with MMessageActV2 to the app's package. Each test then checks the toast shown and which screen
 * ends up on top. Share responses with success and cancel codes show the matching string
 * resources, and requests to show or get a message start the app at its splash screen. The
 * response tests log in first, while the request tests start with no login.
 */
package com.melrenia.wellevio.messages;

import android.os.Bundle;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40SplashActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * MESSAGES job 5: the WeChat callback screen. The WeChat app is not here; the test plays it, sending
 * to the app's WXEntryActivity through the WeChat SDK's own message channel.
 */
public class WXEntryTest extends MessagesTestBase {

    /** What WeChat sends back to the app's entry activity. */
    private void fromWeChat(Bundle bundle) {
        // The token key and the sendresp content mirror the fields a WeChat callback carries, so
        // the entry activity handles the bundle as one.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AppDriver.app().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        MMessageActV2.send(AppDriver.app(), args);
        // settle lets the entry activity handle the bundle before the test reads the toast and the
        // top screen.
        driver.settle();
    }

    /**
     * Looks up the expected toast by resource id, so the checks follow the app's strings rather
     * than fixed text.
     */
    private String text(int id) {
        return AppDriver.app().getString(id);
    }

    @Test
    public void shareResultIsToldAndTheScreenCloses() {
        login(DEALER);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        fromWeChat(bundle);
        assertEquals(text(R.string.errcode_success), driver.latestToast());
        // After the toast the entry screen has closed, leaving the main screen that the login
        // opened on top.
        assertEquals(com.melrenia.wellevio.V40MainActivity.class, driver.current().getClass());
    }

    @Test
    public void cancelledShareIsToldAsCancelled() {
        login(DEALER);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        fromWeChat(bundle);
        assertEquals(text(R.string.errcode_cancel), driver.latestToast());
    }

    @Test
    public void messageOpenedFromWeChatStartsTheApp() {
        // No login comes before this request, so the app starts from its splash as on a first
        // launch.
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(new WXTextObject("来自微信的消息"));
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        fromWeChat(bundle);
        // the splash, asking a first-time user for consent
        assertEquals(V40SplashActivity.class, driver.current().getClass());
        assertTrue(driver.describe().contains("btn_know"));
    }

    @Test
    public void messageAskedForByWeChatStartsTheApp() {
        Bundle bundle = new Bundle();
        // An empty get-message request is enough to start the app.
        new GetMessageFromWX.Req().toBundle(bundle);
        fromWeChat(bundle);
        assertEquals(V40SplashActivity.class, driver.current().getClass());
    }
}
