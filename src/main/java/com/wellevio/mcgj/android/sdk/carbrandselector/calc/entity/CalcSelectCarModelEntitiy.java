/*
 * Wraps one row of the car-model screen's multi-type list, so an adapter can pick a layout from
 * getItemType. A row holds the region list, a model entry, a quotation entry or a group title,
 * each taken from CalcSelectCarModelBean data or set directly. getType and getItemType both return
 * mType, and nothing checks that the stored type matches the payload that was filled.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectCarModelBean;

import java.util.List;

/**
 * @description: CalcSelectCarModelEntitiy
 */
public class CalcSelectCarModelEntitiy implements MultiItemEntity {

    /**
     * These values are multiples of 4 and are not declared in numeric order, since 20 comes last.
     * A new type must avoid all seven values, or two kinds of row would share one layout.
     */
    public static final int SELECT_REGION_TYPE = 4;//城市
    public static final int BRAND_ITEM_TYPE = 8;//车型
    public static final int BRAND_LINE_TYPE = 12;//分割线
    public static final int CAR_MODEL_DEFINE_PRICE = 16;//车型自定义价
    public static final int QUOTATION_PRICE_ITEM = 24;//车型报价
    public static final int ORDINARY_CAR_MODEL_DEFINE_PRICE = 28;//普通车型自定义价
    public static final int CAR_MODEL_GROUP_TITLE = 20;//车型分组标题


    /**
     * Defaults to 0, which matches none of the seven constants.
     */
    private int mType;

    /**
     * Stores the list passed in, not a copy, so a selection change made through a ModeListBean in
     * that list also shows up in this row.
     */
    private List<CalcSelectCarModelBean.ModeListBean> mRegionBeanList;
    private CalcSelectCarModelBean.ModelListBean mCarModelBean;
    private CalcSelectCarModelBean.InfoListBean mInfoListBean;
    private String mGroupTitle;

    @Override
    public int getItemType() {
        return mType;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public List<CalcSelectCarModelBean.ModeListBean> getRegionBeanList() {
        return mRegionBeanList;
    }

    public void setRegionBeanList(List<CalcSelectCarModelBean.ModeListBean> regionBeanList) {
        mRegionBeanList = regionBeanList;
    }

    public CalcSelectCarModelBean.ModelListBean getCarModelBean() {
        return mCarModelBean;
    }

    public void setCarModelBean(CalcSelectCarModelBean.ModelListBean carModelBean) {
        this.mCarModelBean = carModelBean;
    }

    public CalcSelectCarModelBean.InfoListBean getInfoListBean() {
        return mInfoListBean;
    }

    public void setInfoListBean(CalcSelectCarModelBean.InfoListBean infoListBean) {
        this.mInfoListBean = infoListBean;
    }

    public String getGroupTitle() {
        return mGroupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.mGroupTitle = groupTitle;
    }
}
