/*
 * Plain data holder for one user's profile: avatar, name, VIP tags, VIP title and years, shop
 * title, retail show type and a router string. Some fields are public and also have accessors, so
 * callers can read or write them either way.
 */
package com.melrenia.wellevio.business.main.home.bean;

import java.util.List;

public class HomeUserBean {
    public String avatar;
    public String name;
    /**
     * Kept as a plain int, so it reads 0 until it is set.
     */
    private int retailShowType;
    private String shopTitle;
    private String user_router;
    /**
     * getVipTag returns this same list object, so changes a caller makes to it also show up here.
     */
    public List<Integer> vipTag;
    private String vipTitle;
    private String vipYears;

    public String getUser_router() {
        return user_router;
    }

    public void setUser_router(String user_router) {
        this.user_router = user_router;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Integer> getVipTag() {
        return vipTag;
    }

    public void setVipTag(List<Integer> vipTag) {
        this.vipTag = vipTag;
    }

    public int getRetailShowType() {
        return retailShowType;
    }

    public void setRetailShowType(int retailShowType) {
        this.retailShowType = retailShowType;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public String getVipTitle() {
        return vipTitle;
    }

    public void setVipTitle(String vipTitle) {
        this.vipTitle = vipTitle;
    }

    public String getVipYears() {
        return vipYears;
    }

    public void setVipYears(String vipYears) {
        this.vipYears = vipYears;
    }
}
