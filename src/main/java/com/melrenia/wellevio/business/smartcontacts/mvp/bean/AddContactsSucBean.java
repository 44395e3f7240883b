/*
 * Holds the id, msg and t values of one result. Each setter stores its argument and returns this,
 * so calls chain as setId(a).setMsg(b). Unset strings read null and t reads 0.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

public class AddContactsSucBean {

    private String id;
    private String msg;
    private int t;

    public String getId() {
        return id;
    }

    public AddContactsSucBean setId(String id) {
        this.id = id;
        return this;
    }

    public int getT() {
        return t;
    }

    public AddContactsSucBean setT(int t) {
        this.t = t;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public AddContactsSucBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
