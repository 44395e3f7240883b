/*
 * Holds the values the quote form submits. ISubmitQuotePresenterImpl.submit hands it to the model,
 * which passes it unchanged to the network submit call. Every setter returns this, so a request
 * can be built in one chained expression. Fields that are never set keep their initial values:
 * null for the Strings, 0 for the int selections, 2 for discountType and 1 for quotedType.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar;

public class RequestSubmitQuoteBean {

    private String id;
    /**
     * Starts at 2 instead of 0, so a request that never calls setDiscountType still carries 2.
     */
    private int discountType = 2;
    private String discountValue;
    private String quotedPrice;
    /**
     * These four selections are ints, so an unset one holds 0, which cannot be told apart from a
     * chosen 0. QuoteInfoBean stores the same fields as Strings.
     */
    private int insurance;
    private int valTime;
    private int carAddr;
    private int distance;
    /**
     * A single String here, while QuoteInfoBean delivers labels as a list of CommonOutBean groups,
     * so any mapping between the two must flatten those groups.
     */
    private String requirementLabel;
    private String otherRequirement;
    private String frontMoney;
    private int quotedType = 1;//报价方式：1-整车

    public String getId() {
        return id;
    }

    public RequestSubmitQuoteBean setId(String id) {
        this.id = id;
        return this;
    }

    public int getDiscountType() {
        return discountType;
    }

    public RequestSubmitQuoteBean setDiscountType(int discountType) {
        this.discountType = discountType;
        return this;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public RequestSubmitQuoteBean setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
        return this;
    }

    public String getQuotedPrice() {
        return quotedPrice;
    }

    public RequestSubmitQuoteBean setQuotedPrice(String quotedPrice) {
        this.quotedPrice = quotedPrice;
        return this;
    }

    public int getInsurance() {
        return insurance;
    }

    public RequestSubmitQuoteBean setInsurance(int insurance) {
        this.insurance = insurance;
        return this;
    }

    public int getValTime() {
        return valTime;
    }

    public RequestSubmitQuoteBean setValTime(int valTime) {
        this.valTime = valTime;
        return this;
    }

    public int getCarAddr() {
        return carAddr;
    }

    public RequestSubmitQuoteBean setCarAddr(int carAddr) {
        this.carAddr = carAddr;
        return this;
    }

    public int getDistance() {
        return distance;
    }

    public RequestSubmitQuoteBean setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public String getRequirementLabel() {
        return requirementLabel;
    }

    public RequestSubmitQuoteBean setRequirementLabel(String requirementLabel) {
        this.requirementLabel = requirementLabel;
        return this;
    }

    public String getOtherRequirement() {
        return otherRequirement;
    }

    public RequestSubmitQuoteBean setOtherRequirement(String otherRequirement) {
        this.otherRequirement = otherRequirement;
        return this;
    }

    public String getFrontMoney() {
        return frontMoney;
    }

    public RequestSubmitQuoteBean setFrontMoney(String frontMoney) {
        this.frontMoney = frontMoney;
        return this;
    }

    public int getQuotedType() {
        return quotedType;
    }

    public RequestSubmitQuoteBean setQuotedType(int quotedType) {
        this.quotedType = quotedType;
        return this;
    }
}
