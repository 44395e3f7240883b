/*
 * Holds five public string fields with getters and setters that read and write them unchanged;
 * because the fields are public, code can also bypass the accessors, and both routes reach the
 * same values.
 */
package com.melrenia.wellevio.bean;

public class ComanyCerificationBean {

    public String s;
    public String c;
    public String url;
    public String url_big;
    public String path;

    public String getS() {
        return s;
    }

    public String getC() {
        return c;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_big() {
        return url_big;
    }

    public String getPath() {
        return path;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl_big(String url_big) {
        this.url_big = url_big;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
