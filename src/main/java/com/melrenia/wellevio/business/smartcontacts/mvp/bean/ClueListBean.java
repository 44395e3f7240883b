/*
 * Holds one page of list items together with phone, check, unread and page values. Each field has
 * a getter and a setter that returns this for chaining. Each ClueListItemBean carries id, text
 * fields, read and black markers, user type and VIP ints, and a nested CarInfoBean of titles and
 * prices. It has phone and check like BaseContacksBean but does not extend it, and here check
 * starts at 0 rather than 1.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

import java.util.List;

public class ClueListBean {

    private String phone;
    private int check;
    private int unread;
    /**
     * A newly constructed instance starts page at 1, so an unset page reads 1. CmsCluleListBean's
     * page starts at 0 instead.
     */
    private int page = 1;
    private List<ClueListItemBean> l;

    public String getPhone() {
        return phone;
    }

    public ClueListBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public int getCheck() {
        return check;
    }

    public ClueListBean setCheck(int check) {
        this.check = check;
        return this;
    }

    public int getUnread() {
        return unread;
    }

    public ClueListBean setUnread(int unread) {
        this.unread = unread;
        return this;
    }

    public int getPage() {
        return page;
    }

    public ClueListBean setPage(int page) {
        this.page = page;
        return this;
    }

    public List<ClueListItemBean> getL() {
        return l;
    }

    public ClueListBean setL(List<ClueListItemBean> l) {
        this.l = l;
        return this;
    }

    public static class ClueListItemBean{
        private String id;
        private String type;
        private String guest;
        private String type_name;
        private String name;
        private String avatar;
        private String coname;
        private String phone;
        private String telkey;
        /**
         * is_black is a String here, while ContactsListItemBean and UserDataBean hold is_black as
         * an int. Compare it with string equality, not as a number.
         */
        private String is_black;
        private String pdate;
        /**
         * Initialised to an empty CarInfoBean, so getCarInfo returns a non-null object whose four
         * strings are null. This holds until setCarInfo(null) replaces it. CmsCluleListItemBean,
         * by contrast, leaves its carInfo null by default.
         */
        private CarInfoBean carInfo = new CarInfoBean();
        /**
         * is_read, userType and userVip are ints that read 0 when never set.
         */
        private int is_read;
        private int userType;
        private int userVip;

        public int getUserVip() {
            return userVip;
        }

        public ClueListItemBean setUserVip(int userVip) {
            this.userVip = userVip;
            return this;
        }

        public int getUserType() {
            return userType;
        }

        public ClueListItemBean setUserType(int userType) {
            this.userType = userType;
            return this;
        }

        public String getId() {
            return id;
        }

        public ClueListItemBean setId(String id) {
            this.id = id;
            return this;
        }

        public String getType() {
            return type;
        }

        public ClueListItemBean setType(String type) {
            this.type = type;
            return this;
        }

        public String getGuest() {
            return guest;
        }

        public ClueListItemBean setGuest(String guest) {
            this.guest = guest;
            return this;
        }

        public String getType_name() {
            return type_name;
        }

        public ClueListItemBean setType_name(String type_name) {
            this.type_name = type_name;
            return this;
        }

        public String getName() {
            return name;
        }

        public ClueListItemBean setName(String name) {
            this.name = name;
            return this;
        }

        public String getAvatar() {
            return avatar;
        }

        public ClueListItemBean setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public String getConame() {
            return coname;
        }

        public ClueListItemBean setConame(String coname) {
            this.coname = coname;
            return this;
        }

        public String getPhone() {
            return phone;
        }

        public ClueListItemBean setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public String getTelkey() {
            return telkey;
        }

        public ClueListItemBean setTelkey(String telkey) {
            this.telkey = telkey;
            return this;
        }

        public String getIs_black() {
            return is_black;
        }

        /**
         * Unlike the other setters in this class it returns void, so it cannot sit in a setter
         * chain.
         */
        public void setIs_black(String is_black) {
            this.is_black = is_black;
        }

        public String getPdate() {
            return pdate;
        }

        public ClueListItemBean setPdate(String pdate) {
            this.pdate = pdate;
            return this;
        }

        public int getIs_read() {
            return is_read;
        }

        public ClueListItemBean setIs_read(int is_read) {
            this.is_read = is_read;
            return this;
        }

        public CarInfoBean getCarInfo() {
            return carInfo;
        }

        /**
         * Accepts null. After that, getCarInfo returns null and the non-null default set at
         * construction is lost.
         */
        public ClueListItemBean setCarInfo(CarInfoBean carInfo) {
            this.carInfo = carInfo;
            return this;
        }

        /**
         * Holds two titles and two prices as strings, with chaining setters. It is a separate type
         * from CmsCluleListBean's CarInfoBean, which adds title3 and isSticky, so the two cannot
         * be used in place of each other.
         */
        public static class CarInfoBean{
            private String title;
            private String title2;
            private String price;
            private String price1;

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
        }
    }
}
