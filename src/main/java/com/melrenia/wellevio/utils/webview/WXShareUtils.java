/*
 * Builds WeChat share messages for a web link or a mini program and sends them through the
 * OpenSDK. The link variant first downloads its thumbnail through getImageStream, so it does
 * network work and must run off the main thread. For that reason, failures are shown through
 * showToast, which posts to the UI thread. Both variants end in send, which checks that WeChat is
 * installed and supports the API before sending.
 */
package com.melrenia.wellevio.utils.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * WeChat sharing for the web pages: a link or a mini program, to a friend (type 1) or to the
 * moments (type 2).
 */
public class WXShareUtils {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Thumbnail edge in pixels; the picture is squeezed to a square without keeping its aspect.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Opens the picture at url; null when it can't be read. Does network work: not on the main
     * thread.
     */
    public static InputStream getImageStream(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // 6 s to connect and 10 s to read, both in milliseconds.
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            // Any status other than 200 yields null, and the link is then shared without a
            // thumbnail.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The caller owns this stream and must close it, as toShareWXForWebpage does.
                return conn.getInputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shares the link url with its title, description and the picture at imgUrl as thumbnail.
     */
    public static void toShareWXForWebpage(Activity activity, String title, String description, String imgUrl, String url, int type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap bitmap = null;
        InputStream in = getImageStream(imgUrl);
        if (in != null) {
            try {
                // decodeStream gives null for data it can't decode, which the check below covers.
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmap != null) {
            // A missing or unreadable picture leaves thumbData unset, and the message is still
            // sent.
            msg.thumbData = thumb(bitmap);
        }
        send(activity, msg, "webpage", type);
    }

    /**
     * Shares the mini program userName at path (webpageUrl for old WeChat versions), with bitmap
     * as its cover.
     */
    public static void toShareWXForMiniProgram(Activity activity, Bitmap bitmap, String webpageUrl, String userName, String path, String title, String description, int type) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webpageUrl;
        miniProgram.userName = userName;
        miniProgram.path = path;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = description;
        if (bitmap != null) {
            // The cover is forced to 500 by 400 pixels whatever its original shape.
            msg.thumbData = Util.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 500, 400, true), true);
        }
        send(activity, msg, "miniProgram", type);
    }

    private static byte[] thumb(Bitmap bitmap) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        return Util.bmpToByteArray(scaled, true);
    }

    private static void send(final Activity activity, WXMediaMessage msg, String kind, int type) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            showToast(activity, "该功能需要安装微信");
            return;
        }
        // A reported support level of 0 is treated as too old for sharing.
        if (api.getWXAppSupportAPI() == 0) {
            showToast(activity, "您的微信版本不支持该功能，请升级微信。");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Prefixing the kind to the current time keeps each request's transaction distinct, e.g.
        // "webpage" followed by the millis.
        req.transaction = kind + System.currentTimeMillis();
        req.message = msg;
        // Only 2 selects the timeline; 1 and every other value go to a chat session.
        req.scene = type == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static void showToast(final Activity activity, final String text) {
        // send can run on a download thread, so the toast is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(activity, text);
            }
        });
    }
}
