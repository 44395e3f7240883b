/*
 * Loads one page of buy-message list entries by posting a request through NetWorkUtils. A
 * non-empty reply is parsed into a FindCarPushListBean for the listener; an empty reply or a parse
 * failure ends the call without a completion.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.bean.FindCarPushListBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.FindCarPushListContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class FindCarPushListModelImpl implements FindCarPushListContact.FindCarPushListModel {
    @Override
    public void getBuyMessageList(String page, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c","buyMessage");
        map.put("m","buyMessageList");
        // page is passed as a string and added only when non-empty, so a null or empty page leaves
        // the key out.
        if(!TextUtils.isEmpty(page)){
            map.put("page", page);
        }
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                if(!TextUtils.isEmpty(result)){
                    // Gson throws on malformed JSON; the exception is only printed here, and the
                    // listener is not called.
                    try{
                        FindCarPushListBean findCarPushListBean = new Gson().fromJson(result, FindCarPushListBean.class);
                        if(defaultModelListener!=null){
                            defaultModelListener.complete(findCarPushListBean);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
