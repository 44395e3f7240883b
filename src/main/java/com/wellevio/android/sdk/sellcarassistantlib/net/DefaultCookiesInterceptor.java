/*
 * Adds version, U and deviceInfo to every outgoing request, choosing how by body type: form bodies
 * get them as fields, multipart bodies as leading parts, and anything else as query parameters.
 * For form bodies, when the host bridge supplies data helpers, all fields are instead packed into
 * one encrypted data field and the response is decrypted. The form response is then rewritten so
 * that a code 666 or s 5 payload carries its value under ll. md5 is a separate lowercase-hex
 * helper.
 */
package com.wellevio.android.sdk.sellcarassistantlib.net;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.initialize.SellCarHostAppHelpBridge;
import com.wellevio.android.sdk.sellcarassistantlib.initialize.SellCarSDK;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DefaultCookiesInterceptor implements Interceptor {

  @Override public Response intercept(Chain chain) throws IOException {
    Request originalRequest = chain.request();
    HttpUrl oldUrl = originalRequest.url();

    FormBody.Builder formBodyBuilder = new FormBody.Builder();
    RequestBody body = originalRequest.body();

    if (body instanceof FormBody) {
      FormBody formBody = (FormBody) body;

      if (SellCarHostAppHelpBridge.getiSellCarHostAppDataHelpFunctions() != null) {

        // A HashMap keeps one value per name, so a repeated form field keeps only its last value.
        // A caller field named version or U is overwritten by the values put next.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < formBody.size(); i++) {
          map.put(formBody.name(i), formBody.value(i));
        }
        map.put("version", "15");
        map.put("U", HRetrofitNetUtils.getInstance().getU());
        // Parsed into a Map so it nests as a JSON object inside the encrypted payload, whereas the
        // plain branch sends it as a raw JSON string.
        map.put("deviceInfo", JSONObject.parseObject(SellCarSDK.DEVICEINFO_JSON, Map.class));

        formBodyBuilder.add("data",
            SellCarHostAppHelpBridge.getiSellCarHostAppDataHelpFunctions().encryptionData(map));
      } else {
        for (int i = 0; i < formBody.size(); i++) {
          formBodyBuilder.add(formBody.name(i), formBody.value(i));
        }
        formBodyBuilder.add("version", "15");
        formBodyBuilder.add("U", HRetrofitNetUtils.getInstance().getU());
        formBodyBuilder.add("deviceInfo", SellCarSDK.DEVICEINFO_JSON);
      }

      // The request is rebuilt as a POST with the new body; the URL is kept.
      Response orinalResponse = chain.proceed(
          originalRequest.newBuilder().url(originalRequest.url().toString()).post(formBodyBuilder.build())
              .build());
      // Reading bytes consumes the response stream, which is why a new ResponseBody is built from
      // the string before returning.
      String orResp = new String(orinalResponse.body().bytes());
      if (SellCarHostAppHelpBridge.getiSellCarHostAppDataHelpFunctions() != null) {
        // A body starting with < is not encrypted JSON, so it becomes empty; the JSONObject parse
        // below then throws, and an empty body is returned.
        if (orResp.startsWith("<")) {
          orResp = "";
        } else {
          orResp =
              SellCarHostAppHelpBridge.getiSellCarHostAppDataHelpFunctions().decrypt(orResp);
        }
      }

      try {
        org.json.JSONObject orRespJS = new org.json.JSONObject(orResp);

        int code = orRespJS.optInt("code");
        int sc = orRespJS.optInt("s");

        // Example: {"code":666,"data":"x"} becomes {"code":666,"ll":"x"}. With s 5, the l key
        // moves to ll instead. Code 666 wins when both match.
        if (code == 666 || sc == 5) {
          String l;
          if (code == 666) {
            l = orRespJS.optString("data");
            orRespJS.remove("data");
          } else {
            l = orRespJS.optString("l");
            orRespJS.remove("l");
          }
          orRespJS.putOpt("ll", l);
          orResp = orRespJS.toString();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      return orinalResponse.newBuilder().body(
          ResponseBody.create(orinalResponse.body().contentType(), orResp))
          .build();
    } else if (body instanceof MultipartBody) {
      MultipartBody multiBody = (MultipartBody) body;

      MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
      bodyBuilder.addFormDataPart("version", "15");
      bodyBuilder.addFormDataPart("U", HRetrofitNetUtils.getInstance().getU());
      bodyBuilder.addFormDataPart("deviceInfo", SellCarSDK.DEVICEINFO_JSON);

      for (int i = 0; i < multiBody.size(); i++) {
        bodyBuilder.addPart(multiBody.part(i));
      }

      return chain.proceed(originalRequest.newBuilder()
          .url(originalRequest.url().toString())
          .post(bodyBuilder.build())
          .build());
    } else {
      // Reached for GET and for bodiless POST requests, whose method and body stay as they were.
      HttpUrl.Builder newUrlBuilder = oldUrl.newBuilder();

      newUrlBuilder.addQueryParameter("version", "15");
      newUrlBuilder.addQueryParameter("U", HRetrofitNetUtils.getInstance().getU());
      newUrlBuilder.addQueryParameter("deviceInfo", SellCarSDK.DEVICEINFO_JSON);

      HttpUrl newUrl = newUrlBuilder.build();
      Request newRequest = originalRequest.newBuilder().url(newUrl).build();

      return chain.proceed(newRequest);
    }
  }

  /**
   * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes of s; a null s throws
   * NullPointerException.
   */
  public static String md5(final String s) {
    final String MD5 = "MD5";
    try {
      // Create MD5 Hash
      MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
      digest.update(s.getBytes("UTF-8"));
      byte messageDigest[] = digest.digest();

      // Create Hex String
      StringBuilder hexString = new StringBuilder(2 * messageDigest.length);
      for (byte aMessageDigest : messageDigest) {
        int h = aMessageDigest & 0xFF;
        // Pads single-digit bytes, so 0x0a gives 0a and not a, keeping two characters per byte.
        if (h < 0x10) {
          hexString.append("0");
        }

        hexString.append(Integer.toHexString(h));
      }
      return hexString.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException("Huh, MD5 should be supported?", e);
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException("Huh, UTF-8 should be supported?", e);
    }
  }
}
