/*
 * Carries the parameters for a WeChat share: image addresses, a mini-program path and id, a page
 * address, a qcodeUrl and a nested CarInfoBean with the car's names, colours, prices and count.
 * The outer class uses void setters, so its values are set one statement at a time; in CarInfoBean
 * only setShortname and setSname return this and can be chained. No getter here creates a default,
 * so getCarInfo returns null until setCarInfo is called, unlike the lazy getters of
 * RealCarListDataBean.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean;

import java.io.Serializable;

public class SellCarWechatShareParamsBean implements Serializable {

    /**
     * share_img:海报图地址
     * share_img_small：文案图地址
     * share_path:小程序路径
     * share_url:网页分享解析地址
     * appletId : 小程序id
     */

    private String share_img;
    /**
     * share_img_small and share_img are independent strings; setting one never fills the other.
     */
    private String share_img_small;
    private String share_path;
    private String share_url;
    /**
     * Not covered by the comment above; it stays null unless set, so readers should check it
     * before calling CarInfoBean getters.
     */
    private CarInfoBean carInfo;
    private String qcodeUrl;
    private String appletId;

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_img_small() {
        return share_img_small;
    }

    public void setShare_img_small(String share_img_small) {
        this.share_img_small = share_img_small;
    }

    public String getShare_path() {
        return share_path;
    }

    public void setShare_path(String share_path) {
        this.share_path = share_path;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public CarInfoBean getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    public String getQcodeUrl() {
        return qcodeUrl;
    }

    public void setQcodeUrl(String qcodeUrl) {
        this.qcodeUrl = qcodeUrl;
    }

    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    /**
     * guidePrice, price and diffPrice are stored as strings, and nothing here derives diffPrice
     * from the other two, so each holds only what its own setter was given.
     */
    public static class CarInfoBean implements Serializable {

        private String sname;
        private String shortname;
        private String modelName;
        private String outColor;
        private String insideColor;
        private String guidePrice;
        private String price;
        private String diffPrice;
        /**
         * 车辆数量
         */
        private int num;


        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getShortname() {
            return shortname;
        }

        public CarInfoBean setShortname(String shortname) {
            this.shortname = shortname;
            return this;
        }

        public String getSname() {
            return sname;
        }

        public CarInfoBean setSname(String sname) {
            this.sname = sname;
            return this;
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

        public String getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(String guidePrice) {
            this.guidePrice = guidePrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDiffPrice() {
            return diffPrice;
        }

        public void setDiffPrice(String diffPrice) {
            this.diffPrice = diffPrice;
        }

        public int getNum() {
            return num;
        }

        /**
         * Any int is accepted, including 0 or negatives; getNum also returns 0 when setNum was
         * never called.
         */
        public void setNum(int num) {
            this.num = num;
        }
    }
}
