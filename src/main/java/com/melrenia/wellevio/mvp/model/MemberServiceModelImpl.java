/*
 * Fetches every member service and turns the reply's "memberTypes" field into a list of
 * MemberServiceBean. The listener always gets a completion, carrying null if the reply could not
 * be read.
 */
package com.melrenia.wellevio.mvp.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.MemberServiceBean;
import com.melrenia.wellevio.mvp.interfaces.MemberServiceContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MemberServiceModelImpl implements MemberServiceContact.MemberServiceModel{
    @Override
    public void requestAllService(final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "AllService");
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                // list starts as null so that every failure path below still reaches complete,
                // just with a null list.
                List<MemberServiceBean> list = null;
                try {
                    JSONObject object = new JSONObject(result);
                    // optString returns "" when memberTypes is missing; Gson returns null for an
                    // empty string, so list then stays null.
                    String memberTypeJson = object.optString("memberTypes");
                    // The TypeToken keeps the element type, so Gson builds MemberServiceBean
                    // objects rather than generic maps.
                    list = new Gson().fromJson(memberTypeJson, new TypeToken<List<MemberServiceBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // complete is called on every path, with no null check on the listener, so callers
                // must handle a null list and pass a non-null listener.
                defaultModelListener.complete(list);
            }
        });
    }
}
