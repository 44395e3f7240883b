/*
 * Carries the tgInitCheckDay response that ModelCarSourcePromotionImpl.getCalendarData parses with
 * Gson and PresenterApplyForCarPromotionImpl passes to showCalendarData. Gson matches JSON keys to
 * field names, so renaming a field changes which key it reads.
 */
package com.melrenia.wellevio.business.carsource.promotion.bean;

import com.wellevio.android.sdk.chdeallib.entity.DealSdkTicketBean;

import java.io.Serializable;
import java.util.List;

public class CarSourceApplyForCalendarBean implements Serializable {

    private String confirmMsg;
    private String startDay;
    private String endDay;
    /**
     * Days are kept as plain strings; nothing here parses them or checks that they fall between
     * startDay and endDay.
     */
    private List<String> disableDays;
    private MaxCoupons maxCoupons;

    public String getConfirmMsg() {
        return confirmMsg;
    }

    public void setConfirmMsg(String confirmMsg) {
        this.confirmMsg = confirmMsg;
    }

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public String getEndDay() {
        return endDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public List<String> getDisableDays() {
        return disableDays;
    }

    public void setDisableDays(List<String> disableDays) {
        this.disableDays = disableDays;
    }

    public MaxCoupons getMaxCoupons() {
        return maxCoupons;
    }

    public void setMaxCoupons(MaxCoupons maxCoupons) {
        this.maxCoupons = maxCoupons;
    }

    /**
     * Stays Serializable like the outer bean because it is reachable from it; serializing the
     * whole bean also needs DealSdkTicketBean.LBean to be serializable whenever currentModel is
     * set.
     */
    public static class MaxCoupons implements Serializable {

        public String couponNum;
        public DealSdkTicketBean.LBean currentModel;

        public String getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(String couponNum) {
            this.couponNum = couponNum;
        }

        public DealSdkTicketBean.LBean getCurrentModel() {
            return currentModel;
        }

        public void setCurrentModel(DealSdkTicketBean.LBean currentModel) {
            this.currentModel = currentModel;
        }
    }
}
