package com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean;

import java.util.List;

/**
 * One group of a brand's series (info/getPseriesByPbid, info/pseriesByMode): the group name (t)
 * and its series (l).
 */
public class CalcSelectCarsBean {

    private String t;
    private List<ListBean> l;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public List<ListBean> getL() {
        return l;
    }

    public void setL(List<ListBean> l) {
        this.l = l;
    }

    /**
     * A series: id and name.
     */
    public static class ListBean {
        private int psid;
        private String psname;

        public int getPsid() {
            return psid;
        }

        public void setPsid(int psid) {
            this.psid = psid;
        }

        public String getPsname() {
            return psname;
        }

        public void setPsname(String psname) {
            this.psname = psname;
        }
    }
}
