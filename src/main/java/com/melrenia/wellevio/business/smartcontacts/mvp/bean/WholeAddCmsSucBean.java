/*
 * Holds a list of id strings and an int count num; the two are set separately, so nothing here
 * keeps num equal to ids.size().
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

import java.util.List;

public class WholeAddCmsSucBean {
    private List<String> ids;
    private int num;

    public int getNum() {
        return num;
    }

    public WholeAddCmsSucBean setNum(int num) {
        this.num = num;
        return this;
    }

    public List<String> getIds() {
        return ids;
    }

    public WholeAddCmsSucBean setIds(List<String> ids) {
        this.ids = ids;
        return this;
    }
}
