package com.wellevio.mcgj.android.sdk.net.plugins;

import android.content.Context;

import java.util.Map;

/**
 * Set-up of the broker (yilu) HTTP layer: its base URL and the host delegate that supplies the
 * session token, versions and device id, and takes sign-out and event calls. The delegate is read
 * at request time, so it always reflects the current login.
 */
public final class McgjHttpPlugins {

    /**
     * Base URL of the broker server; the host sets it before setupHttpPlugins.
     */
    public static String YI_LU_BASE_URL = "";

    private static boolean sDebug;
    private static McgjHttpPluginsDelete sMcgjHttpPluginsDelete;

    private McgjHttpPlugins() {
    }

    public static void setupHttpPlugins(boolean debug, McgjHttpPluginsDelete delete) {
        sDebug = debug;
        sMcgjHttpPluginsDelete = delete;
    }

    /**
     * Null until setupHttpPlugins has run.
     */
    public static McgjHttpPluginsDelete getsMcgjHttpPluginsDelete() {
        return sMcgjHttpPluginsDelete;
    }

    /**
     * The host side of the broker HTTP layer.
     */
    public interface McgjHttpPluginsDelete {
        Context getApplicationContext();

        /**
         * The session cookie; empty when logged out.
         */
        String getToken();

        String getAppVersion();

        String getApiVersion();

        String getFromeType();

        void checkUserPermission(String flag);

        /**
         * The server ended the session.
         */
        void ch168SignOut();

        String getDeviceId();

        boolean isCh168Use();

        void onEventPoint(String eventId);

        void onEventPoint(String eventId, Map<String, String> params);
    }
}
