/*
 * Holds one home banner or pop-up ad as it arrives in the reply. Most fields have setters, so a
 * banner can also be built or edited in code. button, eventName and dateStr have getters only, so
 * they can only come from the loaded data.
 */
package com.melrenia.wellevio.business.main.model;

/**
 * A home banner or pop-up ad (info/index "banners", "retailAdInfo", "imgAdInfo"). type is a
 * number in text; webtype "1" or "2" picks how src is opened.
 */
public class CarIndexBanner {
    private String aid;
    /**
     * Kept as text. A caller that needs it as a number must parse it and handle a value that is
     * not numeric or is null.
     */
    private String type;
    private String title;
    private String imgsrc;
    private String src;
    private String targetid;
    /**
     * Compared as text, so "1" matches but 1 or " 1" does not.
     */
    private String webtype;
    private String router;
    private String button;
    private String eventName;
    private String recommend;
    /**
     * Text flag, as in CarIndexAds, and it can be reset through setReddot after loading.
     */
    private String reddot;
    private String next_tel;
    private String scroll;
    private String url;
    /**
     * Read-only like button and eventName: no setter exists, so only the loaded data sets it.
     */
    private String dateStr;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public void setImgsrc(String imgsrc) {
        this.imgsrc = imgsrc;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public String getWebtype() {
        return webtype;
    }

    public void setWebtype(String webtype) {
        this.webtype = webtype;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public String getButton() {
        return button;
    }

    public String getEventName() {
        return eventName;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getReddot() {
        return reddot;
    }

    public void setReddot(String reddot) {
        this.reddot = reddot;
    }

    public String getNext_tel() {
        return next_tel;
    }

    public void setNext_tel(String next_tel) {
        this.next_tel = next_tel;
    }

    public String getScroll() {
        return scroll;
    }

    public void setScroll(String scroll) {
        this.scroll = scroll;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDateStr() {
        return dateStr;
    }
}
