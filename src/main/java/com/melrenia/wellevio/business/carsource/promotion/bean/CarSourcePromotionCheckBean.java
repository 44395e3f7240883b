/*
 * Holds the tgButCheck response that ModelCarSourcePromotionImpl parses with Gson and
 * PresenterCarSourcePromotionImpl hands to checkStatusSuccess together with the requested type.
 */
package com.melrenia.wellevio.business.carsource.promotion.bean;

public class CarSourcePromotionCheckBean {
    public int t;
    private ConfimInfo confimInfo;

    public ConfimInfo getConfimInfo() {
        return confimInfo;
    }

    public void setConfimInfo(ConfimInfo confimInfo) {
        this.confimInfo = confimInfo;
    }

    /**
     * Gson fills these Strings from JSON keys spelled exactly as the fields.
     */
    public static class ConfimInfo {
        public String title;
        public String content;
        public String submitButMsg;
        public String submitKey;
        public String cancelButMsg;
        public String next_tel;
        public String vipUrl;
    }
}
