package com.wellevio.android.sdk.realcarweb.realcarweblib.network;

import android.content.Context;

import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;

/**
 * Set-up of the real-car SDK: the session cookie, the environment and how requests are encrypted.
 * The environment picks the host of the real-car pages: 1 development, 2 pre-release, 3 (and any
 * other value) production.
 */
public final class RealCarOkhttpUtil {

    public static final int ENVIRONMENT_DEVELOP = 1;
    public static final int ENVIRONMENT_PRETEST = 2;
    public static final int ENVIRONMENT_PRODUCTION = 3;

    private static final String H5_PATH = "/realcar/vstaticv130";
    private static final String H5_HOST_DEV = "http://h5-dev.example";
    private static final String H5_HOST_PRE = "http://h5-pre.example";
    private static final String H5_HOST_PROD = com.melrenia.wellevio.utils.ServerHost.url("https://h5.example");

    private static Context sContext;
    private static String sCookieU = "";
    private static int sEnvironment = ENVIRONMENT_PRODUCTION;
    private static int sDeviceType;
    private static String sVersion = "";
    private static ChDealLibConfigure.EncryptionCallBackListener sEncryption;

    private RealCarOkhttpUtil() {
    }

    /**
     * Runs again on every login and logout with the new cookie; an empty cookie means logged out.
     */
    public static void init(Context context, String cookieU, int environment, int deviceType, String version,
                            ChDealLibConfigure.EncryptionCallBackListener encryption) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sCookieU = cookieU == null ? "" : cookieU;
        sEnvironment = environment;
        sDeviceType = deviceType;
        sVersion = version == null ? "" : version;
        sEncryption = encryption;
    }

    /**
     * The base all relative page paths are resolved against, without a trailing slash.
     */
    public static String getH5BaseUrl() {
        switch (sEnvironment) {
            case ENVIRONMENT_DEVELOP:
                return H5_HOST_DEV + H5_PATH;
            case ENVIRONMENT_PRETEST:
                return H5_HOST_PRE + H5_PATH;
            default:
                return H5_HOST_PROD + H5_PATH;
        }
    }
}
