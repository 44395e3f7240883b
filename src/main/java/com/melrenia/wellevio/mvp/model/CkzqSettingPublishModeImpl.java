/*
 * Sends POST requests that name the action by "c" and "m" parameters: one loads the publish-mode
 * options as a JSON array of PublishChooseBean, the other sends the chosen mode. Both report
 * through the listener's complete, passing a List or the literal "success", which the presenter
 * tells apart by type.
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

public class CkzqSettingPublishModeImpl implements SettingPublishModeContact.ISettingPublishModeModel {

  @Override
  public void getList(DefaultModelListener defaultModelListener) {
    Map<String, Object> params = new HashMap<>();
    params.put("c", "publishExport");
    params.put("m", "batchModeSet");
    NetWorkUtils.post("", params, new DefaultAjaxCallBackString(defaultModelListener) {
      @Override
      public void success(String t) {
        // An empty body, or JSON that parses to null, means complete is never called.
        if (!TextUtils.isEmpty(t)) {
          List<PublishChooseBean> list = new Gson().fromJson(t, new TypeToken<List<PublishChooseBean>>() {}.getType());
          if (list != null) {
            defaultModelListener.complete(list);
          }
        }
      }
    });
  }

  @Override
  public void changeMode(int mode, DefaultModelListener defaultModelListener) {
    Map<String, Object> params = new HashMap<>();
    params.put("c", "publishExport");
    params.put("m", "updateBatchMode");
    // The mode is sent as a decimal string, for example 2 becomes "2".
    params.put("mode", mode+"");
    NetWorkUtils.post("", params, new DefaultAjaxCallBackString(defaultModelListener) {
      @Override
      public void success(String str) {
        // The response body is ignored, so any successful reply counts as a saved mode.
        defaultModelListener.complete("success");
      }
    });
  }
}
