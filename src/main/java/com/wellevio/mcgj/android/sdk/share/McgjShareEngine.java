/*
 * Sends web-page links, pictures and mini program cards to WeChat through the WeChat open SDK, and
 * opens mini programs. Each share first builds an IWXAPI on the caller's thread. That step stops
 * early, reporting an error, when no app id is stored or WeChat is missing. A new thread then
 * loads any picture and builds the message before send hands it to WeChat. Every callback is
 * posted to the main thread through sMainHandler, and a null callback is never called.
 */
package com.wellevio.mcgj.android.sdk.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.android.sdk.share.compress.WeChatCommonCompress;
import com.wellevio.mcgj.android.sdk.share.interfaces.IShareActionCallBack;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Shares web pages, pictures and mini program cards to WeChat through the WeChat open SDK, and
 * opens mini programs. The WeChat app id is the one the host stores under "WX_APP_ID" in
 * SPStaticUtils. Pictures are loaded off the main thread; the callback, which may be null, is
 * called on the main thread. onComplete means WeChat took the request; what the user then does in
 * WeChat comes back to the app's WXEntryActivity, not here.
 */
public final class McgjShareEngine {

    private static final String WX_APP_ID_KEY = "WX_APP_ID";
    /**
     * Mini program covers may be larger than ordinary thumbnails.
     */
    private static final int MINI_PROGRAM_COVER_BYTES = 128 * 1024;
    /**
     * Pictures whose longer side is over this are scaled down in proportion before sharing.
     */
    private static final int MAX_IMAGE_SIDE = 1440;

    /**
     * Holds the application context from initShareEngine. If it was never set, createApi uses the
     * caller's application context instead.
     */
    private static Context sContext;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private McgjShareEngine() {
    }

    public static void initShareEngine(Context context) {
        // Preferring the application context keeps this static field from holding on to an
        // activity.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void shareToWeChatFriend(Context context, ShareModel shareModel, IShareActionCallBack callBack) {
        // WXSceneSession sends to a chat; WXSceneTimeline, used below, posts to Moments.
        shareWebPage(context, shareModel, SendMessageToWX.Req.WXSceneSession, callBack);
    }

    public static void shareToWeChatCircle(Context context, ShareModel shareModel, IShareActionCallBack callBack) {
        shareWebPage(context, shareModel, SendMessageToWX.Req.WXSceneTimeline, callBack);
    }

    /**
     * Shares a picture given by address or local path.
     */
    public static void shareToWeChatFriend(Context context, String image, IShareActionCallBack callBack) {
        shareImage(context, image, SendMessageToWX.Req.WXSceneSession, callBack);
    }

    /**
     * Shares a picture given by address or local path; imageType 0 is the only kind there is.
     */
    public static void shareToWeChatFriend(Context context, String image, int imageType, IShareActionCallBack callBack) {
        shareImage(context, image, SendMessageToWX.Req.WXSceneSession, callBack);
    }

    public static void shareToWeChatCircle(Context context, String image, int imageType, IShareActionCallBack callBack) {
        shareImage(context, image, SendMessageToWX.Req.WXSceneTimeline, callBack);
    }

    public static void shareMiniProgramToWeChatFriend(Context context, ShareModel shareModel, IShareActionCallBack callBack) {
        shareMiniProgram(context, shareModel, WeChatCommonCompress.THUMB_SIZE_KB, callBack);
    }

    /**
     * Like shareMiniProgramToWeChatFriend, with a sharper (larger) cover picture.
     */
    public static void shareMiniProgramToWeChatFriendWithSharp(Context context, ShareModel shareModel, IShareActionCallBack callBack) {
        // The only difference from the ordinary call is the byte limit passed to the compressor
        // for the cover.
        shareMiniProgram(context, shareModel, MINI_PROGRAM_COVER_BYTES, callBack);
    }

    /**
     * Opens the mini program originId at path; type 0 release, 1 test, 2 preview.
     */
    public static void launchMiniProram(Context context, String originId, String path, int type) {
        // With a null callback, a missing app id or a missing WeChat install ends the launch
        // silently.
        IWXAPI api = createApi(context, null);
        if (api == null) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId;
        req.path = path;
        req.miniprogramType = type;
        api.sendReq(req);
    }

