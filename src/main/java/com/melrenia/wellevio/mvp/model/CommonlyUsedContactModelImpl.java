/*
 * Loads the user's commonly used contacts and sets whether a contact is displayed. The list reply
 * is parsed with Gson into a CommonlyUsedContactBean. The display change passes the raw reply
 * string to the listener.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.bean.CommonlyUsedContactBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.CommonlyUsedContactDefaultContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class CommonlyUsedContactModelImpl implements CommonlyUsedContactDefaultContact.ICommonlyUsedContactModel {

    @Override
    public void requestMyContactsList(DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        // The action here is "myContactsList" with a lowercase first letter, while
        // CommonlyUsedContactEditModelImpl sends "MyContactsList" and also accepts an order.
        map.put("m", "myContactsList");
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String t) {
                // Both conditions must hold: a null listener or an empty body skips parsing and
                // the complete call.
                if (null != listener && !TextUtils.isEmpty(t)) {
                    CommonlyUsedContactBean bean = new Gson().fromJson(t, CommonlyUsedContactBean.class);
                    listener.complete(bean);
                }
            }
        });
    }

    @Override
    public void requestContactHasDisplay(String phone, int isDisplay, String uid, DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "myIsDiplayMyContacts");
        if (!TextUtils.isEmpty(phone))
            map.put("phone", phone);
        map.put("isDisplay", isDisplay);
        if (!TextUtils.isEmpty(uid))
            map.put("uid", uid);

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String t) {
                if (null != listener) {
                    listener.complete(t);
                }
            }
        });
    }
}
