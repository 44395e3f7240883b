/*
 * Holds one row of the model picker list: getItemType returns the mType set through setType, so a
 * multi-type adapter can choose the row layout, and mLBean carries the model data for that row.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.entity;

import androidx.annotation.IntDef;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.wellevio.mcgj.android.sdk.carbrandselector.bean.CarModelSelectorBean;

public class CarModelSelectorEntity implements MultiItemEntity {

    public static final int MODEL_ITEM_TYPE = 1;
    public static final int MODEL_LINE_TYPE = 2;
    public static final int MODEL_TOTAL_TYPE = 3;

    public static final String MODEL_TOTAL_DESC = "不限车型";

    /**
     * Only lint checks these values; without a setType call the type stays 0, which matches none
     * of them.
     */
    @IntDef({MODEL_ITEM_TYPE, MODEL_LINE_TYPE, MODEL_TOTAL_TYPE})
    public @interface Type{}

    private int mType;
    private CarModelSelectorBean.LBean mLBean;

    public int getType() {
        return mType;
    }

    public void setType(@Type int type) {
        mType = type;
    }

    public CarModelSelectorBean.LBean getLBean() {
        return mLBean;
    }

    public void setLBean(CarModelSelectorBean.LBean LBean) {
        mLBean = LBean;
    }

    @Override
    public int getItemType() {
        return mType;
    }
}
