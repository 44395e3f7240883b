/*
 * Sends the contact requests: asking for a verification code, adding a person or company contact,
 * deleting a person contact and editing one. Each method builds a form map with a "c" group key,
 * an "m" action key and its inputs, then posts it through NetWorkUtils. The callback is a
 * DefaultAjaxCallBackString wrapped around the caller's listener. No response is parsed here;
 * success hands the raw string to the listener's complete. Anything other than success is left to
 * DefaultAjaxCallBackString, which also receives the listener.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.AddContactContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class AddContactModelImpl implements AddContactContact.IAddContactModel {

    @Override
    public void getMyContactsVerify(int type, String phone,DefaultModelListener modelListener) {
        Map<String,Object> map = new HashMap<>();
        map.put("c","my");
        map.put("m","myContactsVerify");
        map.put("type",type);
        if (!TextUtils.isEmpty(phone)){
            map.put("phone",phone);
        }
        // Only success is overridden here; the listener also goes to the superclass constructor so
        // the base callback can report other outcomes to it.
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(modelListener) {
            @Override
            public void success(String t) {
                // A null listener does not stop the request; the response is just dropped.
                if (modelListener != null) {
                    modelListener.complete(t);
                }
            }
        });
    }

    @Override
    public void getMyContactsPersonAdd(String phone, String verify,DefaultModelListener modelListener) {
        Map<String,Object> map = new HashMap<>();
        map.put("c","my");
        map.put("m","MyContactsPersonAdd");
        if (!TextUtils.isEmpty(phone)){
            map.put("phone",phone);
        }
        if (!TextUtils.isEmpty(verify)){
            map.put("verify",verify);
        }
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(modelListener) {
            @Override
            public void success(String t) {
                if (modelListener != null) {
                    modelListener.complete(t);
                }
            }
        });
    }

    @Override
    public void getMyContactsCompanyAdd(String name, String phone, String verify,DefaultModelListener modelListener) {
        Map<String,Object> map = new HashMap<>();
        map.put("c","my");
        map.put("m","MyContactsCompanyAdd");
        if (!TextUtils.isEmpty(name)){
            map.put("name",name);
        }
        if (!TextUtils.isEmpty(phone)){
            map.put("phone",phone);
        }
        if (!TextUtils.isEmpty(verify)){
            map.put("verify",verify);
        }
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(modelListener) {
            @Override
            public void success(String t) {
                if (modelListener != null) {
                    modelListener.complete(t);
                }
            }
        });
    }

    @Override
    public void requestMyContactsPersonDel(String id,DefaultModelListener modelListener) {
        Map<String,Object> map = new HashMap<>();
        map.put("c","my");
        map.put("m","MyContactsPersonDel");
        if (!TextUtils.isEmpty(id)){
            map.put("id",id);
        }
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(modelListener) {
            @Override
            public void success(String t) {
                if (modelListener != null) {
                    modelListener.complete(t);
                }
            }
        });
    }

    @Override
    public void getMyContactsPersonEdit(String phone, String verify, String id, DefaultModelListener modelListener) {
        Map<String,Object> map = new HashMap<>();
        map.put("c","my");
        map.put("m","myContactsPersonEdit");
        // Unlike phone and verify, id is put without an emptiness check. A null id becomes a null
        // map value, which HashMap accepts, and NetWorkUtils decides what is sent for it.
        map.put("id",id);
        if (!TextUtils.isEmpty(phone)){
            map.put("phone",phone);
        }
        if (!TextUtils.isEmpty(verify)){
            map.put("verify",verify);
        }
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(modelListener) {
            @Override
            public void success(String t) {
                if (modelListener != null) {
                    modelListener.complete(t);
                }
            }
        });
    }
}
