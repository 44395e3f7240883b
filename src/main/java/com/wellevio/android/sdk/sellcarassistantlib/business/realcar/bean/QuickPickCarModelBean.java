/*
 * Holds one page of car models matching a search keyword, with the paging values alongside. The
 * outer object carries page, next_page and count, and the list of DataBean rows, each a model with
 * the ids and names of its series and brand and a price text. There is no logic: all fields are
 * filled by the parser through the setters and read back through the getters. A caller pages by
 * sending next_page until it reads 0.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean;

import java.util.List;

/**
 * The "data" object of public/searchCarModel: one page of models matching the keyword, with the
 * paging (next_page 0 when this was the last page).
 */
public class QuickPickCarModelBean {

    /**
     * The page these rows belong to.
     */
    private int page;
    /**
     * Zero means no further request is needed; any other value is the page number for the next
     * search call.
     */
    private int next_page;
    private int count;
    /**
     * No default list, so it stays null when the response has no rows; check before iterating.
     */
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getNext_page() {
        return next_page;
    }

    public void setNext_page(int next_page) {
        this.next_page = next_page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One model: its id and name (mid, sname), its series and brand, and the guide price text.
     */
    public static class DataBean {
        /**
         * The model's id; sname is the name shown for it.
         */
        private String mid;
        private String sname;
        private String psid;
        private String psname;
        private String pbid;
        private String pname;
        /**
         * Kept as text as the server sends it, never parsed into a number, so it can only be
         * shown, not compared or summed.
         */
        private String price;

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getPsid() {
            return psid;
        }

        public void setPsid(String psid) {
            this.psid = psid;
        }

        public String getPsname() {
            return psname;
        }

        public void setPsname(String psname) {
            this.psname = psname;
        }

        public String getPbid() {
            return pbid;
        }

        public void setPbid(String pbid) {
            this.pbid = pbid;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
