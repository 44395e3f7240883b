/*
 * Same shape as DianKuanRepayBean, but its list holds DianKuanTakeCarRecordBean entries under
 * pickupList; both fields start null and the list is shared by reference.
 */
package com.melrenia.wellevio.bean;

import java.util.List;

public class DianKuanTakeCarBean {
    private String totalStockIn;
    private List<DianKuanTakeCarRecordBean> pickupList;

    public String getTotalStockIn() {
        return totalStockIn;
    }

    public void setTotalStockIn(String totalStockIn) {
        this.totalStockIn = totalStockIn;
    }

    public List<DianKuanTakeCarRecordBean> getPickupList() {
        return pickupList;
    }

    public void setPickupList(List<DianKuanTakeCarRecordBean> pickupList) {
        this.pickupList = pickupList;
    }
}
