package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

/**
 * Holds the host helpers the real-car pages call. Registering again replaces the earlier helper of
 * the same kind.
 */
public final class RealCarHostAppHelpBridge {

    private static IHostAppHelpFunctions sHostAppHelpFunctions;

    private RealCarHostAppHelpBridge() {
    }

    public static void register(IHostAppHelpFunctions functions) {
        sHostAppHelpFunctions = functions;
    }

    /**
     * No real-car page of this build asks for the user page or chat helpers, so they are not kept.
     */
    public static void register(IHostAppHelp168Functions functions) {
    }

    /**
     * Null until the host has registered one.
     */
    public static IHostAppHelpFunctions getHostAppHelpFunctions() {
        return sHostAppHelpFunctions;
    }
}
