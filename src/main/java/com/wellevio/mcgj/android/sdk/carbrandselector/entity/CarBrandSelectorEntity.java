/*
 * Holds one row of the brand picker list for a multi-type adapter. getItemType returns the stored
 * mType, so the adapter can pick a row layout from it. The other fields carry the row's label, a
 * single brand bean or a list of history brands. Nothing here ties a field to a type, and fields
 * that are never set stay null.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.entity;

import androidx.annotation.IntDef;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.wellevio.mcgj.android.sdk.carbrandselector.bean.CarBrandSelectorBean;

import java.util.List;

public class CarBrandSelectorEntity implements MultiItemEntity {

    public static final int BRAND_LABEL_TYPE = 1;
    public static final int BRAND_ITEM_TYPE  = 2;
    public static final int BRAND_LINE_TYPE  = 3;
    public static final int BRAND_TOTAL_TYPE = 4;
    public static final int BRAND_HISTORY_TYPE = 5;

    public static final String BRAND_TOTAL_DESC = "不限品牌";

    /**
     * The check is lint-only and applies to setType; an entity whose type was never set reports
     * type 0.
     */
    @IntDef({BRAND_LABEL_TYPE, BRAND_ITEM_TYPE, BRAND_HISTORY_TYPE, BRAND_LINE_TYPE, BRAND_TOTAL_TYPE})
    public @interface Type{}

    private int mType;
    private String mCarLabel;
    private CarBrandSelectorBean.LBean mLBean;
    private List<CarBrandSelectorBean.LBean> mHistoryList;

    public int getType() {
        return mType;
    }

    public void setType(@Type int type) {
        mType = type;
    }

    public String getCarLabel() {
        return mCarLabel;
    }

    public void setCarLabel(String carLabel) {
        mCarLabel = carLabel;
    }

    public CarBrandSelectorBean.LBean getLBean() {
        return mLBean;
    }

    public void setLBean(CarBrandSelectorBean.LBean LBean) {
        mLBean = LBean;
    }

    public List<CarBrandSelectorBean.LBean> getHistoryList() {
        return mHistoryList;
    }

    public void setHistoryList(List<CarBrandSelectorBean.LBean> historyList) {
        mHistoryList = historyList;
    }

    /**
     * Returns the same value as getType.
     */
    @Override
    public int getItemType() {
        return mType;
    }
}
