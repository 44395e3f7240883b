/*
 * Holds one home ad row as it arrives in the reply. Every field is read-only except reddot, whose
 * setter lets the red-dot flag change on the row in memory after loading.
 */
package com.melrenia.wellevio.business.main.model;

/**
 * A home ad row (info/index "ads"). reddot is "1" until the ad has been clicked.
 */
public class CarIndexAds {
    private String aid;
    private String ad_code;
    private String imgsrc;
    private String title;
    private String sub_title;
    private String type;
    private String targetid;
    private String src;
    private String router;
    private String htmltitle;
    private String next_tel;
    /**
     * Kept as text, so checks must compare against the string "1". Only this field has a setter.
     */
    private String reddot;

    public String getAid() {
        return aid;
    }

    public String getAd_code() {
        return ad_code;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getType() {
        return type;
    }

    public String getTargetid() {
        return targetid;
    }

    public String getSrc() {
        return src;
    }

    public String getRouter() {
        return router;
    }

    public String getHtmltitle() {
        return htmltitle;
    }

    public String getNext_tel() {
        return next_tel;
    }

    public String getReddot() {
        return reddot;
    }

    /**
     * Changes only this in-memory object and saves nothing; the read state that outlasts the row
     * is kept in ReadedAD.
     */
    public void setReddot(String reddot) {
        this.reddot = reddot;
    }
}
