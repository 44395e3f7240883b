package com.wellevio.mcgj.android.sdk.mcgjhybirdmission;

import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

/**
 * What the broker SDK's web screens ask the host for: the session (Get_Cookie_U) is the broker
 * HTTP layer's token, which the host supplies through McgjHttpPlugins.
 */
public final class McgjH5Sdk {

    private static final McgjH5Interface sMcgjH5Interface = new McgjH5Interface() {
        @Override
        public String Get_Cookie_U() {
            McgjHttpPlugins.McgjHttpPluginsDelete delete = McgjHttpPlugins.getsMcgjHttpPluginsDelete();
            return delete == null ? "" : delete.getToken();
        }
    };

    private McgjH5Sdk() {
    }

    public static McgjH5Interface getsMcgjH5Interface() {
        return sMcgjH5Interface;
    }

    public interface McgjH5Interface {
        /**
         * The session cookie (U) of the signed-in user; empty when signed out.
         */
        String Get_Cookie_U();
    }
}
