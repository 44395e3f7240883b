/*
 * Holds one page of items: id, num and page values and a list l of CmsCluleListItemBean, each set
 * through setters that return this. Each item carries an int type, type_name and pdate strings,
 * and a CarInfoBean with three titles, two prices and an isSticky int. It parallels ClueListBean
 * but differs in field types and defaults, so the item classes of the two are not interchangeable.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

import java.util.List;

public class CmsCluleListBean {

    private String id;
    /**
     * num is an int here but a String in ContactsListBean.
     */
    private int num;
    /**
     * Starts at 0, whereas ClueListBean's page starts at 1.
     */
    private int page;
    private List<CmsCluleListItemBean> l;

    public List<CmsCluleListItemBean> getL() {
        return l;
    }

    public CmsCluleListBean setL(List<CmsCluleListItemBean> l) {
        this.l = l;
        return this;
    }

    public String getId() {
        return id;
    }

    public CmsCluleListBean setId(String id) {
        this.id = id;
        return this;
    }

    public int getNum() {
        return num;
    }

    public CmsCluleListBean setNum(int num) {
        this.num = num;
        return this;
    }

    public int getPage() {
        return page;
    }

    public CmsCluleListBean setPage(int page) {
        this.page = page;
        return this;
    }

    public static class CmsCluleListItemBean{

        /**
         * Stored as an int, while ClueListItemBean keeps type as a String.
         */
        private int type;
        private String type_name;
        private String pdate;
        /**
         * Has no initializer, so getCarInfo returns null until setCarInfo is called or input
         * supplies it. Check for null before reading titles or prices.
         */
        private CarInfoBean carInfo;

        public int getType() {
            return type;
        }

        public CmsCluleListItemBean setType(int type) {
            this.type = type;
            return this;
        }

        public String getType_name() {
            return type_name;
        }

        public CmsCluleListItemBean setType_name(String type_name) {
            this.type_name = type_name;
            return this;
        }

        public String getPdate() {
            return pdate;
        }

        public CmsCluleListItemBean setPdate(String pdate) {
            this.pdate = pdate;
            return this;
        }

        public CarInfoBean getCarInfo() {
            return carInfo;
        }

        public CmsCluleListItemBean setCarInfo(CarInfoBean carInfo) {
            this.carInfo = carInfo;
            return this;
        }

        public static class CarInfoBean{

            private String title;
            private String title2;
            private String title3;
            private String price;
            private String price1;
            private int isSticky; //  是否置顶：0否 1是

            public String getTitle() {
                return title;
            }

            public CarInfoBean setTitle(String title) {
                this.title = title;
                return this;
            }

            public String getTitle2() {
                return title2;
            }

            public CarInfoBean setTitle2(String title2) {
                this.title2 = title2;
                return this;
            }

            public String getPrice() {
                return price;
            }

            public CarInfoBean setPrice(String price) {
                this.price = price;
                return this;
            }

            public String getPrice1() {
                return price1;
            }

            public CarInfoBean setPrice1(String price1) {
                this.price1 = price1;
                return this;
            }

            public int getIsSticky() {
                return isSticky;
            }

            /**
             * Stores any int as given, with no check against the 0 and 1 values noted on the
             * field.
             */
            public CarInfoBean setIsSticky(int isSticky) {
                this.isSticky = isSticky;
                return this;
            }

            public String getTitle3() {
                return title3;
            }

            public CarInfoBean setTitle3(String title3) {
                this.title3 = title3;
                return this;
            }
        }
    }
}
