/*
 * Fetches and updates brand data for the car-finding flow by posting request maps through
 * NetWorkUtils and reporting each reply to the caller's DefaultModelListener. getPbrand turns the
 * reply into a FindCarChooseBrandBean, while editBuyMsgPbrand passes the raw reply string back.
 * Each call builds its own HashMap, so the two methods share no state and can be called in any
 * order.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.bean.FindCarChooseBrandBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.FindCarChooseBrandContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class FindCarChooseBrandModelImpl implements FindCarChooseBrandContact.IFindCarChooseBrandModel {
    @Override
    public void getPbrand(final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "buyMessage");
        map.put("m", "getPbrand");
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                // An empty or null reply skips parsing entirely, and the listener is then not
                // called, so the caller gets no completion in that case.
                if(!TextUtils.isEmpty(result)){
                    FindCarChooseBrandBean findCarChooseBanner = new Gson().fromJson(result, FindCarChooseBrandBean.class);
                    if(defaultModelListener != null){
                        defaultModelListener.complete(findCarChooseBanner);
                    }
                }
            }
        });
    }

    @Override
    public void editBuyMsgPbrand(String pbrandIds, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "buyMessage");
        map.put("m", "editBuyMsgPbrand");
        // pbrandIds is added only when non-empty, so a null or empty value leaves the key out of
        // the request instead of sending a blank entry.
        if(!TextUtils.isEmpty(pbrandIds)){
            map.put("pbrandIds", pbrandIds);
        }
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                // The reply string goes to the listener unchanged, even when empty; reading it is
                // left to the listener.
                if(defaultModelListener != null){
                    defaultModelListener.complete(result);
                }
            }
        });
    }
}
