package com.melrenia.wellevio.bean;

/**
 * A key and its display value, such as one car-source type (k sent to the server, v shown).
 */
public class ParamsBean {

    private String k;
    private String v;

    public String getK() {
        return k;
    }

    public String getV() {
        return v;
    }
}
