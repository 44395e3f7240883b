/*
 * Requests recommended cars for a given buyId and page, and posts the map through NetWorkUtils. A
 * non-empty reply is parsed into a RecommendCarBean and handed to the listener.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.bean.RecommendCarBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.FindCarPublishSuccessContect;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class FindCarPublishSuccessModelImpl implements FindCarPublishSuccessContect.IFindCarPublishSuccessModel {
    @Override
    public void getRecommendCar(String buyId, int page, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "buy");
        map.put("m", "GetRecommendCar");
        // buyId is sent only when non-empty, while page is always sent as an int.
        if(!TextUtils.isEmpty(buyId)){
            map.put("buyId", buyId);
        }
        map.put("page", page);
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                if(!TextUtils.isEmpty(result)){
                    RecommendCarBean recommendCarBean = new Gson().fromJson(result, RecommendCarBean.class);
                    // Gson returns null for a reply holding the JSON literal null, so this check
                    // keeps a null bean from reaching complete.
                    if(recommendCarBean != null && defaultModelListener != null){
                        defaultModelListener.complete(recommendCarBean);
                    }
                }
            }
        });
    }
}
