/*
 * Reads and changes the general push-message switch over NetWorkUtils. getMessageState completes
 * with only the isPushMsg value from a parsed PushMessageSetBean, not the whole bean.
 * editMessageState sends the new value and completes with the isPushMsg echoed in the JSON reply.
 * If that reply can't be parsed, the listener gets an error with a fixed message.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.bean.PushMessageSetBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.PushMessageSetContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageSetModelImpl implements PushMessageSetContact.IPushMessageSetModel {
    @Override
    public void getMessageState(final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "getPushMsgSet");
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                // An empty reply skips parsing, and the listener is not called.
                if (!TextUtils.isEmpty(result)) {
                    PushMessageSetBean pushMessageSetBean = new Gson().fromJson(result, PushMessageSetBean.class);
                    // The listener gets just the isPushMsg field, so callers can't reach the other
                    // settings in the bean.
                    defaultModelListener.complete(pushMessageSetBean.getIsPushMsg());
                }
            }
        });
    }

    @Override
    public void editMessageState(String isPushMsg, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "editPushMsg");

        // isPushMsg is sent only when non-empty; otherwise the request holds only the "c" and "m"
        // entries.
        if(!TextUtils.isEmpty(isPushMsg)){
            map.put("isPushMsg",isPushMsg);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (defaultModelListener != null) {
                        // optString gives "" if the reply lacks isPushMsg; malformed JSON is
                        // logged and reported as an error.
                        defaultModelListener.complete(jsonObject.optString("isPushMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (defaultModelListener != null) {
                        // Only this fixed text reaches the caller; the exception itself is only
                        // printed.
                        defaultModelListener.error("获取数据异常");
                    }
                }
            }
        });
    }
}
