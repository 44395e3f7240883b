package com.melrenia.wellevio.business.main.model;

/**
 * The member's personal adviser shown on the Me tab: name, title, avatar and phone, the adviser's
 * system uid and a tip shown once when the adviser changes.
 */
public class VipAdviserBean {

    private String name;
    private String title;
    private String tip;
    private String avatar;
    private String phone;
    private String sysuid;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getSysuid() {
        return sysuid;
    }
}
