package com.wellevio.mcgj.sdk.event.job;

/**
 * Stand-in for the broker SDK's event reporting ("back jobs"), which is not in this build. Broker
 * events reach the app's event tracker through the McgjHttpPlugins delegate (onEventPoint), which
 * the host sets up before any login, so there is no job queue to start: init, called at each
 * login, has nothing to prepare.
 */
public final class YiluBackJobUtil {

    private YiluBackJobUtil() {
    }

    public static void init() {
    }
}
