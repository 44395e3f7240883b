/*
 * Holds three settings as strings, not booleans, so callers compare text; the fields are public,
 * so they can also be changed without going through the setters.
 */
package com.melrenia.wellevio.bean;

public class PushMessageSetBean {

    public String isPersonInfo;
    public String isSms;
    public String isPushMsg;

    public String getIsPersonInfo() {
        return isPersonInfo;
    }

    public void setIsPersonInfo(String isPersonInfo) {
        this.isPersonInfo = isPersonInfo;
    }

    public String getIsSms() {
        return isSms;
    }

    public void setIsSms(String isSms) {
        this.isSms = isSms;
    }

    public String getIsPushMsg() {
        return isPushMsg;
    }

    public void setIsPushMsg(String isPushMsg) {
        this.isPushMsg = isPushMsg;
    }
}
