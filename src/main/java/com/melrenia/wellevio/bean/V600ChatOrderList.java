/*
 * Mirrors the reply tree from the outside in: data holds the order list and a page block, and each
 * order holds its car lines. nextPage is the value to request next; because it is an int, a
 * missing key also reads as 0, the same as no further page.
 */
package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * Reply of the deal SDK's orderCenterListByMessage: one page of the orders between the user and a
 * chat peer, and the page to ask for next (0 when there is none).
 */
public class V600ChatOrderList {

    /**
     * Null when the reply has no data key, so getData must be checked before reaching the list or
     * the page.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * Read separately from list, so either one can be null while the other is present.
         */
        private PageBean page;

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {

            private int nextPage;

            public int getNextPage() {
                return nextPage;
            }
        }

        /**
         * One order: number, status text, deposit, money label and price, and its cars.
         */
        public static class ListBean {

            private String id;
            private String orderNum;
            private String statusText;
            /**
             * Deposit, moneyStr and price are kept as the server's text; any parsing needs a check
             * for empty or non-numeric values.
             */
            private String deposit;
            private String moneyStr;
            private String price;
            /**
             * An order can hold several cars; each CarListBean gives one line with model, guide
             * price, mode and colour.
             */
            private List<CarListBean> carList;

            public String getId() {
                return id;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public String getStatusText() {
                return statusText;
            }

            public String getDeposit() {
                return deposit;
            }

            public String getMoneyStr() {
                return moneyStr;
            }

            public String getPrice() {
                return price;
            }

            public List<CarListBean> getCarList() {
                return carList;
            }

            public static class CarListBean {

                private String modelName;
                private String guidePrice;
                private String modeStr;
                private String color;

                public String getModelName() {
                    return modelName;
                }

                public String getGuidePrice() {
                    return guidePrice;
                }

                public String getModeStr() {
                    return modeStr;
                }

                public String getColor() {
                    return color;
                }
            }
        }
    }
}
