/*
 * Stand-in for the Aliyun short-video SDK's AlivcSdkCore (com.aliyun.svideosdk; not served by
 * Maven Central). The SDK must be registered with a licence that this build does not have, so
 * register always refuses; the log level setters are kept for the app's setup code.
 */
package com.aliyun.svideosdk;

import android.content.Context;

public class AlivcSdkCore {

    public enum AlivcLogLevel {
        AlivcLogDebug
    }

    public enum AlivcDebugLoggerLevel {
        AlivcDLAll
    }

    /** Always false: no licence, no registration. */
    public static boolean register(Context context) {
        return false;
    }

    public static void setLogLevel(AlivcLogLevel level) {
    }

    public static void setDebugLoggerLevel(AlivcDebugLoggerLevel level) {
    }
}
