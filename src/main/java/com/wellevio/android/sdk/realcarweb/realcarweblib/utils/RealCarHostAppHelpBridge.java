package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

/**
 * Holds the host helpers the real-car pages call. Registering again replaces the earlier helper of
 * the same kind.
 */
public final class RealCarHostAppHelpBridge {

    private static IHostAppHelpFunctions sHostAppHelpFunctions;
    private static IHostAppHelp168Functions sHostAppHelp168Functions;

    private RealCarHostAppHelpBridge() {
    }

    public static void register(IHostAppHelpFunctions functions) {
        sHostAppHelpFunctions = functions;
    }

    public static void register(IHostAppHelp168Functions functions) {
        sHostAppHelp168Functions = functions;
    }

    /**
     * Null until the host has registered one.
     */
    public static IHostAppHelpFunctions getHostAppHelpFunctions() {
        return sHostAppHelpFunctions;
    }

    /**
     * Null until the host has registered one.
     */
    public static IHostAppHelp168Functions getHostAppHelp168Functions() {
        return sHostAppHelp168Functions;
    }
}
