/*
 * Sends the two safety-check requests as posts, each with a parameter map that names a controller
 * under "c" and an action under "m". Each hands the response to the caller's DefaultModelListener
 * from inside a DefaultAjaxCallBackString. getNewVerify parses the reply into a NewVerifyBean
 * before passing it on, while infoDoVerify forwards the raw string. Optional arguments are added
 * only when non-empty, so null or "" values are left out of the request rather than sent blank.
 * The two methods share no state and may be called in any order.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.bean.NewVerifyBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.SafetyCheckContact;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class SafetyCheckModelImpl implements SafetyCheckContact.ISafetyCheckModel {

    private static final String TAG = "InputPhoneModelImpl";

    @Override
    public void getNewVerify(String name, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "login");
        map.put("m", "GetNewVerify");
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        NetWorkUtils.post("", map,
                new DefaultAjaxCallBackString(defaultModelListener) {
                    @Override
                    public void success(final String result) {
                        LogUtil.i(TAG, "result:" + result);
                        try {
                            // Gson maps the JSON reply onto NewVerifyBean; if parsing throws, the
                            // catch below prints the trace and complete is not called, so the
                            // listener gets no result.
                            NewVerifyBean newVerifyBean = new Gson().fromJson(result, NewVerifyBean.class);
                            defaultModelListener.complete(newVerifyBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void infoDoVerify(String token, String sessionid, String sig, String u, String type, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "info");
        map.put("m", "doVerify");
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        if (!TextUtils.isEmpty(sessionid)) {
            map.put("sessionid", sessionid);
        }
        if (!TextUtils.isEmpty(sig)) {
            map.put("sig", sig);
        }
        if (!TextUtils.isEmpty(u)) {
            // The u argument is sent under the upper-case key "U", unlike the lower-case keys
            // around it.
            map.put("U", u);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        NetWorkUtils.post("", map,
                new DefaultAjaxCallBackString(defaultModelListener) {
                    @Override
                    public void success(final String result) {
                        LogUtil.i(TAG, result);
                        try {
                            // The response is passed through unparsed, so the listener receives a
                            // String here rather than a bean.
                            defaultModelListener.complete(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
