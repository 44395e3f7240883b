/*
 * Pairs an int type, 0 until set, with a target string; both setters return this so they chain.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

public class ReqInitContactsBean {

    private int type;
    private String target;

    public int getType() {
        return type;
    }

    public ReqInitContactsBean setType(int type) {
        this.type = type;
        return this;
    }

    public String getTarget() {
        return target;
    }

    public ReqInitContactsBean setTarget(String target) {
        this.target = target;
        return this;
    }
}
