package com.melrenia.wellevio.business.carsource.promotion.bean;

import java.util.List;

/**
 * The tgDetail reply: the car, the two promotion ways offered for it (youxuan, the "best car
 * source" listing, and tuiguang, the paid promotion) and the service phone (kefu). Gson fills it
 * by field name.
 */
public class CarSourcePromotionBean {

    private InfoBean info;
    private YouxuanBean youxuan;
    private TuiguangBean tuiguang;
    private String kefu;

    public InfoBean getInfo() {
        return info;
    }

    public YouxuanBean getYouxuan() {
        return youxuan;
    }

    public TuiguangBean getTuiguang() {
        return tuiguang;
    }

    public String getKefu() {
        return kefu;
    }

    /**
     * The car as shown at the top of the promotion screens; prices are display text.
     */
    public static class InfoBean {

        private String pic;
        private String title;
        private String guide_price;
        private String price;
        private String mode;

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getGuide_price() {
            return guide_price;
        }

        public String getPrice() {
            return price;
        }

        public String getMode() {
            return mode;
        }
    }

    /**
     * The best-car-source way. status 0 means not applied, 2 waiting for review, any other value
     * running; tags may hold "hyzs" (member gift).
     */
    public static class YouxuanBean {

        private String title;
        private String desc;
        private int status;
        private List<String> tags;
        private String cancelMsg;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getStatus() {
            return status;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getCancelMsg() {
            return cancelMsg;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The paid promotion way. status 0 means not applied, 2 waiting to start, any other value
     * running; tags may hold "hyzs" (member gift) and "yhq" (coupon); give is the free extra.
     */
    public static class TuiguangBean {

        private String title;
        private String desc;
        private int status;
        private List<String> tags;
        private String cancelMsg;
        private String url;
        private String price;
        private String give;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getStatus() {
            return status;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getCancelMsg() {
            return cancelMsg;
        }

        public String getUrl() {
            return url;
        }

        public String getPrice() {
            return price;
        }

        public String getGive() {
            return give;
        }
    }
}
