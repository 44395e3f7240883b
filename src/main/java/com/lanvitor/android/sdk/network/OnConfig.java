package com.lanvitor.android.sdk.network;

import okhttp3.OkHttpClient;

/**
 * Lets the host adjust the OkHttp client that every NetworkSdk service uses, for example to add
 * headers through an interceptor.
 */
public interface OnConfig {
    void onOkHttpConfig(OkHttpClient.Builder builder);
}
