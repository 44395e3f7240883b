/*
 * Wraps one row of a multi-type list for the BaseRecyclerViewAdapter library. getItemType returns
 * whatever setType stored, and a multi-item adapter from that library reads it to choose a row
 * layout. Each row can carry the common-brand list, a letter label, a brand entry or a series
 * entry. The class doesn't check that the type matches the payload that was filled, and every
 * payload stays null unless set.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectCarBrandBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectCarsBean;

import java.util.List;

/**
 * @description: CalcSelectCarEntity 车系
 */
public class CalcSelectCarEntity implements MultiItemEntity {
    /**
     * getItemType returns these values as row view types, so they must stay distinct from one
     * another.
     */
    public static final int COMMONLY_USED_BRAND_TYPE = 1;
    public static final int BRAND_TITLE_TYPE = 2;
    public static final int BRAND_ITEM_TYPE = 3;
    public static final int BRAND_LINE_TYPE = 4;

    /**
     * 常用品牌
     */
    private List<CalcSelectCarBrandBean.OffenBrandListBean> mOffenBrandListBeanList;
    /**
     * 车系首字母
     */
    private String mCarLabel;
    /**
     * 品牌列表
     */
    private CalcSelectCarBrandBean.BrandListBean.ListBean mListBean;
    /**
     * 车系数据
     */
    private CalcSelectCarsBean.ListBean mCarsBean;

    /**
     * Defaults to 0, which matches none of the four constants, so a row built without setType has
     * a type no constant covers.
     */
    private int mType;

    @Override
    public int getItemType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public List<CalcSelectCarBrandBean.OffenBrandListBean> getOffenBrandListBeanList() {
        return mOffenBrandListBeanList;
    }

    public void setOffenBrandListBeanList(List<CalcSelectCarBrandBean.OffenBrandListBean> offenBrandListBeanList) {
        mOffenBrandListBeanList = offenBrandListBeanList;
    }

    public String getCarLabel() {
        return mCarLabel;
    }

    public void setCarLabel(String carLabel) {
        mCarLabel = carLabel;
    }

    public CalcSelectCarBrandBean.BrandListBean.ListBean getListBean() {
        return mListBean;
    }

    public void setListBean(CalcSelectCarBrandBean.BrandListBean.ListBean listBean) {
        this.mListBean = listBean;
    }

    public CalcSelectCarsBean.ListBean getCarsBean() {
        return mCarsBean;
    }

    public void setCarsBean(CalcSelectCarsBean.ListBean carsBean) {
        this.mCarsBean = carsBean;
    }

}
