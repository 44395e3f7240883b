/*
 * Maps the environment names "prod", "pre" and "dev" to three addresses: an API base URL, an H5
 * host and an exph5 host. It also reports which environment the HTTP plugin's current base URL
 * matches. Production values pass through ServerHost.url, and the others are used as written. Any
 * other name, including null, falls back to production.
 */
package com.melrenia.wellevio.utils;

import android.text.TextUtils;

import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

public final class McgjNetEnvironment {


    /**
     * 开发环境
     */
    private final static String MCGJ_BASE_URL_DEV = "https://apitest.alpha.example/broker/v22/";
    private final static String MCGJ_BASE_HOST_URL_DEV = "https://apptest.alpha.example";
    /**
     * 预发布环境
     */
    private final static String MCGJ_BASE_URL_PRE = "http://api.prepub.beta.example/broker/v22/";
    private final static String MCGJ_BASE_HOST_URL_PRE = "https://apph5.prepub.beta.example";
    /**
     * 生产环境
     */
    private final static String MCGJ_BASE_URL_PROD = ServerHost.url("https://broker.gamma.example/v22/");
    private final static String MCGJ_BASE_HOST_URL_PROD = ServerHost.url("https://apph5.alpha.example");

    public static boolean isDevEnvironment() {
        // Exact string comparison with McgjHttpPlugins.YI_LU_BASE_URL, so a base URL that differs
        // even by a trailing slash matches none of the three checks.
        return TextUtils.equals(MCGJ_BASE_URL_DEV, McgjHttpPlugins.YI_LU_BASE_URL);
    }

    public static boolean isPreEnvironment() {
        return TextUtils.equals(MCGJ_BASE_URL_PRE, McgjHttpPlugins.YI_LU_BASE_URL);
    }

    public static boolean isProdEnvironment() {
        // Compares against the value ServerHost.url produced when this class was loaded, not a
        // fresh call.
        return TextUtils.equals(MCGJ_BASE_URL_PROD, McgjHttpPlugins.YI_LU_BASE_URL);
    }


    /**
     * TextUtils.equals accepts null, so for example "test" or null both return the production base
     * URL.
     */
    public static String getNetEnvironment(String getNetEnEnvironment) {
        if (TextUtils.equals(getNetEnEnvironment, "prod")) {
            return MCGJ_BASE_URL_PROD;
        } else if (TextUtils.equals(getNetEnEnvironment, "pre")) {
            return MCGJ_BASE_URL_PRE;
        } else if (TextUtils.equals(getNetEnEnvironment, "dev")) {
            return MCGJ_BASE_URL_DEV;
        } else {
            return MCGJ_BASE_URL_PROD;
        }
    }

    public static String getHTMLHOSTEnvironment(String getNetEnEnvironment) {
        if (TextUtils.equals(getNetEnEnvironment, "prod")) {
            return MCGJ_BASE_HOST_URL_PROD;
        } else if (TextUtils.equals(getNetEnEnvironment, "pre")) {
            return MCGJ_BASE_HOST_URL_PRE;
        } else if (TextUtils.equals(getNetEnEnvironment, "dev")) {
            return MCGJ_BASE_HOST_URL_DEV;
        } else {
            return MCGJ_BASE_HOST_URL_PROD;
        }
    }
    /**
     * exph5 各环境地址
     */
    private final static String MCGJ_BASE_HOST_URL_EXCHANGE_PROD = "https://exph5.alpha.example";
    private final static String MCGJ_BASE_HOST_URL_EXCHANGE_PRE = "https://exph5.prepub.beta.example";
    private final static String MCGJ_BASE_HOST_URL_EXCHANGE_DEV = "https://exph5-test.alpha.example";
    /**
     * Same name-to-environment mapping as the two methods above, applied to the exph5 hosts.
     */
    public static String getLbqExph5Environment(String getNetEnEnvironment) {
        if (TextUtils.equals(getNetEnEnvironment, "prod")) {
            return MCGJ_BASE_HOST_URL_EXCHANGE_PROD;
        } else if (TextUtils.equals(getNetEnEnvironment, "pre")) {
            return MCGJ_BASE_HOST_URL_EXCHANGE_PRE;
        } else if (TextUtils.equals(getNetEnEnvironment, "dev")) {
            return MCGJ_BASE_HOST_URL_EXCHANGE_DEV;
        } else {
            return MCGJ_BASE_HOST_URL_EXCHANGE_PROD;
        }
    }



}
