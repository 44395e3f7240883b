/*
 * Holds one row of the series picker list: getItemType returns mType so a multi-type adapter can
 * pick the row layout, while the label, series bean and brand name fields hold the row's data. The
 * numbers differ from those of the brand entity, so a type value only makes sense with its own
 * entity class.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.entity;

import androidx.annotation.IntDef;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.wellevio.mcgj.android.sdk.carbrandselector.bean.CarSerieSelectorBean;

public class CarSerieSelectorEntity implements MultiItemEntity {

    public static final int SERIE_LABEL_TYPE = 1;
    public static final int SERIE_ITEM_TYPE  = 2;
    public static final int SERIE_LINE_TYPE  = 3;
    public static final int SERIE_BRAND_TYPE = 4;
    public static final int SERIE_TOTAL_TYPE = 5;

    public static final String SERIE_TOTAL_DESC = "不限车系";

    /**
     * The restriction on setType is lint-only; an unset type is 0.
     */
    @IntDef({SERIE_LABEL_TYPE, SERIE_ITEM_TYPE, SERIE_BRAND_TYPE, SERIE_LINE_TYPE, SERIE_TOTAL_TYPE})
    public @interface Type{}

    private String brandName;
    private int mType;
    private String mCarLabel;
    private CarSerieSelectorBean.LBean mLBean;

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

    public CarSerieSelectorBean.LBean getLBean() {
        return mLBean;
    }

    public void setLBean(CarSerieSelectorBean.LBean LBean) {
        mLBean = LBean;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    @Override
    public int getItemType() {
        return mType;
    }
}
