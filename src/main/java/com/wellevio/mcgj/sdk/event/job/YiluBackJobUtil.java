package com.wellevio.mcgj.sdk.event.job;

/**
 * Event reporting ("back jobs") of the broker SDK. In this app broker events reach the app's event
 * tracker through the McgjHttpPlugins delegate (onEventPoint), which the host sets up before any
 * login, so there is no job queue of its own to start: init, called at each login, has nothing
 * to prepare.
 */
public final class YiluBackJobUtil {

    private YiluBackJobUtil() {
    }

    public static void init() {
    }
}
