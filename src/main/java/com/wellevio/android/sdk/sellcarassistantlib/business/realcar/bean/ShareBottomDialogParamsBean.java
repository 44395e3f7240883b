/*
 * Gathers the values a bottom share dialog needs for one in-stock car: id, model name, guide
 * price, discount type, the two discount strings and the full price. Every setter returns this, so
 * the object can be built in one chained expression. String fields left unset stay null and
 * discountType stays 0.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean;

import java.io.Serializable;

/**
 * Description : 底部分享弹窗参数封装类
 */
public class ShareBottomDialogParamsBean implements Serializable {
    /**
     * 现货id
     */
    private String id;
    /**
     * 车型名称
     */
    private String modelName;
    /**
     * 指导价
     */
    private String guidePrice;
    /**
     * 折扣类型
     */
    private int discountType;
    /**
     * 折扣值
     */
    private String discountVal;
    /**
     * 折扣之前的折扣
     */
    private String discountValue;
    /**
     * 全款价
     */
    private String price;

    public String getId() {
        return id;
    }

    /**
     * id is a String here while RealCarListDataBean.ListBean.id is an int, so filling this from a
     * list row needs a conversion such as String.valueOf.
     */
    public ShareBottomDialogParamsBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getModelName() {
        return modelName;
    }

    public ShareBottomDialogParamsBean setModelName(String modelName) {
        this.modelName = modelName;
        return this;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public ShareBottomDialogParamsBean setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
        return this;
    }

    public int getDiscountType() {
        return discountType;
    }

    public ShareBottomDialogParamsBean setDiscountType(int discountType) {
        this.discountType = discountType;
        return this;
    }

    public String getDiscountVal() {
        return discountVal;
    }

    public ShareBottomDialogParamsBean setDiscountVal(String discountVal) {
        this.discountVal = discountVal;
        return this;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public ShareBottomDialogParamsBean setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
        return this;
    }

    public String getPrice() {
        return price;
    }

    public ShareBottomDialogParamsBean setPrice(String price) {
        this.price = price;
        return this;
    }
}
