/*
 * Static holder for the host's two callback implementations, each set by its own register overload
 * and read by its own getter. Getters return null until registered, and a later register replaces
 * the earlier one. register(null) does not compile because both overloads match.
 */
package com.wellevio.android.sdk.sellcarassistantlib.initialize;

public class SellCarHostAppHelpBridge {

    private static ISellCarHostAppHelpFunctions mHostAppHelpFunctions;
    private static ISellCarHostAppDataHelpFunctions iSellCarHostAppDataHelpFunctions;

    public static void register(ISellCarHostAppHelpFunctions hostAppHelpFunctions) {
        SellCarHostAppHelpBridge.mHostAppHelpFunctions = hostAppHelpFunctions;
    }

    public static void register(ISellCarHostAppDataHelpFunctions iSellCarHostAppDataHelpFunctions) {
        SellCarHostAppHelpBridge.iSellCarHostAppDataHelpFunctions = iSellCarHostAppDataHelpFunctions;
    }

    public static ISellCarHostAppHelpFunctions getHostAppHelpFunctions() {
        return mHostAppHelpFunctions;
    }

    public static ISellCarHostAppDataHelpFunctions getiSellCarHostAppDataHelpFunctions() {
        return iSellCarHostAppDataHelpFunctions;
    }
}
