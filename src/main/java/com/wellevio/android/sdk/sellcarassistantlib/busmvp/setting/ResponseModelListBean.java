/*
 * Brand-list reply assembled by the model. fastjson maps data.l onto this bean, and p, c and
 * orignalStr are set afterwards from data.p and data.c. getPbrandList in the brand presenter reads
 * every field.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting;

import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingModelBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.model.CarSeriesTitileBean;

import java.util.List;

public class ResponseModelListBean {

    // field names follow the server's JSON keys
    private String orignalStr;
    private int mustNum;

    private List<SettingModelBean> p;
    private List<CarSeriesTitileBean> c;

    public String getOrignalStr() {
        return orignalStr;
    }

    /**
     * The setters for orignalStr, p and c return this, so they can be chained after the fastjson
     * mapping.
     */
    public ResponseModelListBean setOrignalStr(String orignalStr) {
        this.orignalStr = orignalStr;
        return this;
    }

    public List<SettingModelBean> getP() {
        return p;
    }

    public ResponseModelListBean setP(List<SettingModelBean> p) {
        this.p = p;
        return this;
    }

    public List<CarSeriesTitileBean> getC() {
        return c;
    }

    public ResponseModelListBean setC(List<CarSeriesTitileBean> c) {
        this.c = c;
        return this;
    }

    public int getMustNum() {
        return mustNum;
    }

    public void setMustNum(int mustNum) {
        this.mustNum = mustNum;
    }

    /**
     * Brand groups in display order; each becomes its own section unless its cell is userbrand or
     * common.
     */
    private List<LBeanX> l;

    public List<LBeanX> getL() {
        return l;
    }

    public void setL(List<LBeanX> l) {
        this.l = l;
    }

    /**
     * One brand group: t is its section title, cell the kind tested in getPbrandList, and l its
     * brands.
     */
    public static class LBeanX {

        private String t;
        private String cell;
        private List<SettingModelBean> l;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getCell() {
            return cell;
        }

        public void setCell(String cell) {
            this.cell = cell;
        }

        public List<SettingModelBean> getL() {
            return l;
        }

        public void setL(List<SettingModelBean> l) {
            this.l = l;
        }
    }
}
