/*
 * Fetches the user's footprint list for a car listing, optionally narrowed by psid. It parses a
 * non-empty response into a CarListForFootPrintBean for the listener.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.bean.CarListForFootPrintBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.CarListForFootPrintContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class CarListForFootPrintModelImpl implements CarListForFootPrintContact.CarListForFootPrintModel {
    @Override
    public void requestUserFootPrintList(String psid,DefaultModelListener modelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "info");
        map.put("m", "userFoot");
        // When psid is null or empty the request carries no psid key, and the server decides what
        // list that means.
        if (!TextUtils.isEmpty(psid))
            map.put("psid", psid);
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(modelListener) {

            @Override
            public void success(String t) {
                // An empty response, or a null listener, skips both parsing and the complete call.
                // In that case the listener is never called from success.
                if (modelListener != null && !TextUtils.isEmpty(t)) {
                    CarListForFootPrintBean bean = new Gson().fromJson(t, CarListForFootPrintBean.class);
                    modelListener.complete(bean);
                }
            }
        });
    }
}
