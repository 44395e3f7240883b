/*
 * Groups one customer's data. A UserDataBean holds profile fields and a desc list, and the
 * otherData and baseData lists sit beside it. All three lists are made of ListItemBean title,
 * value and key triples. By extending BaseContacksBean it also carries phone and a check starting
 * at 1. ListItemBean implements MultiItemEntity and derives its item type from key and value, so
 * entries keyed pbnames or remark can report a type other than VALUE_STRING.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

import android.text.TextUtils;

import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 客户信息--总和
 */
public class CustomerInfoBean extends BaseContacksBean{

    /**
     * userData, otherData and baseData have no initializer and stay null until set.
     */
    private UserDataBean userData;
    private List<ListItemBean> otherData;
    private List<ListItemBean> baseData;

    public UserDataBean getUserData() {
        return userData;
    }

    public CustomerInfoBean setUserData(UserDataBean userData) {
        this.userData = userData;
        return this;
    }

    public List<ListItemBean> getOtherData() {
        return otherData;
    }

    public CustomerInfoBean setOtherData(List<ListItemBean> otherData) {
        this.otherData = otherData;
        return this;
    }

    public List<ListItemBean> getBaseData() {
        return baseData;
    }

    public CustomerInfoBean setBaseData(List<ListItemBean> baseData) {
        this.baseData = baseData;
        return this;
    }

    public static class UserDataBean{
        private String coname;
        private String uid;
        private String name;
        private int userVip;
        private String subName;
        private String avatar;
        private String level;
        private String levelMsg;
        /**
         * is_black is an int here, and setIs_black returns void, unlike the other UserDataBean
         * setters.
         */
        private int is_black;
        /**
         * This phone belongs to UserDataBean and is separate from the phone CustomerInfoBean
         * inherits from BaseContacksBean. Setting one leaves the other unchanged.
         */
        private String phone;
        /**
         * Reuses ListItemBean, so each desc entry follows the same getItemType rules as the outer
         * lists.
         */
        private List<ListItemBean> desc;

        public int getIs_black() {
            return is_black;
        }

        public void setIs_black(int is_black) {
            this.is_black = is_black;
        }

        public String getConame() {
            return coname;
        }

        public UserDataBean setConame(String coname) {
            this.coname = coname;
            return this;
        }

        public String getUid() {
            return uid;
        }

        public UserDataBean setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public String getName() {
            return name;
        }

        public UserDataBean setName(String name) {
            this.name = name;
            return this;
        }

        public int getUserVip() {
            return userVip;
        }

        public UserDataBean setUserVip(int userVip) {
            this.userVip = userVip;
            return this;
        }

        public String getSubName() {
            return subName;
        }

        public UserDataBean setSubName(String subName) {
            this.subName = subName;
            return this;
        }

        public String getAvatar() {
            return avatar;
        }

        public UserDataBean setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public String getLevel() {
            return level;
        }

        public UserDataBean setLevel(String level) {
            this.level = level;
            return this;
        }

        public String getLevelMsg() {
            return levelMsg;
        }

        public UserDataBean setLevelMsg(String levelMsg) {
            this.levelMsg = levelMsg;
            return this;
        }

        public String getPhone() {
            return phone;
        }

        public UserDataBean setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public List<ListItemBean> getDesc() {
            return desc;
        }

        public UserDataBean setDesc(List<ListItemBean> desc) {
            this.desc = desc;
            return this;
        }
    }

    /**
     * One entry of title, value and key strings with void setters. Its key, and for pbnames its
     * value, decide the item type.
     */
    public static class ListItemBean implements MultiItemEntity{
        private String title;
        private String value;
        private String key;
        /**
         * The three values getItemType can return.
         */
        public final static int VALUE_STRING = 1;
        public final static int VALUE_ARRAY = 2;
        public final static int VALUE_REMARK = 3 ;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * The checks run in order: pbnames first, then remark, then the VALUE_STRING fallback. The
         * prefix test does not trim, so the value " [1]" with a leading space yields VALUE_STRING.
         */
        @Override
        public int getItemType() {
            // When key is pbnames, a null value gives VALUE_STRING. For
            // example, value "[1,2]" gives VALUE_ARRAY, while plain text gives VALUE_STRING.
            if(TextUtils.equals(key, "pbnames") && value != null && value.startsWith("[")){
               return VALUE_ARRAY;
            }

            // Any key equal to remark yields VALUE_REMARK whatever the value, including null. The
            // comparison is exact and case-sensitive, so Remark falls through to VALUE_STRING.
            if(TextUtils.equals(key,"remark")){
                return VALUE_REMARK;
            }

            return VALUE_STRING;
        }
    }
}