    private static void shareWebPage(final Context context, final ShareModel shareModel, final int scene,
                                     final IShareActionCallBack callBack) {
        // The check runs before the thread starts, so these failures are reported without any
        // loading work.
        final IWXAPI api = createApi(context, callBack);
        if (api == null) {
            return;
        }
        // Loading the icon may read from the network, which Android forbids on the main thread, so
        // the work runs on a new thread for each share.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareModel.getLinkUrl();
                WXMediaMessage message = new WXMediaMessage(webpage);
                message.title = shareModel.getTitle();
                message.description = shareModel.getSummary();
                // The icon is optional: if it cannot be loaded, the link is still sent, just
                // without a thumbnail.
                Bitmap icon = loadBitmap(shareModel.getIconUrl());
                if (icon != null) {
                    message.thumbData = WeChatCommonCompress.compress(icon, WeChatCommonCompress.THUMB_SIZE_KB);
                }
                send(api, message, scene, "webpage", callBack);
            }
        }).start();
    }

    private static void shareImage(final Context context, final String image, final int scene,
                                   final IShareActionCallBack callBack) {
        final IWXAPI api = createApi(context, callBack);
        if (api == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = loadBitmap(image);
                // Unlike the icon, the picture is the content itself, so a failed load reports an
                // error and nothing is sent.
                if (bitmap == null) {
                    error(callBack, "图片加载失败");
                    return;
                }
                int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (longest > MAX_IMAGE_SIDE) {
                    // Example: a 2880 x 1620 picture gives scale 0.5 and becomes 1440 x 810. A
                    // picture whose longer side is 1440 or less is sent as it is.
                    float scale = (float) MAX_IMAGE_SIDE / longest;
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                            Math.round(bitmap.getHeight() * scale), true);
                }
                WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
                // The full picture goes in the image object, and a separately compressed copy
                // serves as the thumbnail.
                message.thumbData = WeChatCommonCompress.compress(bitmap, WeChatCommonCompress.THUMB_SIZE_KB);
                send(api, message, scene, "img", callBack);
            }
        }).start();
    }

    private static void shareMiniProgram(final Context context, final ShareModel shareModel, final int coverBytes,
                                         final IShareActionCallBack callBack) {
        final IWXAPI api = createApi(context, callBack);
        if (api == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                miniProgram.webpageUrl = shareModel.getLinkUrl();
                miniProgram.userName = shareModel.getMiniProgramOriginID();
                miniProgram.path = shareModel.getMiniProgramPath();
                miniProgram.miniprogramType = shareModel.getMiniProgramType();
                WXMediaMessage message = new WXMediaMessage(miniProgram);
                message.title = shareModel.getTitle();
                message.description = shareModel.getSummary();
                Bitmap cover = loadBitmap(shareModel.getIconUrl());
                if (cover != null) {
                    message.thumbData = WeChatCommonCompress.compress(cover, coverBytes);
                }
                // Mini program cards always go to a chat; no Moments scene is offered for them.
                send(api, message, SendMessageToWX.Req.WXSceneSession, "miniProgram", callBack);
            }
        }).start();
    }

    /**
     * The API for the stored app id, or null (after telling the callback) when there is no app id
     * or WeChat is not installed.
     */
    private static IWXAPI createApi(Context context, IShareActionCallBack callBack) {
        Context appContext = sContext != null ? sContext : context.getApplicationContext();
        // The app id is read on every call, so the host can store it at any time before the first
        // share.
        String appId = SPStaticUtils.getString(WX_APP_ID_KEY);
        if (TextUtils.isEmpty(appId)) {
            error(callBack, "未配置微信分享");
            return null;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(appContext, appId, true);
        // The app is registered with WeChat before the install check and before any request is
        // sent.
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            error(callBack, "该功能需要安装微信");
            return null;
        }
        return api;
    }

    private static void send(IWXAPI api, WXMediaMessage message, int scene, String type, IShareActionCallBack callBack) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type followed by the current time in milliseconds, so two
        // requests of the same type in the same millisecond share a tag.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // true means WeChat accepted the request, not that the user finished sharing; that is why
        // onComplete fires at this point.
        if (api.sendReq(req)) {
            complete(callBack);
        } else {
            error(callBack, "分享失败");
        }
    }

    /**
     * Loads an http(s) address, a "data:" base64 text or a local file; null when it cannot.
     */
    private static Bitmap loadBitmap(String source) {
        // Null and empty sources both mean there is no picture.
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        try {
            if (source.startsWith("http://") || source.startsWith("https://")) {
                InputStream in = new URL(source).openStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    // Closing in finally releases the connection even when decoding throws.
                    in.close();
                }
            }
            if (source.startsWith("data:")) {
                // Only the text after the first comma is decoded, so
                // "data:image/png;base64,<payload>" yields the payload. With no comma, indexOf
                // returns -1 and the whole string is decoded. Bad base64 throws and is caught
                // below.
                byte[] bytes = Base64.decode(source.substring(source.indexOf(',') + 1), Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            // Anything else is treated as a file path; a missing or unreadable file makes
            // decodeFile return null.
            return BitmapFactory.decodeFile(source);
        } catch (Exception e) {
            // Any failure, whether network, parsing or decoding, becomes null, so every caller
            // handles only one case.
            e.printStackTrace();
            return null;
        }
    }

    private static void complete(final IShareActionCallBack callBack) {
        if (callBack != null) {
            // The callback is posted even when this already runs on the main thread, so it always
            // runs after the calling method returns.
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onComplete();
                }
            });
        }
    }

    private static void error(final IShareActionCallBack callBack, final String msg) {
        if (callBack != null) {
            // Errors are delivered the same way as completion: posted to the main thread, and only
            // when a callback was given.
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(msg);
                }
            });
        }
    }
}
