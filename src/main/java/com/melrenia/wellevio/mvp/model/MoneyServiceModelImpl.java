/*
 * Requests the child menus of a service menu and parses the reply into a MoneyServiceBean for the
 * listener.
 */
package com.melrenia.wellevio.mvp.model;

import com.google.gson.Gson;
import com.melrenia.wellevio.bean.MoneyServiceBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.MoneyServiceContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class MoneyServiceModelImpl implements MoneyServiceContact.IMoneyServiceModel {
    @Override
    public void getZjfwChildMenus(final DefaultModelListener defaultModelListener) {
        Map<String, Object> map=new HashMap<>();
        map.put("c","serviceMenu");
        map.put("m","GetZjfwChildMenus");
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                // Malformed JSON is caught and printed, and the listener is then not called. An
                // empty or null reply makes Gson return null, and that null bean is still passed
                // to complete.
                try {
                    MoneyServiceBean bean = new Gson().fromJson(result, MoneyServiceBean.class);
                    defaultModelListener.complete(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
