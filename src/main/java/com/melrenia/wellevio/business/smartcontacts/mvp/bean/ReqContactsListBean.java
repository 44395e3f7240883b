/*
 * Carries a keyword search with a page number; setters return this for chaining.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

public class ReqContactsListBean {

    /**
     * Starts at 1 rather than 0, so a request built without setPage sends page 1.
     */
    private int page = 1;
    private String keywords;

    public String getKeywords() {
        return keywords;
    }

    public ReqContactsListBean setKeywords(String keywords) {
        this.keywords = keywords;
        return this;
    }

    public int getPage() {
        return page;
    }

    public ReqContactsListBean setPage(int page) {
        this.page = page;
        return this;
    }
}
