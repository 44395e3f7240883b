/*
 * Sends form POST requests through one shared FinalHttp client with a 30-second timeout. post and
 * postForJiaoYiSdk fill the caller's map with a user cookie, device code, version and a deviceInfo
 * map, then encode the whole map into a single "data" field with JiaMiUtils. post also adds a
 * timestamp and picks either a path under the csl endpoint or BASE_URL. upload adds the same
 * fields directly to AjaxParams, with deviceInfo as JSON. download forwards to the client, and
 * isAgree checks a stored agreement key.
 */
package com.melrenia.wellevio.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.sqldata.SqlHelper;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class NetWorkUtils {

    /**
     * Shared static client, so the timeout set in the static block applies to every request made
     * here.
     */
    public static FinalHttp client = new FinalHttp();
    private static String BASE_URL;
    private static final String A_URL_VERSION_U = "a_v114.php";

    public static String version = "700";
    public static Boolean isLog = true;

    static {
        client.configTimeout(30 * 1000);
        // BASE_URL is resolved once at class load and reused by post and upload.
        BASE_URL = ServerHost.url("https://api.gamma.example/" + A_URL_VERSION_U);
    }

    public static void post(String url, Map<String, Object> params, AjaxCallBack<String> callback) {
        // The caller's map is changed in place and keeps the added keys after the call; a present
        // "U" value must be a String or the cast throws.
        Object u = params.get("U");
        if (u == null || TextUtils.isEmpty((String) u)) {
            params.put("U", Global.getInstance().getCookie_u());
        }
        params.put("device", "2");
        params.put("version", version);
        //服务器时间+手机时间
        String timestamp = Global.getInstance().getTime() + TimeUtils.getSecondTimestampTwo(new Date()) + "";
        params.put("t", timestamp);
        Map<String, String> deviceInfo = new HashMap<>();
        deviceInfo.put("appVersion", OnlyIdUtils.getAppVersion(Global.getInstance()));
        deviceInfo.put("versionNumber", "205");
        deviceInfo.put("deviceBrand", OnlyIdUtils.getDeviceBrand());
        deviceInfo.put("systemModel", OnlyIdUtils.getSystemModel());
        deviceInfo.put("systemVersion", OnlyIdUtils.getSystemVersion());
        deviceInfo.put("deviceOnlyId", OnlyIdUtils.getOnlyID(Global.getInstance()));
        deviceInfo.put("fromType", "0");

        // The resale flag is read from a preference file named with the current uid, so it follows
        // the logged-in user; only "1" gives versionType "1", and anything else, including a
        // missing value, gives "0".
        String isSale = SharedPreferenceUtils.getValue(Global.getInstance(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale");
        if ("1".equals(isSale)) {
            deviceInfo.put("versionType", "1");
        } else {
            deviceInfo.put("versionType", "0");
        }
        params.put("deviceInfo", deviceInfo);

        AjaxParams ajaxParams = new AjaxParams();
        // The whole map, nested deviceInfo included, is encoded into one "data" field, so the
        // server receives no other form fields.
        ajaxParams.put("data", JiaMiUtils.getParamsData(params));
        // A non-empty url is appended to the csl path and an empty one sends to BASE_URL; url must
        // not be null, since length() is called on it.
        if (url.length() > 0) {
            client.post(ServerHost.url("https://api.gamma.example/csl/" + url), ajaxParams, callback);
        } else {
            client.post(BASE_URL, ajaxParams, callback);
        }
    }

    /**
     * Like post but adds no timestamp or versionNumber and always posts to the fixed finance host.
     */
    public static void postForJiaoYiSdk(String url, Map<String, Object> params, AjaxCallBack<String> callback) {
        Object u = params.get("U");
        if (u == null || TextUtils.isEmpty((String) u)) {
            params.put("U", Global.getInstance().getCookie_u());
        }
        params.put("device", "2");
        params.put("version", version);
        Map<String, String> deviceInfo = new HashMap<>();
        deviceInfo.put("appVersion", OnlyIdUtils.getAppVersion(Global.getInstance()));
        deviceInfo.put("deviceBrand", OnlyIdUtils.getDeviceBrand());
        deviceInfo.put("systemModel", OnlyIdUtils.getSystemModel());
        deviceInfo.put("systemVersion", OnlyIdUtils.getSystemVersion());
        deviceInfo.put("deviceOnlyId", OnlyIdUtils.getOnlyID(Global.getInstance()));
        deviceInfo.put("fromType", "0");
        String isSale = SharedPreferenceUtils.getValue(Global.getInstance(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale");
        if ("1".equals(isSale)) {
            deviceInfo.put("versionType", "1");
        } else {
            deviceInfo.put("versionType", "0");
        }
        params.put("deviceInfo", deviceInfo);
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("data", JiaMiUtils.getParamsData(params));
        client.post(ServerHost.url("https://finance.gamma.example/"), ajaxParams, callback);
    }

    public static void upload(String url, AjaxParams params, AjaxCallBack<String> callback) {
        // Unlike post, "U" is always overwritten with the stored cookie, even if the caller set
        // one.
        params.put("U", Global.getInstance().getCookie_u());

        params.put("device", "2");
        params.put("version", version);
        String timestamp = Global.getInstance().getTime() + TimeUtils.getSecondTimestampTwo(new Date()) + "";
        params.put("t", timestamp);

        Map<String, String> deviceInfo = new HashMap<>();
        deviceInfo.put("appVersion", OnlyIdUtils.getAppVersion(Global.getInstance()));
        deviceInfo.put("deviceBrand", OnlyIdUtils.getDeviceBrand());
        deviceInfo.put("systemModel", OnlyIdUtils.getSystemModel());
        deviceInfo.put("systemVersion", OnlyIdUtils.getSystemVersion());
        deviceInfo.put("deviceOnlyId", OnlyIdUtils.getOnlyID(Global.getInstance()));
        String isSale = SharedPreferenceUtils.getValue(Global.getInstance(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale");
        if ("1".equals(isSale)) {
            deviceInfo.put("versionType", "1");
        } else {
            deviceInfo.put("versionType", "0");
        }
        // Fields here go out as separate plain form fields rather than one encoded "data" field,
        // so deviceInfo is serialized to a JSON string.
        params.put("deviceInfo", new Gson().toJson(deviceInfo));

        client.post(NetWorkUtils.BASE_URL + url, params, callback);
    }

    public static void download(String url, String target, AjaxCallBack<File> callback) {
        client.download(url, target, callback);
    }

    public static boolean isAgree() {
        // Any non-empty stored value counts as agreement; a missing key returns the default "" and
        // therefore false.
        String str = SqlHelper.getKey("alert_regagree_new", "num", SqlHelper.SP_TYPE.String, "");
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            return true;
        }
    }
}
