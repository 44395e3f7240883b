package com.melrenia.wellevio.business.carsource.promotion.bean;

import java.util.List;

/**
 * The tgYxInit reply for the best-car-source application: the car, the explanation page and the
 * reasons to choose from. Gson fills it by field name.
 */
public class CarSourceApplyForBestInitBean {

    private CarSourcePromotionBean.InfoBean info;
    public String shuomingUrl;
    private ReasonBean reason;

    public CarSourcePromotionBean.InfoBean getInfo() {
        return info;
    }

    public ReasonBean getReason() {
        return reason;
    }

    /**
     * The reason block: headings, an optional tip and the choices.
     */
    public static class ReasonBean {

        public String title;
        public String title1;
        public String tips_msg;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * One reason. type "user" means the applicant types the reason; selected is 1 for the chosen
     * row and 0 otherwise.
     */
    public static class ListBean {

        public String type;
        public String value;
        public int selected;
    }
}
