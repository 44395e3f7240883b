package com.wellevio.mcgj.sdk.librarys.job;

import android.text.TextUtils;

import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a broker screen's events to the app's event tracker through the McgjHttpPlugins
 * delegate. Nothing is reported before the host has set the delegate up.
 */
public final class BackJobUtil {

    private BackJobUtil() {
    }

    public static void onEvent(String event) {
        McgjHttpPlugins.McgjHttpPluginsDelete delete = McgjHttpPlugins.getsMcgjHttpPluginsDelete();
        if (delete != null && !TextUtils.isEmpty(event)) {
            delete.onEventPoint(event);
        }
    }

    /**
     * The event with the id of what it concerns (targetId); an empty id is still sent.
     */
    public static void onEventTargetId(String event, String targetId) {
        Map<String, String> params = new HashMap<>();
        params.put("targetId", targetId == null ? "" : targetId);
        report(event, params);
    }

    /**
     * params holds the event name under "event"; the other entries go with it.
     */
    public static void onEventTargetParam(Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> rest = new HashMap<>(params);
        String event = rest.remove("event");
        report(event, rest);
    }

    private static void report(String event, Map<String, String> params) {
        McgjHttpPlugins.McgjHttpPluginsDelete delete = McgjHttpPlugins.getsMcgjHttpPluginsDelete();
        if (delete != null && !TextUtils.isEmpty(event)) {
            delete.onEventPoint(event, params);
        }
    }
}
