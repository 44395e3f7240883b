package com.wellevio.mcgj.android.sdk.htmlcontainer.utils;

import java.util.Map;

/**
 * Holds what the web container asks of its host: device, user and app data for the pages, the
 * page hosts, and WeChat sharing.
 */
public final class LBQHtmlContainerUtils {

    private static OnStatListener sOnStatListener;

    private LBQHtmlContainerUtils() {
    }

    public static void init(OnStatListener onStatListener) {
        sOnStatListener = onStatListener;
    }

    /**
     * Null until init has run.
     */
    public static OnStatListener getOnStatListener() {
        return sOnStatListener;
    }

    public interface OnStatListener {
        void WeiXinShare(String score, Map<String, String> params);

        Map<String, String> getDeviceInfo();

        Map<String, String> getUserInfo();

        Map<String, String> getAppInfo();

        /**
         * Host of the container's pages.
         */
        String getHost();

        /**
         * Host of the export-zone pages.
         */
        String getExportZongHost();

        String getBuildType();
    }
}
