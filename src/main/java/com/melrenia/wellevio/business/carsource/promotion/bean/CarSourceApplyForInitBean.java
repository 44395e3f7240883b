/*
 * Carries the tgInitData response that ModelCarSourcePromotionImpl.getInitData builds with Gson
 * and PresenterApplyForCarPromotionImpl hands to showInitData. Public fields and private fields
 * with accessors are filled the same way, by matching JSON keys to field names.
 */
package com.melrenia.wellevio.business.carsource.promotion.bean;

import java.util.List;

public class CarSourceApplyForInitBean {

    /**
     * Reuses the info type of CarSourcePromotionBean, so a change there changes how this part of
     * the response is read.
     */
    private CarSourcePromotionBean.InfoBean info;
    public String shuomingUrl;
    public String weizhiUrl;
    public String tip;
    public int couponNum;
    private List<PositionBean> position;
    private List<NameValueBean> showType;
    private List<NameValueBean> priceShowType;
    private List<NameValueBean> linkType;

    public CarSourcePromotionBean.InfoBean getInfo() {
        return info;
    }

    public void setInfo(CarSourcePromotionBean.InfoBean info) {
        this.info = info;
    }

    public List<PositionBean> getPosition() {
        return position;
    }

    public void setPosition(List<PositionBean> position) {
        this.position = position;
    }

    public List<NameValueBean> getShowType() {
        return showType;
    }

    public void setShowType(List<NameValueBean> showType) {
        this.showType = showType;
    }

    public List<NameValueBean> getPriceShowType() {
        return priceShowType;
    }

    public void setPriceShowType(List<NameValueBean> priceShowType) {
        this.priceShowType = priceShowType;
    }

    public List<NameValueBean> getLinkType() {
        return linkType;
    }

    public void setLinkType(List<NameValueBean> linkType) {
        this.linkType = linkType;
    }

    public static class PositionBean {
        public String name;
        public int money;
        /**
         * An int, the same type as the position that getCalendarData and
         * RequestApplyForCarPromotionBean take.
         */
        public int value;
    }

    public static class NameValueBean {

        public String name;
        /**
         * Kept as a String, whereas RequestApplyForCarPromotionBean holds showType, priceShowType
         * and linkType as int.
         */
        public String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
