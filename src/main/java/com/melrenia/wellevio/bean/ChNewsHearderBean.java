package com.melrenia.wellevio.bean;

/**
 * A tab of the news feed header: the category id and its title.
 */
public class ChNewsHearderBean {
    private String id;
    private String t;

    public ChNewsHearderBean(String id, String t) {
        this.id = id;
        this.t = t;
    }

    public String getId() {
        return id;
    }

    public String getT() {
        return t;
    }
}
