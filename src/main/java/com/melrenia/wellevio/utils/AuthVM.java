package com.melrenia.wellevio.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Alipay account authorisation for route alipayOperation, answered under the route's callback
 * id with "status" "success" or "fail".
 * getAuthParams: the server signs the authorisation request (my/getAlipayAuthInfo, l.authInfo),
 * the Alipay app asks the user, and its answer comes back as "authCode" and "userId".
 * getRYSLinkUrl: the server turns such an authorisation code into the address of the page to
 * open next (my/getRYSLinkUrl, l.url), answered as "url".
 */
public class AuthVM {
    private final Activity activity;
    private final int requestCode;

    public AuthVM(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void getAuthParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "getAlipayAuthInfo");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String s) {
                String authInfo = "";
                try {
                    authInfo = new JSONObject(s).getJSONObject("l").optString("authInfo");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(authInfo)) {
                    fail("授权信息获取失败");
                } else {
                    authorize(authInfo);
                }
            }

            @Override
            public void hitLoading() {
            }
        });
    }

    /**
     * The Alipay app's answer arrives on a worker thread, as the SDK requires.
     */
    private void authorize(final String authInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> answer = new AuthTask(activity).authV2(authInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onAuthAnswer(answer);
                    }
                });
            }
        }).start();
    }

    /**
     * resultStatus "9000" with result_code "200" in the result string ("k=v&k=v") is a granted
     * authorisation; anything else is refused or cancelled.
     */
    private void onAuthAnswer(Map<String, String> answer) {
        String resultStatus = answer == null ? null : answer.get("resultStatus");
        Map<String, String> result = new HashMap<>();
        if (answer != null && answer.get("result") != null) {
            for (String pair : answer.get("result").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    result.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
                }
            }
        }
        if ("9000".equals(resultStatus) && "200".equals(result.get("result_code"))) {
            Map<String, Object> map = new HashMap<>();
            map.put("status", "success");
            map.put("authCode", result.get("auth_code"));
            map.put("userId", result.get("user_id"));
            Router.invokeCallback(requestCode, map);
        } else {
            fail(answer == null || TextUtils.isEmpty(answer.get("memo")) ? "授权失败" : answer.get("memo"));
        }
    }

    public void getRYSLinkUrl(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "getRYSLinkUrl");
        params.put("code", code);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String s) {
                String url = "";
                try {
                    url = new JSONObject(s).getJSONObject("l").optString("url");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(url)) {
                    fail("链接获取失败");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", "success");
                    map.put("url", url);
                    Router.invokeCallback(requestCode, map);
                }
            }

            @Override
            public void hitLoading() {
            }
        });
    }

    private void fail(String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", "fail");
        map.put("msg", msg);
        Router.invokeCallback(requestCode, map);
    }
}
