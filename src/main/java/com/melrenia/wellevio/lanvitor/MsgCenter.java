/*
 * Registers and unregisters this device's JPush registration ID with a message-center backend over
 * Retrofit, tagging it with the signed-in user ID, app name, build environment and an app-key
 * alias. The static block binds RegInfoService to its per-build base URLs before any request is
 * built. The public register(Context) picks the alias from the build type and stores it in a
 * static field. The public unregister(Context) reuses that field, so register should run first in
 * the process. Both requests run asynchronously, and their outcome is only logged.
 */
package com.melrenia.wellevio.lanvitor;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.melrenia.wellevio.lanvitor.network.RegInfoService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.BizFailureException;
import retrofit2.ext.bean.StdResponse;

public final class MsgCenter {
    private static final String TAG = "MsgCenter";
    /**
     * Set only by register(Context), so it is null until that method has run, and unregister sends
     * whatever value it holds at that moment.
     */
    private static String sAppKeyAlias;
    
    static {
        // Runs once, on first use of the class, so the factory is in place before either private
        // method calls NetworkSdk.getService(RegInfoService.class).
        NetworkSdk.putServiceFactory(RegInfoService.class, RegInfoService.BASE_URL_SELECTOR);
    }

    public static void register(Context context) {
        // Dev, test and pre builds share one alias and only prod gets its own; the choice is
        // cached in sAppKeyAlias so that unregistration sends the same alias.
        sAppKeyAlias = Sdk.getHostInfo().getBuildType().select(new BuildType.Selector<String>() {
            @Override
            public String onBuildTypeDev() {
                return "wellevio-enterprise";
            }

            @Override
            public String onBuildTypeTest() {
                return "wellevio-enterprise";
            }

            @Override
            public String onBuildTypePre() {
                return "wellevio-enterprise";
            }

            @Override
            public String onBuildTypeProd() {
                return "wellevio-appstore";
            }
        });
        // Takes whatever registration ID JPush currently holds for this context; no check is made
        // for an empty ID before sending it.
        register(JPushInterface.getRegistrationID(context), sAppKeyAlias);
    }

    public static void unregister(Context context) {
        // The alias comes from the static field rather than being recomputed, so it is only set if
        // register(Context) ran earlier in this process.
        unregister(JPushInterface.getRegistrationID(context), sAppKeyAlias);
    }

    private static void register(String regId, String appKeyAlias) {
        final String userId = Sdk.getLazyPattern().getAccountInfo().getUserId();
        final String app = Sdk.getHostInfo().getAppName();
        final String version = Sdk.getHostInfo().getVersionName();
        BuildType buildType = Sdk.getHostInfo().getBuildType();
        String env = "";
        // Maps the build type to the env string the server expects; TEST has no case here, so a
        // test build sends the empty string.
        switch (buildType) {
            case DEV:
                env = "dev";
                break;
            case PRE:
                env = "prepub";
                break;
            case PROD:
                env = "prod";
                break;
        }
        @SuppressWarnings("ConstantConditions")
        final String platform = "android";
        // enqueue makes the request asynchronous: register returns at once, and the result arrives
        // later in one of the callbacks.
        NetworkSdk.getService(RegInfoService.class)
                .postRegInfo(userId, regId, app, appKeyAlias, version, env, platform)
                .enqueue(new Callback<StdResponse<Void>>() {
                    @Override
                    public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
                        // Success is only logged; nothing is stored or retried on either path.
                        Log.v(TAG, "register device success");
                    }

                    @Override
                    public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                        Log.e(TAG, "register device failed");
                        // A BizFailureException carries the server's StdResponse, whose message is
                        // logged when present; other throwables, such as network errors, only get
                        // a stack trace.
                        if (t instanceof BizFailureException) {
                            StdResponse<Void> response = ((BizFailureException) t).getBizDataCast();
                            if (response != null) {
                                Log.e(TAG, "register device failed: " + response.getMsg());
                            }
                        } else {
                            t.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Mirrors register, but it sends no version and uses the DELETE endpoint with the same env
     * mapping and the same TEST gap.
     */
    private static void unregister(String regId, String appKeyAlias) {
        final String userId = Sdk.getLazyPattern().getAccountInfo().getUserId();
        final String app = Sdk.getHostInfo().getAppName();
        BuildType buildType = Sdk.getHostInfo().getBuildType();
        String env = "";
        switch (buildType) {
            case DEV:
                env = "dev";
                break;
            case PRE:
                env = "prepub";
                break;
            case PROD:
                env = "prod";
                break;
        }
        @SuppressWarnings("ConstantConditions")
        final String platform = "android";
        NetworkSdk.getService(RegInfoService.class)
                .deleteRegInfo(userId, regId, app, appKeyAlias, env, platform)
                .enqueue(new Callback<StdResponse<Void>>() {
                    @Override
                    public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
                        Log.v(TAG, "unregister device success");
                    }

                    @Override
                    public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                        Log.e(TAG, "unregister device failed");
                        if (t instanceof BizFailureException) {
                            StdResponse<Void> response = ((BizFailureException) t).getBizDataCast();
                            if (response != null) {
                                Log.e(TAG, "unregister device failed: " + response.getMsg());
                            }
                        } else {
                            t.printStackTrace();
                        }
                    }
                });
    }
}
