/*
 * Holds a total, a selected count, a flag and a list of SettingCariesBean items as a plain state
 * object. Each setter returns the same instance, so several values can be set in one chained
 * expression.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.model;

import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingCariesBean;

import java.util.List;

public class SelectModelHelperBean {
    private int total;
    private int setlectCount;
    private boolean setAllNowNotClearTotal;
    private List<SettingCariesBean> originalSelectCarseriesList;

    public int getTotal() {
        return total;
    }

    /**
     * Returning this allows chaining, for example new
     * SelectModelHelperBean().setTotal(3).setSetlectCount(1) yields one object with total 3 and
     * count 1.
     */
    public SelectModelHelperBean setTotal(int total) {
        this.total = total;
        return this;
    }

    public int getSetlectCount() {
        return setlectCount;
    }

    public SelectModelHelperBean setSetlectCount(int setlectCount) {
        this.setlectCount = setlectCount;
        return this;
    }

    public boolean isSetAllNowNotClearTotal() {
        return setAllNowNotClearTotal;
    }

    public SelectModelHelperBean setSetAllNowNotClearTotal(boolean setAllNowNotClearTotal) {
        this.setAllNowNotClearTotal = setAllNowNotClearTotal;
        return this;
    }

    public List<SettingCariesBean> getOriginalSelectCarseriesList() {
        return originalSelectCarseriesList;
    }

    /**
     * Only the reference is stored, so later changes the caller makes to the same list are seen
     * through getOriginalSelectCarseriesList.
     */
    public SelectModelHelperBean setOriginalSelectCarseriesList(List<SettingCariesBean> originalSelectCarseriesList) {
        this.originalSelectCarseriesList = originalSelectCarseriesList;
        return this;
    }
}
