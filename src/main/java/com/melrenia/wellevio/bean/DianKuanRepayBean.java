/*
 * Bundles a totalStockIn string with a list of DianKuanRepayRecordBean entries; both stay null
 * until set, and the list is stored and returned by reference, not copied.
 */
package com.melrenia.wellevio.bean;

import java.util.List;

public class DianKuanRepayBean {
    private String totalStockIn;
    private List<DianKuanRepayRecordBean> repaymentList;

    public String getTotalStockIn() {
        return totalStockIn;
    }

    public void setTotalStockIn(String totalStockIn) {
        this.totalStockIn = totalStockIn;
    }

    public List<DianKuanRepayRecordBean> getRepaymentList() {
        return repaymentList;
    }

    public void setRepaymentList(List<DianKuanRepayRecordBean> repaymentList) {
        this.repaymentList = repaymentList;
    }
}
