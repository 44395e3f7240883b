/*
 * One series group from the per-brand series reply: title t, id and series list l, which
 * getCarPseries turns into a title item followed by its series items.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting;

import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingCariesBean;

import java.util.List;

public class ResponseCarseriesBean {

    // field names follow the server's JSON keys
    private String t;
    private String id;
    private List<SettingCariesBean> l;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public List<SettingCariesBean> getL() {
        return l;
    }

    public void setL(List<SettingCariesBean> l) {
        this.l = l;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns this so calls can be chained.
     */
    public ResponseCarseriesBean setId(String id) {
        this.id = id;
        return this;
    }
}
