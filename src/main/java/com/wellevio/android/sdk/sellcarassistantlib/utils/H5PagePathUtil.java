package com.wellevio.android.sdk.sellcarassistantlib.utils;

import android.net.Uri;

import com.wellevio.android.sdk.sellcarassistantlib.initialize.SellCarSDK;

import java.util.Map;

/**
 * Address of one of the SDK's H5 pages: H5_BASE_URL + H5_ROUTER_BASE + page, with the session
 * (U), the platform and the page's own parameters in the query.
 */
public class H5PagePathUtil {

    private H5PagePathUtil() {
    }

    public static String getH5PagePath(String page, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(SellCarSDK.H5_BASE_URL + SellCarSDK.H5_ROUTER_BASE + page).buildUpon();
        builder.appendQueryParameter("U", SellCarSDK.getCookie_u());
        builder.appendQueryParameter("platformN", SellCarSDK.PLATFORM_N);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build().toString();
    }
}
