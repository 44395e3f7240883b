/*
 * Backs the editable contact list. It loads the list in an optional order, saves a new sort order
 * and deletes person or company contacts. The list reply is parsed into a
 * CommonlyUsedContactEditModelBean; the other replies go to the listener as raw strings. Every
 * request is posted through NetWorkUtils with a DefaultAjaxCallBackString wrapped around the
 * listener.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.bean.CommonlyUsedContactEditModelBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.CommonlyUsedContactEditContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class CommonlyUsedContactEditModelImpl implements CommonlyUsedContactEditContact.ICommonlyUsedContactEditModel {

    @Override
    public void requestMyContactsList(String order,DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "MyContactsList");
        // order is sent only when non-empty; without it the server's default ordering applies.
        if (!TextUtils.isEmpty(order))
            map.put("order", order);
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {

            @Override
            public void success(String t) {
                // An empty body skips the complete call entirely, so the listener hears nothing
                // from success in that case.
                if (listener != null && !TextUtils.isEmpty(t)) {
                    CommonlyUsedContactEditModelBean bean = new Gson().fromJson(t, CommonlyUsedContactEditModelBean.class);
                    listener.complete(bean);
                }
            }
        });
    }

    @Override
    public void requestMyContactsSortSave(String ids, DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "myContactsSortSave");
        if (!TextUtils.isEmpty(ids))
            map.put("ids", ids);
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {

            @Override
            public void success(String t) {
                if (listener != null) {
                    listener.complete(t);
                }
            }
        });
    }

    @Override
    public void requestMyContactsPersonDel(String id, DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "MyContactsPersonDel");
        if (!TextUtils.isEmpty(id))
            map.put("id", id);
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {

            @Override
            public void success(String t) {
                if (listener != null) {
                    listener.complete(t);
                }
            }
        });
    }

    @Override
    public void requestMyContactsCompanyDel(String id, DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "MyContactsCompanyDel");
        if (!TextUtils.isEmpty(id))
            map.put("id", id);
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {

            @Override
            public void success(String t) {
                if (listener != null) {
                    listener.complete(t);
                }
            }
        });
    }

}
