/*
 * Mutable data holder for a shop record: name, contact, address, coordinate, avatar, brand and
 * related user strings, one integer company_auth value and a list of nested label entries. Every
 * field is private and is read or written only through its own getter and setter. Nothing is
 * computed, validated or copied, so a getter returns exactly the value last set, or null or 0 if
 * none was. The nested ShopLabelsBean holds one name and one integer per label.
 */
package com.melrenia.wellevio.bean;

import java.util.List;

public class ShareShopViewBean {

    /**
     * Every String field starts null, so readers must handle null for any value that was never
     * set.
     */
    private String nickname;
    private String buid;
    private String fromUid;

    private String user_vip;
    private String weixin;
    private String avatar_fuzzy;
    private String brand;
    private String shop_sign;
    /**
     * A primitive int, so an instance that never receives a value reports 0 rather than null.
     */
    private int company_auth;
    /**
     * Declared with the qualified nested type while the accessors use the short ShopLabelsBean
     * name; both name the same class. Null until set, and the setter keeps the caller's list
     * reference, so later changes to that list show through the getter.
     */
    private List<ShareShopViewBean.ShopLabelsBean> shop_labels;

    /**
     * Static nested, so entries can be created without an outer ShareShopViewBean; each entry
     * pairs a label name with an int that defaults to 0.
     */
    public static class ShopLabelsBean {

        private String name;
        private int val;

        public int getVal() {
            return val;
        }

        public void setVal(int val) {
            this.val = val;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    private String shopCode;
    /**
     * Kept as text, not a number, so no arithmetic or unit conversion happens here; whatever
     * string is set is returned as is.
     */
    private String distance;
    private String introduce;
    private String avatar;
    private String title;
    private String shop_name;
    /**
     * One string for the whole coordinate; this class never splits or parses it into separate
     * parts.
     */
    private String shop_coordinate;
    private String phone;
    private String content;
    private String shop_micro_name;
    private String shop_address;
    private String shop_short_name;
    private String post;
    public String getBuid() {
        return buid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }
    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }


    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_coordinate() {
        return shop_coordinate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The setter sits apart from its getter but works on the same field, so both must change
     * together if the field is renamed or retyped.
     */
    public void setShop_coordinate(String shop_coordinate) {
        this.shop_coordinate = shop_coordinate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getShop_short_name() {
        return shop_short_name;
    }

    public void setShop_short_name(String shop_short_name) {
        this.shop_short_name = shop_short_name;
    }
    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }
    public String getShop_micro_name() {
        return shop_micro_name;
    }

    public void setShop_micro_name(String shop_micro_name) {
        this.shop_micro_name = shop_micro_name;
    }
    public String getNickname() {
        return nickname;
    }

    public String getUser_vip() {
        return user_vip;
    }

    public void setUser_vip(String user_vip) {
        this.user_vip = user_vip;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getAvatar_fuzzy() {
        return avatar_fuzzy;
    }

    public void setAvatar_fuzzy(String avatar_fuzzy) {
        this.avatar_fuzzy = avatar_fuzzy;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }


    public String getShop_sign() {
        return shop_sign;
    }

    public void setShop_sign(String shop_sign) {
        this.shop_sign = shop_sign;
    }

    public int getCompany_auth() {
        return company_auth;
    }

    public void setCompany_auth(int company_auth) {
        this.company_auth = company_auth;
    }

    public List<ShopLabelsBean> getShop_labels() {
        return shop_labels;
    }

    public void setShop_labels(List<ShopLabelsBean> shop_labels) {
        this.shop_labels = shop_labels;
    }
}
