package com.wellevio.mcgj.android.sdk.htmlcontainer.utils;

/**
 * Holds the host's encryption for the web container.
 */
public final class LbqWebJiaMiHelper {

    private static BaseLbqWebViewJiaMi sJiaMi;

    private LbqWebJiaMiHelper() {
    }

    public static void register(BaseLbqWebViewJiaMi jiaMi) {
        sJiaMi = jiaMi;
    }

    /**
     * Null until the host has registered one.
     */
    public static BaseLbqWebViewJiaMi getJiaMi() {
        return sJiaMi;
    }
}
