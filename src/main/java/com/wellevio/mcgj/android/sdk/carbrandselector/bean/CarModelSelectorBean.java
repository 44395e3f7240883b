package com.wellevio.mcgj.android.sdk.carbrandselector.bean;

import java.util.List;

/**
 * One group of a series' models (read by Gson): the group name (t) and its models (l).
 */
public class CarModelSelectorBean {

    private String t;
    private List<LBean> l;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public List<LBean> getL() {
        return l;
    }

    public void setL(List<LBean> l) {
        this.l = l;
    }

    /**
     * A model: its id (mid) and code, name (sname), price text, and c 1 for a model the dealer entered himself.
     */
    public static class LBean {
        private String mid;
        private String code;
        private String sname;
        private String price;
        private int c;

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getC() {
            return c;
        }

        public void setC(int c) {
            this.c = c;
        }
    }
}
