/*
 * Holds one find-car request as parsed from the response, with plain getters and setters and no
 * logic of its own. The state codes in type and reason are kept as plain ints with no checking, so
 * any value the server sends is stored as it is, and callers must compare against the codes listed
 * in the class comment. Neither the int fields nor the String fields have defaults.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.findcar;

/**
 * One find-car request of findCar/index. type is its state for this seller (2 to quote, 3 quoted,
 * 4 won, 5 closed, with reason 1 lost and 2 cancelled by the buyer).
 */
public class FindCarBean {

    /**
     * Kept as a String, so it can be passed on without conversion.
     */
    private String id;
    private int type;
    private String modelName;
    private String outColor;
    private String insideColor;
    /**
     * An int, so it reads 0 both when the count is zero and when the key is absent.
     */
    private int quote_num;
    private int shop_num;
    /**
     * Zero when unset; it only has a meaning together with type 5.
     */
    private int reason;
    /**
     * Kept as text and never parsed here, so its format is whatever the server sends.
     */
    private String createTime;
    private String licensePlateCity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getOutColor() {
        return outColor;
    }

    public void setOutColor(String outColor) {
        this.outColor = outColor;
    }

    public String getInsideColor() {
        return insideColor;
    }

    public void setInsideColor(String insideColor) {
        this.insideColor = insideColor;
    }

    public int getQuote_num() {
        return quote_num;
    }

    public void setQuote_num(int quote_num) {
        this.quote_num = quote_num;
    }

    public int getShop_num() {
        return shop_num;
    }

    public void setShop_num(int shop_num) {
        this.shop_num = shop_num;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLicensePlateCity() {
        return licensePlateCity;
    }

    public void setLicensePlateCity(String licensePlateCity) {
        this.licensePlateCity = licensePlateCity;
    }
}
