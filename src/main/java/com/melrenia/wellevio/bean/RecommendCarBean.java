/*
 * The outer object pairs one page of car rows with page, and each row nests a PriceShowBean for
 * the two-part guide price. There are no setters, so the values can only come from deserialization
 * that matches JSON keys to these field names.
 */
package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * Recommended car sources after a find-car request: one page of cars in l and the page number
 * the server reports in page.
 */
public class RecommendCarBean {

    private List<LBean> l;
    /**
     * An int, so a reply without page reads as 0.
     */
    private int page;

    public List<LBean> getL() {
        return l;
    }

    public int getPage() {
        return page;
    }

    /** One car source of the list. */
    public static class LBean {
        private String id;
        private String title;
        private String title2;
        private String name;
        /**
         * Prices stay as the server's text, so any arithmetic needs parsing first, with a check
         * for empty or non-numeric values.
         */
        private String price;
        private String mode;
        private String pdate;
        private String type;
        private String type2;
        private String isBail;
        private String changeGuidePrice;
        /**
         * Null when the reply lacks price_show, so check it before calling getPrice1 or getPrice2.
         */
        private PriceShowBean price_show;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle2() {
            return title2;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getMode() {
            return mode;
        }

        public String getPdate() {
            return pdate;
        }

        public String getType() {
            return type;
        }

        public String getType2() {
            return type2;
        }

        public String getIsBail() {
            return isBail;
        }

        public String getChangeGuidePrice() {
            return changeGuidePrice;
        }

        public PriceShowBean getPrice_show() {
            return price_show;
        }

        /** The guide price shown as "price1 / price2". */
        public static class PriceShowBean {
            private String price1;
            private String price2;

            public String getPrice1() {
                return price1;
            }

            public String getPrice2() {
                return price2;
            }
        }
    }
}
