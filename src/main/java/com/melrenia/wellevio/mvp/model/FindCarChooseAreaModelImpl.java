/*
 * Loads the province list for the find-car area picker and saves the chosen provinces, both under
 * the "buyMessage" group. The province reply is a JSON array parsed into a List of
 * FindCarChooseAreaBean. The save reply is passed on as a raw string.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrenia.wellevio.bean.FindCarChooseAreaBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.FindCarChooseAreaContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindCarChooseAreaModelImpl implements FindCarChooseAreaContact.FindCarChooseAreaModel {

    @Override
    public void getProvinceForFindCar(DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "buyMessage");
        map.put("m", "getProvince");
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {

            @Override
            public void success(String t) {
                // The emptiness check comes before the listener check, so an empty body skips
                // parsing and never reaches the listener.
                if (!TextUtils.isEmpty(t)){
                    // A TypeToken is needed because the reply is a JSON array; a plain class
                    // literal cannot carry the List element type to Gson.
                    List<FindCarChooseAreaBean> chooseAreaBeanList = new Gson().fromJson(t,new TypeToken<List<FindCarChooseAreaBean>>(){}.getType());
                    if (listener != null){
                        listener.complete(chooseAreaBeanList);
                    }
                }
            }
        });
    }

    @Override
    public void editBuyMsgProvince(String proviceIds,DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "buyMessage");
        map.put("m", "editBuyMsgProvince");
        // proviceIds is forwarded as one caller-built string and left out when empty; the key
        // spelling "proviceIds" is what the server receives.
        if (!TextUtils.isEmpty(proviceIds))
            map.put("proviceIds", proviceIds);
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {

            @Override
            public void success(String t) {
                if (listener != null){
                    listener.complete(t);
                }
            }
        });
    }
}
