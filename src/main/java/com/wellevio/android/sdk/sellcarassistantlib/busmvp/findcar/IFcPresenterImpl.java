/*
 * Loads three independent pieces of header state through the model and forwards each to
 * IFindCarListNumView; none of the calls uses another's result. Every method dereferences the
 * inherited mModel and getView(), so both must be set before any of them is called.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting.ResponseSettingBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;

public class IFcPresenterImpl extends FindCarContract.IFindCarPresenter {

    @Override
    public void settings() {
        mModel.settings(new DefaultModelListener(getView()) {
            @Override
            public void complete(Object obj) {
                ResponseSettingBean response = (ResponseSettingBean) obj;
                // Settings count as complete only when the brand list is non-empty and the
                // province count is non-zero. For example, 3 brands and 2 provinces give false,
                // while an empty or null brand list gives true.
                boolean showSet = !((response.getPbrand().getList() != null && response.getPbrand().getList().size() > 0) && response.getProvince().getCount() != 0);
                getView().showSetting(showSet);
            }
        });
    }

    @Override
    public void settingsTitle() {
       mModel.settingsTitle(new DefaultModelListener(getView()) {
           @Override
           public void complete(Object obj) {
                JSONObject jsonObject = (JSONObject)obj;
                JSONObject data = jsonObject.getJSONObject("data");
                String show = data.getString("findCarShow");
                // TextUtils.equals treats a null or missing findCarShow as unequal, so only the
                // string "1" turns the title on.
                getView().showSettingTitle(TextUtils.equals("1", show));
           }
       });
    }

    @Override
    public void listNum() {
        mModel.listNum(new DefaultModelListener(getView()) {
            @Override
            public void complete(Object obj) {
                ListNunBean listNunBean = (ListNunBean) obj;
                getView().showListNum(listNunBean);
            }
        });
    }
}
