package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * Reply of message/getMessageCarList: one page of a user's cars to send in a chat, the car the
 * chat is about (history) and the next page to ask for (0 when there is none).
 */
public class V600ChatCarListBean {

    private LBeanX l;

    public LBeanX getL() {
        return l;
    }

    public static class LBeanX {

        private int page;
        private CarBean history;
        private List<CarBean> l;

        public int getPage() {
            return page;
        }

        public CarBean getHistory() {
            return history;
        }

        public List<CarBean> getL() {
            return l;
        }

        public static class CarBean {

            private String id;
            private String title;
            private String price;
            private String mode;
            private String guideprice;
            private PriceShowBean price_show;
            private String verify_status;
            private String ckIcon;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getMode() {
                return mode;
            }

            public String getGuideprice() {
                return guideprice;
            }

            public PriceShowBean getPrice_show() {
                return price_show;
            }

            public String getVerify_status() {
                return verify_status;
            }

            public String getCkIcon() {
                return ckIcon;
            }

            /**
             * The price texts shown under the car; price1 is the guide price.
             */
            public static class PriceShowBean {

                private String price1;

                public String getPrice1() {
                    return price1;
                }
            }
        }
    }
}
