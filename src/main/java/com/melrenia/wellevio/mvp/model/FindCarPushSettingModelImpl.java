/*
 * Reads and edits the buy-message push settings through five independent requests, each posting a
 * fresh map through NetWorkUtils. Replies come back in three shapes: getBuyMsgSetDetail parses a
 * FindCarPushSettingDetailBean, getCarTypes parses a list of ParamsBean, and the update, edit and
 * delete calls pass the raw reply string. No state is kept between calls, so they can run in any
 * order.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrenia.wellevio.bean.FindCarPushSettingDetailBean;
import com.melrenia.wellevio.bean.ParamsBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.FindCarPushSettingContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindCarPushSettingModelImpl implements FindCarPushSettingContact.FindCarPushSettingModel{

    @Override
    public void getBuyMsgSetDetail(final DefaultModelListener defaultModelListener) {
        Map<String, Object> map=new HashMap<>();
        map.put("c","buyMessage");
        map.put("m","BuyMsgSetDetail");
        NetWorkUtils.post("",map,new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                if(!TextUtils.isEmpty(result)){
                    // A malformed reply is caught and printed, and the listener then receives
                    // nothing.
                    try{
                        FindCarPushSettingDetailBean findCarPushSettingDetailBean = new Gson().fromJson(result, FindCarPushSettingDetailBean.class);
                        if(defaultModelListener!=null){
                            defaultModelListener.complete(findCarPushSettingDetailBean);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 更改消息接收状态
     */
    @Override
    public void updateIsBuyMsg(final int isBuyMsg, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map=new HashMap<>();
        map.put("c","buyMessage");
        map.put("m","updateIsBuyMsg");
        // isBuyMsg is always sent as an int; unlike the string parameters in the other methods, it
        // is never omitted.
        map.put("isBuyMsg",isBuyMsg);
        NetWorkUtils.post("",map,new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                // An empty reply is dropped without completing, even though this method only
                // passes the raw string through.
                if(!TextUtils.isEmpty(result)){
                    if(defaultModelListener!=null){
                        defaultModelListener.complete(result);
                    }
                }
            }
        });
    }

    @Override
    public void getCarTypes(final DefaultModelListener defaultModelListener) {
        Map<String, Object> map=new HashMap<>();
        map.put("c","buyMessage");
        map.put("m","getCarTypes");
        NetWorkUtils.post("",map,new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                if(!TextUtils.isEmpty(result)){
                    // The anonymous TypeToken subclass keeps the generic List<ParamsBean> type
                    // past erasure, so Gson builds ParamsBean elements instead of generic maps.
                    List<ParamsBean> list = new Gson().fromJson(result,
                            new TypeToken<List<ParamsBean>>() {
                            }.getType());
                    // The listener is called here without a null check, so callers must pass a
                    // non-null listener.
                    defaultModelListener.complete(list);
                }
            }
        });
    }

    @Override
    public void editBuyMsgCarType(String type, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map=new HashMap<>();
        map.put("c","buyMessage");
        map.put("m","editBuyMsgCarType");
        // The string concatenation turns a null type into the text "null", so the key is always
        // present, unlike the other optional parameters.
        map.put("type",""+type);
        NetWorkUtils.post("",map,new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                // Only a non-empty reply completes; the listener must be non-null.
                if(!TextUtils.isEmpty(result)){
                    defaultModelListener.complete(result);
                }
            }
        });
    }

    @Override
    public void delBuyMsgSet(final DefaultModelListener defaultModelListener) {
        Map<String, Object> map=new HashMap<>();
        map.put("c","buyMessage");
        map.put("m","delBuyMsgSet");
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                // There is no empty check here, so even an empty reply completes, and the listener
                // must be non-null.
                defaultModelListener.complete(result);
            }
        });
    }
}
