/*
 * Sends a password-reset request built from a phone number, a verification code and two password
 * entries, and passes the server's raw reply to the listener.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.FindPWDContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class FindPWDModelImpl implements FindPWDContact.IFindPWDModel {
    @Override
    public void updatePWD(String phoneNumber, String verify, String pwd, String pwd2, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "login");
        map.put("m", "updatePwd");
        // Each of the four fields is added only when non-empty; the phone number goes under the
        // key "name".
        if (!TextUtils.isEmpty(phoneNumber)) {
            map.put("name", phoneNumber);
        }
        if (!TextUtils.isEmpty(verify)) {
            map.put("verify", verify);
        }
        if (!TextUtils.isEmpty(pwd)) {
            map.put("pwd", pwd);
        }
        if (!TextUtils.isEmpty(pwd2)) {
            map.put("pwd2", pwd2);
        }
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                // The reply is passed through without an empty check, and the listener is called
                // without a null check, so it must not be null.
                defaultModelListener.complete(result);

            }
        });
    }
}
