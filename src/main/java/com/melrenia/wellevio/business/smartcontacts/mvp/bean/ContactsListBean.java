/*
 * Holds one page of contacts: page, num and a list that Gson fills from the JSON key l. Each
 * ContactsListItemBean carries id, uid, name, text and time strings, VIP and black ints, and a
 * checkRead default of 1. Equality and hash use id alone, so lists and sets treat two items with
 * the same id as one even when other fields differ. Outer setters return this, while most item
 * setters return void.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactsListBean {

    private int page;
    /**
     * A String here, whereas CmsCluleListBean keeps num as an int.
     */
    private String num;
    /**
     * Gson reads and writes this field under the key l rather than under the field name list.
     */
    @SerializedName(value = "l")
    private List<ContactsListItemBean> list;

    public List<ContactsListItemBean> getList() {
        return list;
    }

    public ContactsListBean setList(List<ContactsListItemBean> list) {
        this.list = list;
        return this;
    }

    public int getPage() {
        return page;
    }

    public ContactsListBean setPage(int page) {
        this.page = page;
        return this;
    }

    public String getNum() {
        return num;
    }

    public ContactsListBean setNum(String num) {
        this.num = num;
        return this;
    }

    public static class ContactsListItemBean{
        /**
         * A new instance starts at 1 rather than 0, so an item whose checkRead was never set reads
         * 1.
         */
        private int checkRead = 1;
        private String id;
        private String avatar;
        private int uid;
        private String name;
        private String subName;
        private String activityMsg;
        private String category ;
        private int userVip;
        private String activity;
        private String coname;
        private String time;
        private String pbnames;
        /**
         * An int here, unlike the String is_black of ClueListItemBean.
         */
        private int is_black;

        public int getIs_black() {
            return is_black;
        }

        public void setIs_black(int is_black) {
            this.is_black = is_black;
        }

        public int getUserVip() {
            return userVip;
        }

        /**
         * setUserVip, setCheckRead and setAvatar return this. The remaining item setters return
         * void, so only these three can chain.
         */
        public ContactsListItemBean setUserVip(int userVip) {
            this.userVip = userVip;
            return this;
        }

        public int getCheckRead() {
            return checkRead;
        }

        public ContactsListItemBean setCheckRead(int checkRead) {
            this.checkRead = checkRead;
            return this;
        }

        public String getAvatar() {
            return avatar;
        }

        public ContactsListItemBean setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public String getActivityMsg() {
            return activityMsg;
        }

        public void setActivityMsg(String activityMsg) {
            this.activityMsg = activityMsg;
        }

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public String getConame() {
            return coname;
        }

        public void setConame(String coname) {
            this.coname = coname;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPbnames() {
            return pbnames;
        }

        public void setPbnames(String pbnames) {
            this.pbnames = pbnames;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        /**
         * Equality rests on id alone through the null-safe TextUtils.equals. Items with ids "7"
         * and "7" are equal even if their names differ, and two items with null id are also equal.
         * The getClass check keeps subclasses unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ContactsListItemBean listItemBean = (ContactsListItemBean) o;
            return TextUtils.equals(id, listItemBean.id);
        }

        @Override
        public int hashCode() {
            // Matches equals: a null id gives 0 and any other id gives its string hash. Changing
            // id on an item already stored in a HashSet leaves it filed under the old hash.
            return id == null ? 0 : id.hashCode();
        }
    }
}
