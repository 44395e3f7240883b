/*
 * Holds one history row on top of BaseListTypeItemBean, keeping every amount, status and date it
 * declares as a string so values pass through as received; any sum, comparison or date logic must
 * parse them first.
 */
package com.melrenia.wellevio.bean;

import java.util.List;
import java.util.Map;

public class DianKuanDetailTiCheHistoryBean extends BaseListTypeItemBean {

    /**
     * TYPE_ONE and TYPE_TWO are the ints 0 and 1; this class never reads them, and setCellType
     * accepts any int without comparing it to either.
     */
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    /**
     * carPickUpId, carPickUpNo and carPickCode are three separate strings; none is derived from
     * another, so each must be set on its own.
     */
    private String carPickUpId;
    private String carPickUpNo;// 提车编号
    private String totalRepayAmount;// 还款总额
    private String actualMoneyAmount;// 提车金额
    private String interest;// 利息合计
    private String pickUpStatus;// 提车状态
    private String carPickCode;
    /**
     * Each map has string keys and values with no key set fixed by this class; the list is null
     * until setCarInfoList is called.
     */
    private List<Map<String, String>> carInfoList;
    private int cellType;
    //还款日期
    private String repaymentDate;
    //状态文案
    private String statusText;

    public String getCarPickUpId() {
        return carPickUpId;
    }

    public void setCarPickUpId(String carPickUpId) {
        this.carPickUpId = carPickUpId;
    }

    public String getCarPickUpNo() {
        return carPickUpNo;
    }

    public void setCarPickUpNo(String carPickUpNo) {
        this.carPickUpNo = carPickUpNo;
    }

    public String getTotalRepayAmount() {
        return totalRepayAmount;
    }

    public void setTotalRepayAmount(String totalRepayAmount) {
        this.totalRepayAmount = totalRepayAmount;
    }

    public String getActualMoneyAmount() {
        return actualMoneyAmount;
    }

    public void setActualMoneyAmount(String actualMoneyAmount) {
        this.actualMoneyAmount = actualMoneyAmount;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getPickUpStatus() {
        return pickUpStatus;
    }

    public void setPickUpStatus(String pickUpStatus) {
        this.pickUpStatus = pickUpStatus;
    }

    public String getCarPickCode() {
        return carPickCode;
    }

    public void setCarPickCode(String carPickCode) {
        this.carPickCode = carPickCode;
    }

    /**
     * Returns the stored list, not a copy, so changes made through it alter this bean.
     */
    public List<Map<String, String>> getCarInfoList() {
        return carInfoList;
    }

    public void setCarInfoList(List<Map<String, String>> carInfoList) {
        this.carInfoList = carInfoList;
    }

    public int getCellType() {
        return cellType;
    }

    public void setCellType(int cellType) {
        this.cellType = cellType;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public void setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     预计提车日期
     */
    private String estimatedPickDate;

    /**
     * estimatedPickDate is declared after the other accessors but behaves like every other field
     * here: null until set, stored as given.
     */
    public String getEstimatedPickDate() {
        return estimatedPickDate;
    }

    public void setEstimatedPickDate(String estimatedPickDate) {
        this.estimatedPickDate = estimatedPickDate;
    }
}
