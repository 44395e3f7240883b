/*
 * Unlike most reply beans here it has setters, so code can also build or edit a county by hand.
 * All four values are strings, so ids must be compared with equals and not with ==.
 */
package com.melrenia.wellevio.bean;

/**
 * One county of common/county, with the ids of its province.
 */
public class RegisterCountyBean {

    private String countyid;
    private String county;
    private String county2;
    private String provinceid;

    public String getCountyid() {
        return countyid;
    }

    public void setCountyid(String countyid) {
        this.countyid = countyid;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCounty2() {
        return county2;
    }

    public void setCounty2(String county2) {
        this.county2 = county2;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

}
