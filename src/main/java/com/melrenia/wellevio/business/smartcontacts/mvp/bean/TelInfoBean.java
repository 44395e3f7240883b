/*
 * Wraps a list of entries, each holding name, phone and name2 strings with chainable setters.
 * Unlike PbOutsideBean.getL, getL here returns null when no list was set, so callers must check
 * before iterating.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

import java.util.List;

public class TelInfoBean {
    private List<TelInfoItemBean> l;

    public List<TelInfoItemBean> getL() {
        return l;
    }

    public TelInfoBean setL(List<TelInfoItemBean> l) {
        this.l = l;
        return this;
    }

    /**
     * Each entry stores its two name strings independently; nothing here relates name2 to name.
     */
    public static class TelInfoItemBean {
        private String name;
        private String phone;
        private String name2;

        public String getName() {
            return name;
        }

        public TelInfoItemBean setName(String name) {
            this.name = name;
            return this;
        }

        public String getPhone() {
            return phone;
        }

        public TelInfoItemBean setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public String getName2() {
            return name2;
        }

        public TelInfoItemBean setName2(String name2) {
            this.name2 = name2;
            return this;
        }
    }
}
