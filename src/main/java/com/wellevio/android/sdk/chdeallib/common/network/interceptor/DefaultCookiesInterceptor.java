package com.wellevio.android.sdk.chdeallib.common.network.interceptor;

import android.content.Context;

import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Adds the session cookie U, device 2, fromType and the device info to every deal SDK request.
 * Form posts are sent the way the app's own requests are: all fields in one map, encrypted into
 * the single field "data", and the reply is decrypted before the caller reads it. Multipart
 * uploads get the fields as leading parts and other requests get them as query parameters; their
 * replies are left as they are. The context is not needed for this and is not kept.
 */
public class DefaultCookiesInterceptor implements Interceptor {

    private final String cookieU;
    private final String fromType;
    private final Map<String, String> deviceInfo;
    private final ChDealLibConfigure.EncryptionCallBackListener encryption;

    public DefaultCookiesInterceptor(Context context, String cookieU, String fromType, Map<String, String> deviceInfo,
                                     ChDealLibConfigure.EncryptionCallBackListener encryption) {
        this.cookieU = cookieU == null ? "" : cookieU;
        this.fromType = fromType;
        this.deviceInfo = deviceInfo == null ? new HashMap<String, String>() : new LinkedHashMap<>(deviceInfo);
        this.encryption = encryption;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        String deviceInfoJson = new org.json.JSONObject(deviceInfo).toString();

        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            Map<String, Object> params = new LinkedHashMap<>();
            for (int i = 0; i < form.size(); i++) {
                params.put(form.name(i), form.value(i));
            }
            params.put("U", cookieU);
            params.put("device", "2");
            params.put("fromType", fromType);
            params.put("deviceInfo", deviceInfo);

            FormBody.Builder newForm = new FormBody.Builder();
            if (encryption != null) {
                newForm.add("data", encryption.encryption(params));
            } else {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    newForm.add(entry.getKey(), entry.getKey().equals("deviceInfo")
                            ? deviceInfoJson : String.valueOf(entry.getValue()));
                }
            }
            Response response = chain.proceed(request.newBuilder().post(newForm.build()).build());
            if (encryption == null || response.body() == null) {
                return response;
            }
            ResponseBody responseBody = response.body();
            String text = responseBody.string();
            // An HTML page (an error page of a proxy, for example) is not encrypted data.
            String decrypted = text.trim().startsWith("<") ? text : encryption.decrypt(text);
            return response.newBuilder()
                    .body(ResponseBody.create(responseBody.contentType(), decrypted == null ? "" : decrypted))
                    .build();
        } else if (body instanceof MultipartBody) {
            MultipartBody multipart = (MultipartBody) body;
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("U", cookieU)
                    .addFormDataPart("device", "2")
                    .addFormDataPart("fromType", fromType)
                    .addFormDataPart("deviceInfo", deviceInfoJson);
            for (MultipartBody.Part part : multipart.parts()) {
                builder.addPart(part);
            }
            return chain.proceed(request.newBuilder().post(builder.build()).build());
        } else {
            HttpUrl url = request.url().newBuilder()
                    .addQueryParameter("U", cookieU)
                    .addQueryParameter("device", "2")
                    .addQueryParameter("fromType", fromType)
                    .addQueryParameter("deviceInfo", deviceInfoJson)
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }
}
