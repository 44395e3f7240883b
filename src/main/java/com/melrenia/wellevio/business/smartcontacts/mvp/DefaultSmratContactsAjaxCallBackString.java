/*
 * Ajax string callback that checks every successful response for an SMS verification demand before
 * passing the body on. It reads the view through the listener's getClueView, so it needs a
 * DefaultSmartContactsModelListener rather than any model listener.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp;

import com.google.gson.Gson;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.BaseContacksBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;

public abstract class DefaultSmratContactsAjaxCallBackString extends DefaultAjaxCallBackString {
    DefaultSmartContactsModelListener pListener;

    public DefaultSmratContactsAjaxCallBackString(DefaultSmartContactsModelListener listener) {
        super(listener);
        pListener = listener;
    }

    @Override
    public void success(String s) {
        try {
            BaseContacksBean baseContacksBean = new Gson().fromJson(s, BaseContacksBean.class);
            // A check of 0 sends the returned phone to the view and skips smartSuccess, while any
            // other value forwards the raw string unchanged.
            if (baseContacksBean.getCheck() == 0) {//需要短信验证码

                pListener.getClueView().needSmsVerify(baseContacksBean.getPhone());


            } else {
                smartSuccess(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
            smartSuccess(s);
        }
    }

    /**
     * 不需要短信验证时的成功回调
     *
     * @param result 原始返回数据
     */
    public abstract void smartSuccess(String result);
}
