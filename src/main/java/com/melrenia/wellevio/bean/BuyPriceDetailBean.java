/*
 * Holds the details of one buy price entry as strings: price type, input price, configuration
 * price, remark, city, province id, and a time limit with a separate shown form. Unlike the list
 * beans here, it extends nothing and implements no interface. Its accessors just store and return
 * each field, so every value is null until set.
 */
package com.melrenia.wellevio.bean;

public class BuyPriceDetailBean {

    /**
     * Field names keep underscores, and the accessor names follow them, as in getPrice_type,
     * rather than camel case.
     */
    private String price_type;
    private String price_input;
    private String config_price;
    private String price_remark;
    private String city;
    private String provinceid;
    private String timelimit;
    /**
     * Set on its own; nothing here derives it from timelimit, so the two can disagree.
     */
    private String timelimitShow;

    public String getPrice_type() {
        return price_type;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public String getPrice_input() {
        return price_input;
    }

    public void setPrice_input(String price_input) {
        this.price_input = price_input;
    }

    public String getConfig_price() {
        return config_price;
    }

    public void setConfig_price(String config_price) {
        this.config_price = config_price;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getPrice_remark() {
        return price_remark;
    }

    public void setPrice_remark(String price_remark) {
        this.price_remark = price_remark;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public void setTimelimit(String timelimit) {
        this.timelimit = timelimit;
    }

    public String getTimelimitShow() {
        return timelimitShow;
    }

    public void setTimelimitShow(String timelimitShow) {
        this.timelimitShow = timelimitShow;
    }
}
