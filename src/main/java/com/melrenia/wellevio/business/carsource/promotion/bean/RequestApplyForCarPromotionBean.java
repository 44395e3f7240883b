/*
 * Holds the choices that ModelCarSourcePromotionImpl.submitOrder copies into the tgAdd request;
 * the four selection fields start at -1 and are sent as-is if never set.
 */
package com.melrenia.wellevio.business.carsource.promotion.bean;

public class RequestApplyForCarPromotionBean {
    public String infoId;
    public int position = -1;
    public int showType = -1;
    public int priceShowType = -1;
    public int linkType = -1;
    public int days;
    public String startDate;
    public String endDate;
    public double money;
    public String couponId;
    public String singlePrice;
    public String surplus;
}
