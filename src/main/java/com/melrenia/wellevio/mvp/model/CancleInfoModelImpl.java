/*
 * Backs account cancellation with two requests. The first checks whether the user can cancel; the
 * second submits the cancellation with an optional verification code and a reason. Both responses
 * are parsed into the same CancleInfoBean and handed to the listener's complete.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.bean.CancleInfoBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.CancleInfoContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class CancleInfoModelImpl implements CancleInfoContact.ICancleInfoModel {
    @Override
    public void checkCancelUser(DefaultModelListener modelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "CheckCancelUser");
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(modelListener) {
            @Override
            public void success(String t) {
                if (null != modelListener) {
                    CancleInfoBean result = new Gson().fromJson(t, CancleInfoBean.class);
                    modelListener.complete(result);
                }
            }
        });
    }

    @Override
    public void cancelUserSubmit(String verify, String reasonType, String reasonText,DefaultModelListener modelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "CancelUserSubmit");
        // Only verify is optional; reasonType and reasonText below are put even when null.
        if (!TextUtils.isEmpty(verify)) {
            map.put("verify", verify);
        }
        map.put("reasonType", reasonType);
        map.put("reasonText", reasonText);
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(modelListener) {

            @Override
            public void success(String t) {
                if (null != modelListener) {
                    // The submit reply is parsed into the same bean class as the check reply, so
                    // both screens read the same fields.
                    CancleInfoBean submitBean = new Gson().fromJson(t, CancleInfoBean.class);
                    modelListener.complete(submitBean);
                }
            }
        });
    }
}
