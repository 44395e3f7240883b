/*
 * Holds the query parameters for a car-source request, with chained setters and page starting at
 * 1. key, psid and type start as empty strings, while pbid, color, province and city start as
 * null.
 */
package com.melrenia.wellevio.business.cararea.bean;

public class CarSourceParamsBean {

    private String key="";
    private String psid="";
    private String pbid;
    private String color;
    private String province;
    private String city;
    private String type="";
    private int page=1;

    /**
     * Resets psid, pbid, color, province and city and returns to page 1, but leaves key and type
     * untouched, so both survive a filter reset. psid goes back to "" rather than null, matching
     * its initial value.
     */
    public void init(){
        psid="";
        pbid=null;
        color=null;
        province=null;
        city=null;
        page=1;
    }

    public String getKey() {
        return key;
    }

    public CarSourceParamsBean setKey(String key) {
        this.key = key;
        return this;
    }

    public String getPsid() {
        return psid;
    }

    public CarSourceParamsBean setPsid(String psid) {
        this.psid = psid;
        return this;
    }

    public String getPbid() {
        return pbid;
    }

    public CarSourceParamsBean setPbid(String pbid) {
        this.pbid = pbid;
        return this;
    }

    public String getColor() {
        return color;
    }

    public CarSourceParamsBean setColor(String color) {
        this.color = color;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public CarSourceParamsBean setProvince(String province) {
        this.province = province;
        return this;
    }

    public String getCity() {
        return city;
    }

    public CarSourceParamsBean setCity(String city) {
        this.city = city;
        return this;
    }

    public String getType() {
        return type;
    }

    public CarSourceParamsBean setType(String type) {
        this.type = type;
        return this;
    }

    public int getPage() {
        return page;
    }

    public CarSourceParamsBean setPage(int page) {
        this.page = page;
        return this;
    }
}
