package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * Reply of my/myContactsList: the contact rows, the counts shown above them and the footer button
 * text with the tip shown when the list is full.
 */
public class CommonlyUsedContactBean {

    private List<LBean> l;
    private String tips;
    private String footer;
    private String contactsNum;
    private String contactsTotal;
    private String displayNum;
    private String displayTotal;

    public List<LBean> getL() {
        return l;
    }

    public String getTips() {
        return tips;
    }

    public String getFooter() {
        return footer;
    }

    public String getContactsNum() {
        return contactsNum;
    }

    public String getContactsTotal() {
        return contactsTotal;
    }

    public String getDisplayNum() {
        return displayNum;
    }

    public String getDisplayTotal() {
        return displayTotal;
    }

    /**
     * One contact: v is the phone, v1 the name; status 1 means hidden.
     */
    public static class LBean {

        private String v;
        private String v1;
        private int status;

        public String getV() {
            return v;
        }

        public String getV1() {
            return v1;
        }

        public int getStatus() {
            return status;
        }
    }
}
