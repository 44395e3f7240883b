package com.melrenia.wellevio.authsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.melrenia.wellevio.authsdk.company.AuthCompanyLegalBean;
import com.melrenia.wellevio.utils.NetWorkUtils;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.List;
import java.util.Map;

/**
 * Set-up of the authentication part. Global calls init at start and again whenever the login
 * token changes; the auth screens post through post() and report through the host's
 * OnStatListener.
 */
public class AuthUtils {

    private static String sToken = "";
    private static String sFromType = "0";
    private static OnStatListener sOnStatListener;

    /**
     * @param token login token (U) sent with every request. The device fields, the environment
     *              ("prod") and the two flags are those NetWorkUtils already sends, so they are
     *              not kept here.
     */
    public static void init(Context context, String token, Map<String, String> deviceInfo, String environment,
                            String appType, String logType, OnStatListener onStatListener,
                            OnParmListener onParmListener) {
        sToken = token == null ? "" : token;
        sOnStatListener = onStatListener;
    }

    public static void setFromType(String fromType) {
        sFromType = fromType;
    }

    public static OnStatListener getOnStatListener() {
        return sOnStatListener;
    }

    /**
     * Posts one action (params "c" and "m") with the auth part's login token and fromType. It goes
     * out like every other request of the app, encrypted in one "data" field.
     */
    public static void post(String url, Map<String, Object> params, AjaxCallBack<String> callBack) {
        Object u = params.get("U");
        if ((u == null || TextUtils.isEmpty(u.toString())) && !TextUtils.isEmpty(sToken)) {
            params.put("U", sToken);
        }
        if (!params.containsKey("fromType")) {
            params.put("fromType", sFromType);
        }
        NetWorkUtils.post(url, params, callBack);
    }

    /**
     * What the host does for the auth part: analytics, the screens it owns, update and logout.
     */
    public interface OnStatListener {
        void MobStat(String key);

        void MobStat(String key, Map<String, String> params);

        void toApplyAddCompany(Context context, AuthCompanyLegalBean.LBean lbean,
                               List<Map<String, String>> positionList, int requestCode);

        void toCompanyResult(Context context);

        void updateWarnCallBack(Context context, String json);

        void toLogout(Context context, String errMsg);

        void toLogoutFish(Context context);
    }

    /**
     * The host's request encryption and reply decryption.
     */
    public interface OnParmListener {
        String encryptionToServer(Map<String, Object> params);

        String decryptStringFromServer(String json);
    }
}
