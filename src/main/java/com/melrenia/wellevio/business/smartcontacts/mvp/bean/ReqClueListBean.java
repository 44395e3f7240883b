/*
 * Holds a page number with lists of filter and sort entries. Each filter entry carries t and v
 * plus its own list of FilterSpanBean, the same v and d pair used for sorting.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

import java.util.List;

public class ReqClueListBean {

    private int page;
    private List<FilterItemBean> filter;
    private List<FilterSpanBean> sort;

    public List<FilterItemBean> getFilter() {
        return filter;
    }

    public ReqClueListBean setFilter(List<FilterItemBean> filter) {
        this.filter = filter;
        return this;
    }

    public List<FilterSpanBean> getSort() {
        return sort;
    }

    public ReqClueListBean setSort(List<FilterSpanBean> sort) {
        this.sort = sort;
        return this;
    }

    /**
     * Declared private, and its setters return this for chaining.
     */
    private static class FilterItemBean {
        private String t;
        private String v;
        private List<FilterSpanBean> l;

        public String getT() {
            return t;
        }

        public FilterItemBean setT(String t) {
            this.t = t;
            return this;
        }

        public String getV() {
            return v;
        }

        public FilterItemBean setV(String v) {
            this.v = v;
            return this;
        }

        public List<FilterSpanBean> getL() {
            return l;
        }

        public FilterItemBean setL(List<FilterSpanBean> l) {
            this.l = l;
            return this;
        }
    }

    /**
     * Its setters return void, so unlike the other beans here its calls cannot be chained.
     */
    public static class FilterSpanBean {
        private String v;
        private String d;

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }
    }
}
