/*
 * Carries an existing quote for the quote form. IFindCarModelImpl.getQuoteInfo fills it with
 * fastjson from the data object of the reply, and ISubmitQuoteView.getQuoteInfo receives it. The
 * plain String fields hold stored values, and the List fields hold CommonBean entries.
 * requirementLabel groups its entries in CommonOutBean objects. A JSON key fills a property only
 * when it matches the name as spelled here, qouteId included, so renaming a field or accessor
 * changes what gets filled.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar;

import com.wellevio.android.sdk.sellcarassistantlib.views.CommonBean;

import java.util.List;

public class QuoteInfoBean {

    private String type;
    private String id;
    private String modelName;
    private String qouteId;//询价单ID
    /**
     * discountType, insurance, valTime, carAddr and distance are Strings here but ints in
     * RequestSubmitQuoteBean, so any code that copies a loaded quote into a submit request has to
     * convert each one.
     */
    private String discountType;//单选
    private String discountValue;//输入框-取得是万：当是整车报价才有xx.xx
    private String quotedPrice;//报价
    private String valTime;//报价有效期
    private String guidePrice;//本店新车全款价格参考
    private String otherRequirement;//输入框 -其他要求
    private String carAddr;//车辆地址-多选逗号分割
    private String insurance;//多选逗号分割
    private String distance;//送车距离
    /**
     * Each CommonOutBean pairs a name with its own list of CommonBean entries, giving labels a
     * two-level structure.
     */
    private List<CommonOutBean> requirementLabel;//标签
    private List<CommonBean> quotePriceTimeVal;//有效期回显使用
    private List<CommonBean> carAddrs;//多选地址回显使用
    private List<CommonBean> distanceSel;//送车距离回显使用
    private List<CommonBean> insuranceSel;//多选险种回显使用
    /**
     * Stays 1 when the reply omits quotedType, because fastjson only sets the keys it finds after
     * the constructor has run.
     */
    private int quotedType = 1;//报价方式：1-整车
    private String deposit;//定金值
    private String oldPrice;
    private String intentionAmt;//前期定金
    /**
     * Likewise stays 0 when the key is absent.
     */
    private int payIntention = 0;//0-无 1-有

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getQouteId() {
        return qouteId;
    }

    public void setQouteId(String qouteId) {
        this.qouteId = qouteId;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public String getQuotedPrice() {
        return quotedPrice;
    }

    public void setQuotedPrice(String quotedPrice) {
        this.quotedPrice = quotedPrice;
    }

    public String getValTime() {
        return valTime;
    }

    public void setValTime(String valTime) {
        this.valTime = valTime;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getOtherRequirement() {
        return otherRequirement;
    }

    public void setOtherRequirement(String otherRequirement) {
        this.otherRequirement = otherRequirement;
    }

    public String getCarAddr() {
        return carAddr;
    }

    public void setCarAddr(String carAddr) {
        this.carAddr = carAddr;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<CommonOutBean> getRequirementLabel() {
        return requirementLabel;
    }

    public void setRequirementLabel(List<CommonOutBean> requirementLabel) {
        this.requirementLabel = requirementLabel;
    }

    /**
     * List getters return the stored list itself, not a copy, so changes made through the returned
     * list show up in this bean.
     */
    public List<CommonBean> getQuotePriceTimeVal() {
        return quotePriceTimeVal;
    }

    public void setQuotePriceTimeVal(List<CommonBean> quotePriceTimeVal) {
        this.quotePriceTimeVal = quotePriceTimeVal;
    }

    public List<CommonBean> getDistanceSel() {
        return distanceSel;
    }

    public void setDistanceSel(List<CommonBean> distanceSel) {
        this.distanceSel = distanceSel;
    }

    public List<CommonBean> getInsuranceSel() {
        return insuranceSel;
    }

    public void setInsuranceSel(List<CommonBean> insuranceSel) {
        this.insuranceSel = insuranceSel;
    }

    public List<CommonBean> getCarAddrs() {
        return carAddrs;
    }

    /**
     * Setters from here down return this so calls can be chained; the setters above return void.
     */
    public QuoteInfoBean setCarAddrs(List<CommonBean> carAddrs) {
        this.carAddrs = carAddrs;
        return this;
    }

    public String getDeposit() {
        return deposit;
    }

    public QuoteInfoBean setDeposit(String deposit) {
        this.deposit = deposit;
        return this;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public QuoteInfoBean setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
        return this;
    }

    public int getQuotedType() {
        return quotedType;
    }

    public QuoteInfoBean setQuotedType(int quotedType) {
        this.quotedType = quotedType;
        return this;
    }

    public String getIntentionAmt() {
        return intentionAmt;
    }

    public QuoteInfoBean setIntentionAmt(String intentionAmt) {
        this.intentionAmt = intentionAmt;
        return this;
    }

    public int getPayIntention() {
        return payIntention;
    }

    public QuoteInfoBean setPayIntention(int payIntention) {
        this.payIntention = payIntention;
        return this;
    }

    /**
     * Element type of requirementLabel; it is static, so it can be created without a QuoteInfoBean
     * instance.
     */
    public static class CommonOutBean{
        private String k;
        private String name;
        /**
         * Holds the entries listed under this group's name.
         */
        private List<CommonBean> value;

        public String getK() {
            return k;
        }

        public CommonOutBean setK(String k) {
            this.k = k;
            return this;
        }

        public String getName() {
            return name;
        }

        public CommonOutBean setName(String name) {
            this.name = name;
            return this;
        }

        public List<CommonBean> getValue() {
            return value;
        }

        public CommonOutBean setValue(List<CommonBean> value) {
            this.value = value;
            return this;
        }
    }
}
