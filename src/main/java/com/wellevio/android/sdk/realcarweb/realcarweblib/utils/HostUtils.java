package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;

/**
 * Full addresses of the real-car pages that the app opens by number (tag) rather than by path.
 */
public final class HostUtils {

    /** Order detail, by order id. */
    public static final int TAG_ORDER_DETAIL = 6;
    /** The user's purchase orders. */
    public static final int TAG_PURCHASE_ORDER_LIST = 17;
    /** Detail of another dealer's find-car request, by request id. */
    public static final int TAG_FIND_CAR_DETAIL = 19;
    /** Deal order (contract, clue) detail, by order id. */
    public static final int TAG_DEAL_ORDER_DETAIL = 20;

    private HostUtils() {
    }

    /**
     * The page of tag for id, with from added as a parameter when it is not empty. An unknown tag
     * gives the home page of the real-car pages.
     */
    public static String getUrlbyTag(int tag, String id, String from) {
        String path;
        switch (tag) {
            case TAG_ORDER_DETAIL:
                path = "/OrderDetail?oid=" + encode(id);
                break;
            case TAG_PURCHASE_ORDER_LIST:
                path = "/MyPurchaseOrderList";
                break;
            case TAG_FIND_CAR_DETAIL:
                path = "/FindCarDetail?buyId=" + encode(id);
                break;
            case TAG_DEAL_ORDER_DETAIL:
                path = "/DealOrderDetail?oid=" + encode(id);
                break;
            default:
                path = "";
                break;
        }
        if (!TextUtils.isEmpty(from)) {
            path += (path.contains("?") ? "&" : "?") + "from=" + encode(from);
        }
        return RealCarWebViewActivity.appendUrl(path);
    }

    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
