package com.wellevio.mcgj.android.sdk.net.param;

import android.net.Uri;
import android.text.TextUtils;

import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

import java.util.Map;

/**
 * Parameters every broker request carries: the session token, the app and API versions, where the
 * request comes from and the device.
 */
public abstract class McgjAbstractParam {

    private McgjAbstractParam() {
    }

    /**
     * withCommonParams puts the common parameters into params (a caller's own value for a key
     * wins), so that they are sent with the request's fields. appendToUrl also writes all of
     * params into the URL's query. Returns the URL to request.
     */
    public static String handleMcgjUrl(boolean withCommonParams, String mcgjUrl, boolean appendToUrl, Map<String, String> params) {
        if (withCommonParams) {
            McgjHttpPlugins.McgjHttpPluginsDelete delete = McgjHttpPlugins.getsMcgjHttpPluginsDelete();
            if (delete != null) {
                putIfAbsent(params, "token", delete.getToken());
                putIfAbsent(params, "appVersion", delete.getAppVersion());
                putIfAbsent(params, "apiVersion", delete.getApiVersion());
                putIfAbsent(params, "fromType", delete.getFromeType());
                putIfAbsent(params, "deviceId", delete.getDeviceId());
            }
            putIfAbsent(params, "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        }
        if (!appendToUrl || params.isEmpty()) {
            return mcgjUrl;
        }
        Uri.Builder builder = Uri.parse(mcgjUrl).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    private static void putIfAbsent(Map<String, String> params, String key, String value) {
        if (!params.containsKey(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
