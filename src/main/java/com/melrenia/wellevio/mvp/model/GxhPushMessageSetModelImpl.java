/*
 * Reads and changes personal push settings over NetWorkUtils. getMessageState parses the whole
 * reply into a PushMessageSetBean. The three edit methods all post the same "c"/"m" pair and
 * differ only in the flag key they send: isPushMsg, isPersonInfo or isSms. Each edit then reads
 * that same key back from the JSON reply and completes with its string value. Failed JSON parsing
 * in an edit becomes an error callback with a fixed message.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.bean.PushMessageSetBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.GxhPushMessageSetContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GxhPushMessageSetModelImpl implements GxhPushMessageSetContact.IPushMessageSetModel {
    @Override
    public void getMessageState(final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "getGxhPushMsgSet");
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                // An empty reply produces no callback, and the listener is called without a null
                // check, so it must be non-null.
                if (!TextUtils.isEmpty(result)) {
                    PushMessageSetBean pushMessageSetBean = new Gson().fromJson(result, PushMessageSetBean.class);
                    defaultModelListener.complete(pushMessageSetBean);
                }
            }
        });
    }

    @Override
    public void editMessageState(String isPushMsg, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "editGxhPushMsg");

        // The flag is sent only when non-empty; otherwise the request carries just the "c" and "m"
        // entries.
        if(!TextUtils.isEmpty(isPushMsg)){
            map.put("isPushMsg",isPushMsg);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                try {
                    // The reply is read as a JSON object; invalid JSON is logged and reported to
                    // the listener as an error.
                    JSONObject jsonObject = new JSONObject(result);
                    if (defaultModelListener != null) {
                        // optString gives "" when the key is missing, so a valid reply without
                        // isPushMsg still completes, with an empty string.
                        defaultModelListener.complete(jsonObject.optString("isPushMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (defaultModelListener != null) {
                        // The caller gets only this fixed message; the JSONException details reach
                        // only the log.
                        defaultModelListener.error("获取数据异常");
                    }
                }
            }
        });
    }

    @Override
    public void editPersonInfoState(String isPersonInfo, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "editGxhPushMsg");

        // isPersonInfo is omitted when empty, which leaves a request that names no flag to change.
        if(!TextUtils.isEmpty(isPersonInfo)){
            map.put("isPersonInfo",isPersonInfo);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                try {
                    // The reply must be a JSON object; an array or plain text throws JSONException
                    // and ends in the error branch.
                    JSONObject jsonObject = new JSONObject(result);
                    if (defaultModelListener != null) {
                        // Completes with the echoed isPersonInfo value, or "" when the reply lacks
                        // that key.
                        defaultModelListener.complete(jsonObject.optString("isPersonInfo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (defaultModelListener != null) {
                        // Same fixed error message as the other edit methods, so the caller can't
                        // tell which flag failed to parse.
                        defaultModelListener.error("获取数据异常");
                    }
                }
            }
        });
    }

    @Override
    public void editSmsState(String isSms, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "editGxhPushMsg");

        // isSms is added only when non-empty; an empty value leaves the key out.
        if(!TextUtils.isEmpty(isSms)){
            map.put("isSms",isSms);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                try {
                    // Parse failures go to the catch below rather than to complete.
                    JSONObject jsonObject = new JSONObject(result);
                    if (defaultModelListener != null) {
                        // Completes with the isSms string from the reply, which is "" if the key
                        // is absent.
                        defaultModelListener.complete(jsonObject.optString("isSms"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (defaultModelListener != null) {
                        defaultModelListener.error("获取数据异常");
                    }
                }
            }
        });
    }
}
