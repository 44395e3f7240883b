/*
 * Fetches and updates the publish batch mode through two posts to the "publish" controller,
 * reporting back through the caller's DefaultModelListener. getList decodes the reply as a JSON
 * array of PublishChooseBean and delivers the list. changeMode sends the chosen mode and reports a
 * fixed "success" string once the callback's success runs. No state is kept between calls.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrenia.wellevio.bean.PublishChooseBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.SettingPublishModeContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingPublishModeImpl implements SettingPublishModeContact.ISettingPublishModeModel {

    @Override
    public void getList(final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "publish");
        map.put("m", "batchModeSet");
        NetWorkUtils.post("", map,
                new DefaultAjaxCallBackString(defaultModelListener) {
                    @Override
                    public void success(final String result) {
                        // A null or empty reply is skipped, and so is a null parse result below;
                        // in those cases complete is not called.
                        if (!TextUtils.isEmpty(result)) {
                            // The anonymous TypeToken subclass keeps the generic
                            // List<PublishChooseBean> type, which a plain List.class would lose,
                            // so Gson builds PublishChooseBean elements.
                            List<PublishChooseBean> newList = new Gson().fromJson(result, new TypeToken<List<PublishChooseBean>>() {
                            }.getType());
                            if (newList != null) {
                                defaultModelListener.complete(newList);
                            }
                        }
                    }
                });
    }

    @Override
    public void changeMode(int mode, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "publish");
        map.put("m", "updateBatchMode");
        // Appending an empty string turns the int into its decimal text, e.g. 2 becomes "2".
        map.put("mode", mode + "");
        NetWorkUtils.post("", map,
                new DefaultAjaxCallBackString(defaultModelListener) {
                    @Override
                    public void success(final String result) {
                        // The reply body is ignored; reaching success alone is reported as the
                        // outcome.
                        defaultModelListener.complete("success");
                    }
                });
    }
}
