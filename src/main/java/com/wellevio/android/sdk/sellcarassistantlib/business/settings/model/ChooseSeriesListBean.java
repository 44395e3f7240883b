/*
 * Carries the per-title series selections as a single list row whose item type comes from the
 * constructor. ChooseModelAdapter sums its selections when that type is 3.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.model;

import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系多列表
 * */
public class ChooseSeriesListBean implements MultiItemEntity{
    private List<CarSeriesTitileBean> modelBeans;
    private int type = 3;

    public ChooseSeriesListBean(int type) {
        this.type = type;
    }

    public List<CarSeriesTitileBean> getModelBeans() {
        return modelBeans;
    }

    /**
     * A null argument is stored as an empty list, so after this call getModelBeans does not return
     * null.
     */
    public ChooseSeriesListBean setModelBeans(List<CarSeriesTitileBean> modelBeans) {
        if(modelBeans != null){
            this.modelBeans = modelBeans;
        }else{
            this.modelBeans = new ArrayList<>();
        }
        return this;
    }


    @Override
    public int getItemType() {
        return type;
    }
}
