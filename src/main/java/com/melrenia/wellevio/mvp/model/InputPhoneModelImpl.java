/*
 * Checks a phone number with the server by posting it through NetWorkUtils, and passes the raw
 * reply string to the listener for interpretation.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.InputPhoneContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class InputPhoneModelImpl implements InputPhoneContact.IInputPhoneModel {
    @Override
    public void verifyPhone(String phone, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "login");
        map.put("m", "VerifyPhone");
        // The phone is added only when non-empty, so a blank input sends a request without the
        // key.
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                // The reply is forwarded as-is, including an empty string; nothing is parsed here.
                if (defaultModelListener != null) {
                    defaultModelListener.complete(result);
                }
            }
        });
    }
}
