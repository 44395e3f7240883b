package com.wellevio.mcgj.android.sdk.mcgjhybirdmission;

import android.content.Context;
import android.text.TextUtils;

import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers of the broker SDK's web pages: the common query a page request carries, and MD5.
 */
public final class McgjH5Utils {

    private McgjH5Utils() {
    }

    /**
     * The common parameters (session, versions, source, device, time) as "k=v&k=v", with prefix
     * (for example "?") put first when it is not empty. encode escapes the values for a URL.
     */
    public static String getAbsoluteUrl(Context context, String prefix, boolean encode) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("U", McgjH5Sdk.getsMcgjH5Interface().Get_Cookie_U());
        McgjHttpPlugins.McgjHttpPluginsDelete delete = McgjHttpPlugins.getsMcgjHttpPluginsDelete();
        if (delete != null) {
            params.put("appVersion", delete.getAppVersion());
            params.put("apiVersion", delete.getApiVersion());
            params.put("fromType", delete.getFromeType());
            params.put("deviceId", delete.getDeviceId());
        }
        params.put("t", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            if (encode) {
                try {
                    value = java.net.URLEncoder.encode(value, "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    // UTF-8 is always there.
                }
            }
            query.append(entry.getKey()).append('=').append(value);
        }
        return TextUtils.isEmpty(prefix) ? query.toString() : prefix + query;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
