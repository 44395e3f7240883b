/*
 * Edits a company contact's name and deletes person or company contacts. Each request is posted
 * through NetWorkUtils, and the raw response string goes unparsed to the listener.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.ContactEditContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class ContactEditModelImpl implements ContactEditContact.IContactEditModel {

    @Override
    public void requestMyContactsCompanyEdit(String id,String name,DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "myContactsCompanyEdit");
        if (!TextUtils.isEmpty(id)){
            map.put("id", id);
        }
        if (!TextUtils.isEmpty(name)){
            map.put("name", name);
        }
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
    public void requestMyContactsPersonDel(String id,DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "MyContactsPersonDel");
        if (!TextUtils.isEmpty(id)){
            map.put("id", id);
        }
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
    public void requestMyContactsCompanyDel(String id,DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "MyContactsCompanyDel");
        if (!TextUtils.isEmpty(id)){
            map.put("id", id);
        }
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
