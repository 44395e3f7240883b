/*
 * Wraps a list of DealSdkTicketBean.LBean in the field l; being Serializable, writing it also
 * needs that element type to be serializable.
 */
package com.melrenia.wellevio.business.carsource.promotion.bean;

import com.wellevio.android.sdk.chdeallib.entity.DealSdkTicketBean;

import java.io.Serializable;
import java.util.List;

public class CarSourceApplyForTicketBean implements Serializable {
    private List<DealSdkTicketBean.LBean> l;

    public List<DealSdkTicketBean.LBean> getL() {
        return l;
    }

    public void setL(List<DealSdkTicketBean.LBean> l) {
        this.l = l;
    }
}
