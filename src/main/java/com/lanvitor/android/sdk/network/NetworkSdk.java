package com.lanvitor.android.sdk.network;

import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * Retrofit services for the SDK parts. A service interface is first put with the base URLs it
 * talks to; getService then builds it once, on an OkHttp client that every added OnConfig has
 * adjusted, against the URL of the host's build type.
 */
public final class NetworkSdk {

    private static final List<OnConfig> sConfigs = new CopyOnWriteArrayList<>();
    private static final Map<Class<?>, BaseUrlSelector> sServiceFactories = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> sServices = new ConcurrentHashMap<>();
    private static OkHttpClient sClient;

    private NetworkSdk() {
    }

    /**
     * Configurations apply to clients built afterwards, so services already built keep the client
     * they were made with.
     */
    public static synchronized void addConfiguration(OnConfig config) {
        if (config != null) {
            sConfigs.add(config);
            sClient = null;
        }
    }

    public static void putServiceFactory(Class<?> serviceClass, BaseUrlSelector baseUrlSelector) {
        sServiceFactories.put(serviceClass, baseUrlSelector);
        sServices.remove(serviceClass);
    }

    /**
     * Throws IllegalStateException for a service that was never put.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> serviceClass) {
        Object service = sServices.get(serviceClass);
        if (service == null) {
            BaseUrlSelector selector = sServiceFactories.get(serviceClass);
            if (selector == null) {
                throw new IllegalStateException("No base url put for " + serviceClass.getName());
            }
            HostInfo hostInfo = Sdk.getHostInfo();
            BuildType buildType = hostInfo == null ? BuildType.PROD : hostInfo.getBuildType();
            service = new Retrofit.Builder()
                    .baseUrl(selector.select(buildType))
                    .client(getClient())
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .build()
                    .create(serviceClass);
            sServices.put(serviceClass, service);
        }
        return (T) service;
    }

    private static OkHttpClient getClient() {
        if (sClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);
            for (OnConfig config : sConfigs) {
                config.onOkHttpConfig(builder);
            }
            sClient = builder.build();
        }
        return sClient;
    }
}
