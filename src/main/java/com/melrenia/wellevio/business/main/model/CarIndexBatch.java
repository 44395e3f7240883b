/*
 * Models one tab of the batch block in three levels. The tab holds rows (ListBeanX), each row
 * holds cars with prices (ListBean), and subTitle carries the header items. Because the tab is
 * Serializable, every nested type must be Serializable too, and the lists must hold serializable
 * implementations. Otherwise writing the fragment argument fails with NotSerializableException.
 */
package com.melrenia.wellevio.business.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of the home batch block (info/index "BatchRealShow"): rows of cars with prices. It is
 * handed to its page as a fragment argument, hence Serializable.
 */
public class CarIndexBatch implements Serializable {
    private String title;
    private String url;
    /**
     * Has no initializer, so it is null unless the loaded data fills it; check before iterating.
     */
    private List<ListBeanX> list;
    private List<SubTitleDetail> subTitle;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public List<SubTitleDetail> getSubTitle() {
        return subTitle;
    }

    /**
     * One row of the tab: a title with an optional icon, a hot flag and a link for the row.
     */
    public static class ListBeanX implements Serializable {
        private String title;
        private String titleIcon;
        /**
         * Text flag, compared as a string.
         */
        private String isHot;
        private String url;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public String getTitleIcon() {
            return titleIcon;
        }

        public String getIsHot() {
            return isHot;
        }

        public String getUrl() {
            return url;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String title;
            private String img;
            /**
             * Both prices are kept as text and shown as given, with no parsing or currency
             * handling here.
             */
            private String guidePrice;
            private String price;

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getGuidePrice() {
                return guidePrice;
            }

            public String getPrice() {
                return price;
            }
        }
    }

    /**
     * A header item of the tab, a title with an icon, read from subTitle.
     */
    public static class SubTitleDetail implements Serializable {
        private String title;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }
}
