/*
 * Requests the administrator authorization document data ("AdminAuthBook"), parses the response
 * with Gson into an ApplyManagerDownloadBean and passes that bean to the listener.
 */
package com.melrenia.wellevio.mvp.model;

import com.google.gson.Gson;
import com.melrenia.wellevio.bean.ApplyManagerDownloadBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.ApplyManagerDownContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class ApplyManagerDownModelImpl implements ApplyManagerDownContact.IApplyManagerDownModel {

    @Override
    public void requestAdminAuthBook(DefaultModelListener modelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "AdminAuthBook");
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(modelListener) {
            @Override
            public void success(String t) {
                if (null != modelListener) {
                    // The parse runs only when a listener exists, and it has no try block, unlike
                    // companyApplyStatus. Malformed JSON therefore surfaces as an exception thrown
                    // from success.
                    ApplyManagerDownloadBean downloadBean = new Gson().fromJson(t, ApplyManagerDownloadBean.class);
                    modelListener.complete(downloadBean);
                }
            }
        });
    }
}
