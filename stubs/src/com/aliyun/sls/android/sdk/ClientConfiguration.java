/*
 * Stand-in for the Aliyun log service SDK's ClientConfiguration (com.aliyun.sls.android.sdk; not
 * served by Maven Central). Client settings; the stand-in client sends nothing (see LOGClient).
 */
package com.aliyun.sls.android.sdk;

public class ClientConfiguration {

    public enum NetworkPolicy {
        WWAN_OR_WIFI
    }

    public void setConnectType(NetworkPolicy policy) {
    }
}
