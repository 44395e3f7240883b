/*
 * Pairs a string s with a list of CarBranchCustomerBean entries.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

import java.util.ArrayList;
import java.util.List;

public class PbOutsideBean {

    private String s;
    private List<CarBranchCustomerBean> l;

    public String getS() {
        return s;
    }

    public PbOutsideBean setS(String s) {
        this.s = s;
        return this;
    }

    public List<CarBranchCustomerBean> getL() {
        // Never returns null: when no list is set it hands back a new empty list, so items added
        // to that list are not kept.
        return l == null ? new ArrayList<>() : l;
    }

    public PbOutsideBean setL(List<CarBranchCustomerBean> l) {
        this.l = l;
        return this;
    }
}
