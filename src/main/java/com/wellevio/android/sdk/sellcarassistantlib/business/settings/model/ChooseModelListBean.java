/*
 * Wraps a list of models as one row of the model list. Its item type is whatever the constructor
 * receives, and ChooseModelAdapter binds it as the nested hot grid when that type is 0. The
 * default of 3 is always replaced by the constructor.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.model;

import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingModelBean;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 组合热门车型的一行
 * */
public class ChooseModelListBean implements MultiItemEntity {
    private List<SettingModelBean> modelBeans;
    private int type = 3;

    public ChooseModelListBean(int type) {
        this.type = type;
    }

    public List<SettingModelBean> getModelBeans() {
        return modelBeans;
    }

    public ChooseModelListBean setModelBeans(List<SettingModelBean> modelBeans) {
        this.modelBeans = modelBeans;
        return this;
    }
    @Override
    public int getItemType() {
        return type;
    }
}
