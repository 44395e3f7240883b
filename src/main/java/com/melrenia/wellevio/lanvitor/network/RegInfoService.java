/*
 * Declares the Retrofit endpoints that add and remove a push-registration record, plus the base
 * URL selector that NetworkSdk uses to pick a host per build type.
 */
package com.melrenia.wellevio.lanvitor.network;

import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;

import retrofit2.Call;
import retrofit2.ext.StandardResponse;
import retrofit2.ext.bean.StdResponse;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RegInfoService {

    /**
     * The prod URL passes through ServerHost.url, while pre and dev use fixed plain-HTTP hosts; no
     * test URL is set in this builder.
     */
    BaseUrlSelector BASE_URL_SELECTOR = new BaseUrlSelector.Builder()
            .setProdUrl(com.melrenia.wellevio.utils.ServerHost.url("https://msgcenter.lanvitor.com/"))
            .setPreUrl("http://msgcenter.prepub.lanvitor.com/")
            .setDevUrl("http://msgcenter.sqaproxy.lanvitor.com/")
            .build();

    @StandardResponse
    @FormUrlEncoded
    @POST("v1/util/jpush/reginfo")
    Call<StdResponse<Void>> postRegInfo(
            @Field("userId") String userId,
            @Field("regId") String regId,
            @Field("app") String app,
            @Field("appKeyAlias") String appKeyAlias,
            @Field("version") String version,
            @Field("env") String env,
            @Field("platform") String platform);

    /**
     * DELETE sends every value as a query parameter because it has no form body, and unlike
     * postRegInfo it carries no version.
     */
    @StandardResponse
    @DELETE("v1/util/jpush/reginfo")
    Call<StdResponse<Void>> deleteRegInfo(
            @Query("userId") String userId,
            @Query("regId") String regId,
            @Query("app") String app,
            @Query("appKeyAlias") String appKeyAlias,
            @Query("env") String env,
            @Query("platform") String platform);
}
