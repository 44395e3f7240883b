/*
 * Holds check and phone with setters that return this, and CustomerInfoBean extends it.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

public class BaseContacksBean {

    /**
     * A newly constructed instance starts at 1, not 0, so it and any subclass read check 1 until
     * setCheck changes it.
     */
    private int check = 1;
    private String phone;

    public int getCheck() {
        return check;
    }

    public BaseContacksBean setCheck(int check) {
        this.check = check;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public BaseContacksBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
