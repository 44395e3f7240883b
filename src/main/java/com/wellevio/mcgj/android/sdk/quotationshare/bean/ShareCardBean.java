package com.wellevio.mcgj.android.sdk.quotationshare.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The quotation card a share page sends (callBackQuote): the car and its prices (head), the loan
 * figures when bought on loan (dk), the groups of cost items (list) and the dealer (user).
 * Serializable so that it can be handed to the poster screen.
 */
public class ShareCardBean implements Serializable {

    private HeadBean head;
    private DkBean dk;
    private List<ListBean> list;
    private UserBean user;

    public HeadBean getHead() {
        return head;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public DkBean getDk() {
        return dk;
    }

    public void setDk(DkBean dk) {
        this.dk = dk;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * The model name and the totals: full price (total), bare car price, necessary costs (byhf),
     * commercial insurance (sybx) and the loan total (dtotal).
     */
    public static class HeadBean implements Serializable {
        private String mname;
        private String total;
        private String price;
        private String byhf;
        private String sybx;
        private String dtotal;

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getByhf() {
            return byhf;
        }

        public void setByhf(String byhf) {
            this.byhf = byhf;
        }

        public String getSybx() {
            return sybx;
        }

        public void setSybx(String sybx) {
            this.sybx = sybx;
        }

        public String getDtotal() {
            return dtotal;
        }

        public void setDtotal(String dtotal) {
            this.dtotal = dtotal;
        }
    }

    /**
     * Loan figures: down payment, monthly payment (yg) and what the loan costs more (lx).
     */
    public static class DkBean implements Serializable {
        private String firstPay;
        private String yg;
        private String lx;

        public String getFirstPay() {
            return firstPay;
        }

        public void setFirstPay(String firstPay) {
            this.firstPay = firstPay;
        }

        public String getYg() {
            return yg;
        }

        public void setYg(String yg) {
            this.yg = yg;
        }

        public String getLx() {
            return lx;
        }

        public void setLx(String lx) {
            this.lx = lx;
        }
    }

    /**
     * The dealer on the poster: name, phone and the QR code picture.
     */
    public static class UserBean implements Serializable {
        private String name;
        private String phone;
        private String qrCodeUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }
    }

    /**
     * A group of cost items (title) with its lines (cardList).
     */
    public static class ListBean implements Serializable {
        private String title;
        private List<CardListBean> cardList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<CardListBean> getCardList() {
            return cardList;
        }

        public void setCardList(List<CardListBean> cardList) {
            this.cardList = cardList;
        }

        /**
         * One cost line: its name and amount.
         */
        public static class CardListBean implements Serializable {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
