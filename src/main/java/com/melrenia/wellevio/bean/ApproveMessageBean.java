package com.melrenia.wellevio.bean;

/**
 * Approval push setting (/setting/getApproval): type "1" is on, "0" off.
 */
public class ApproveMessageBean {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
