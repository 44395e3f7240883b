package com.wellevio.android.sdk.realcarweb.realcarweblib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.wellevio.android.sdk.realcarweb.realcarweblib.network.RealCarOkhttpUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.HostUtils;
import com.melrenia.wellevio.WebViewHasTitleActivity;

/**
 * The real-car web screen. It is the app's titled web screen with its native bridge; this class
 * adds the ways the SDK opens it. Every url may be a full address or a path of the real-car pages,
 * which is resolved with appendUrl. Flags are added to the intent; a context that is not an
 * activity always gets FLAG_ACTIVITY_NEW_TASK.
 */
public class RealCarWebViewActivity extends WebViewHasTitleActivity implements GetRootViewInterface {

    private static final String PATH_MY_FIND_CAR_DETAIL = "/MyFindCarDetail?buyId=";
    private static final String PATH_PICK_CAR_CREATE = "/PickCarCreate";
    private static final String PATH_PICK_CAR_ORDER_DETAIL = "/PickCarOrderDetail?oid=";

    /**
     * The page's content, which the mode switch (routes openCH168Retail, showRetailDialog) turns over.
     */
    @Override
    public View getRootView() {
        return findViewById(android.R.id.content);
    }

    public static void start(Context context, String url) {
        context.startActivity(newIntent(context, url));
    }

    public static void startWithFlags(Context context, String url, int... flags) {
        context.startActivity(addFlags(newIntent(context, url), flags));
    }

    /**
     * For paths handed over by the server (messages, pushes), which are relative to the real-car
     * pages.
     */
    public static void startAddBaseWithFlags(Context context, String url, int... flags) {
        startWithFlags(context, url, flags);
    }

    public static void startWithTag(Context context, int tag) {
        start(context, HostUtils.getUrlbyTag(tag, "", ""));
    }

    public static void startWithTagFlags(Context context, int tag, int... flags) {
        startWithFlags(context, HostUtils.getUrlbyTag(tag, "", ""), flags);
    }

    /**
     * from tells the page where it was opened from.
     */
    public static void startWithTagAndId(Context context, int tag, String id, int from) {
        start(context, HostUtils.getUrlbyTag(tag, id, String.valueOf(from)));
    }

    public static void startWithTagIDAndFlags(Context context, int tag, String id, int... flags) {
        startWithFlags(context, HostUtils.getUrlbyTag(tag, id, ""), flags);
    }

    /**
     * An activity gets the result under requestCode; any other context just starts the screen.
     */
    public static void startForResult(Context context, String url, int requestCode) {
        Intent intent = newIntent(context, url);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * The user's own find-car request.
     */
    public static void startFindCarDetail(Context context, String buyId) {
        start(context, PATH_MY_FIND_CAR_DETAIL + encode(buyId));
    }

    public static void startFindCarDetailWithFlags(Context context, String buyId, int... flags) {
        startWithFlags(context, PATH_MY_FIND_CAR_DETAIL + encode(buyId), flags);
    }

    public static void startPickCarCreate(Context context) {
        start(context, PATH_PICK_CAR_CREATE);
    }

    public static void startPickCarOrderDetailWithFlags(Context context, String oid, int... flags) {
        startWithFlags(context, PATH_PICK_CAR_ORDER_DETAIL + encode(oid), flags);
    }

    /**
     * A full http(s) address is kept; a path is put after the base of the real-car pages, with a
     * "/" between them when the path has none. An empty url gives the base.
     */
    public static String appendUrl(String url) {
        String base = RealCarOkhttpUtil.getH5BaseUrl();
        if (TextUtils.isEmpty(url)) {
            return base;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return url.startsWith("/") ? base + url : base + "/" + url;
    }

    private static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, RealCarWebViewActivity.class);
        intent.putExtra("url", appendUrl(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static Intent addFlags(Intent intent, int... flags) {
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        return intent;
    }

    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
