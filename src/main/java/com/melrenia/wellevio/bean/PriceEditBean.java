package com.melrenia.wellevio.bean;

/**
 * One price of a quote, as the web page sends it in openQuoteEditPrice's priceListJson:
 * k names the price and v holds its value.
 */
public class PriceEditBean {
    private String k;
    private String v;

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }
}
