/*
 * Fetches the counties of a city by posting the city id through NetWorkUtils. A non-empty reply is
 * parsed into a list of RegisterCountyBean for the listener.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrenia.wellevio.bean.RegisterCountyBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.RegisterCountyContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterCountyModelImpl implements RegisterCountyContact.IRegisterCountyModel {
    @Override
    public void getCountyList(String cityid, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "common");
        map.put("m", "county");
        // cityid is added only when non-empty, so a blank id sends the request without it.
        if (!TextUtils.isEmpty(cityid)) {
            map.put("cityid", cityid);
        }
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // The TypeToken carries the List<RegisterCountyBean> element type through
                    // erasure so that Gson builds typed beans.
                    List<RegisterCountyBean> countyList = new Gson().fromJson(result,
                            new TypeToken<List<RegisterCountyBean>>() {
                            }.getType());
                    // Only a non-empty reply reaches this call; the listener is not null-checked,
                    // so it must be non-null.
                    defaultModelListener.complete(countyList);
                }
            }
        });

    }
}
