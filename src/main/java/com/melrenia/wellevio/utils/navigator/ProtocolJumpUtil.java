/*
 * Parses an incoming protocol link and routes it to a screen. parseProtocol hands the link to
 * parseProtocolLogicalUtil. That method URL-decodes it, checks the scheme against Schemes and the
 * authority against AUTHORITY, and then switches on the last path segment; any failed check
 * returns without navigating. Three actions build a fresh link with constructProtocolOpen and
 * constructProtocol, carrying module and props query parameters, and pass it to Router.start. The
 * reactnative action passes the decoded link to Router.start as it is. No state is kept between
 * calls.
 */
package com.melrenia.wellevio.utils.navigator;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 协议跳转
 */
public class ProtocolJumpUtil {

    public static void parseProtocol(Context context, String path) {
        parseProtocolLogicalUtil(context, path);
    }

    private static void parseProtocolLogicalUtil(Context context, String content) {
        // The assignment inside the condition replaces content with its decoded form.
        // Percent-encoded query values therefore come back decoded, and the reactnative case
        // forwards this decoded string rather than the raw input.
        if (TextUtils.isEmpty(content = Uri.decode(content))) {
            return;
        }
        Uri uri = Uri.parse(content);
        String scheme = uri.getScheme();//获取scheme
        if (!checkScheme(scheme)) {
            return;
        }
        String authority = uri.getAuthority();//获取authority
        if (!checkAuthorities(authority)) {
            return;
        }
        // The action is the last path segment: a link with authority open and path /customer
        // yields "customer". A link with no path yields null and is dropped here.
        String lastPathSegment = uri.getLastPathSegment();
        if (lastPathSegment == null) {
            return;
        }
        // There is no default branch, so an action that passes both checks but matches no case
        // does nothing.
        switch (lastPathSegment) {
            case Actions.CUSTOMER:
                toCustomer(context, uri.getQueryParameter("customerId"));
                break;
            case Actions.NEW_BUSINESS:
                int businessTabIndex = getTabIndex(uri);
                toNewBusiness(context, businessTabIndex);
                break;
            case Actions.BUSINESS_UN_DONE:
                int businessUnDownTabIndex = getTabIndex(uri);
                toNewBusinessUnDone(context, businessUnDownTabIndex);
                break;
            // The link is forwarded unchanged apart from the decoding above, so the router gets
            // the caller's own scheme, authority and query.
            case Actions.REACT_NATIVE:
                Router.start(context, content);
                break;
        }
    }
    /**
     * A missing msgType, "-1" or "0" gives tab 0. "1" or any other value gives tab 1; for example,
     * msgType=7 gives 1.
     */
    private static int getTabIndex(Uri uri){
        String msgType = uri.getQueryParameter("msgType");
        if (msgType == null) {
            return 0;
        }
        switch (msgType) {
            case "-1":
                return 0;
            case "0":
                return 0;
            case "1":
                return 1;
            default:
                return 1;
        }
    }
    /**
     * customerId is concatenated unquoted into an object literal, then URL-encoded as the props
     * value. For id 42 the props are {route:'/GuestDetail',guestId:42}. A null id becomes the text
     * null through string concatenation.
     */
    private static void toCustomer(Context context, String customerId) {
        Map<String, String> rnObjectMap = new ArrayMap<>();
        rnObjectMap.put("module", "che168_guest");
        rnObjectMap.put("props", URLEncoder.encode("{route:'/GuestDetail',guestId:" + customerId + "}"));
        Router.start(context, constructProtocolOpen(Actions.RN_REACT_NATIVE, rnObjectMap));
    }

    /**
     * The props carry type 2 and the account phone number. The number is read from Sdk each time
     * this runs, so it reflects the account logged in at that moment.
     */
    private static void toNewBusiness(Context context, int dateType) {
        Map<String, String> rnObjectMap = new ArrayMap<>();
        rnObjectMap.put("module", "che168_newbusiness");
        rnObjectMap.put("props", URLEncoder.encode("{type:2,saler:" + Sdk.getLazyPattern().getAccountInfo().getUserPhone() + "}"));
        Router.start(context, constructProtocolOpen(Actions.RN_REACT_NATIVE, rnObjectMap));
    }

    /**
     * The props carry only type 0 and no account data.
     */
    private static void toNewBusinessUnDone(Context context, int dateType) {
        Map<String, String> rnObjectMap = new ArrayMap<>();
        rnObjectMap.put("module", "che168_newbusiness");
        rnObjectMap.put("props", URLEncoder.encode("{type:0}"));
        Router.start(context, constructProtocolOpen(Actions.RN_REACT_NATIVE, rnObjectMap));
    }

    private static String constructProtocolOpen(String action, Map<String, String> params) {

        return constructProtocol(AUTHORITY.PROTOCOL_AUTHORITY_OPEN, action, params);
    }

    private static String constructProtocol(String authority, String action, Map<String, String> params) {
        String originalProtocol = Schemes.C168_SCHEME + "://" + authority + "/" + action;
        StringBuilder paramsBuilder = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {

                if (!TextUtils.isEmpty(paramsBuilder.toString())) {
                    paramsBuilder.append("&");
                }

                paramsBuilder.append(key).append("=");
                if (!TextUtils.isEmpty(params.get(key))) {
                    paramsBuilder.append(params.get(key));
                }
            }
            if (!TextUtils.isEmpty(paramsBuilder.toString())) {
                originalProtocol = originalProtocol + "?" + paramsBuilder.toString();
            }
        }
        return originalProtocol;
    }

    /**
     * 检测 protocol 的 scheme
     */
    private static boolean checkScheme(String scheme) {
        // The check passes if either scheme matches. TextUtils.equals treats a null scheme, as
        // from a relative link, as unequal, so such links are rejected.
        return TextUtils.equals(scheme, Schemes.DFC_SCHEME)
                || TextUtils.equals(scheme, Schemes.C168_SCHEME);
    }

    /**
     * 校验 protocol 的 authority
     */
    private static boolean checkAuthorities(String authority) {
        // All four authorities are accepted on incoming links, but links built in this class
        // always use open.
        return TextUtils.equals(authority, AUTHORITY.PROTOCOL_AUTHORITY_GET)
                || TextUtils.equals(authority, AUTHORITY.PROTOCOL_AUTHORITY_OPEN)
                || TextUtils.equals(authority, AUTHORITY.PROTOCOL_AUTHORITY_OPENCALLBACK)
                || TextUtils.equals(authority, AUTHORITY.PROTOCOL_AUTHORITY_OPEN_PRESENT);
    }

    /**
     * Both schemes are accepted on incoming links. Links built here always use wellevio.
     */
    interface Schemes {
        String DFC_SCHEME = "dfc";
        String C168_SCHEME = "wellevio";
    }

    /**
     * These are the host values a link must carry; open.present includes the dot as part of the
     * value.
     */
    interface AUTHORITY {
        String PROTOCOL_AUTHORITY_GET = "get";
        String PROTOCOL_AUTHORITY_OPEN = "open";
        String PROTOCOL_AUTHORITY_OPENCALLBACK = "open_callback";
        String PROTOCOL_AUTHORITY_OPEN_PRESENT = "open.present";
    }

    /**
     * Actions
     */
    interface Actions {
        String CUSTOMER = "customer";
        String NEW_BUSINESS = "newBusiness";
        String BUSINESS_UN_DONE = "waitassign";
        String DATE_RANGE_PICKER_VC = "SCCDateRangePickerVC";
        String REACT_NATIVE = "reactnative";
        String RN_REACT_NATIVE = "reactnative";
    }

}
