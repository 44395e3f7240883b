/*
 * Holds contact fields: strings such as name, phone and address, an int sex, and a nullable
 * Integer type. It also holds brand choices in pbids and option lists for category, level and
 * area. Outer setters return this for chaining. CommonSelectBean holds one option's name with
 * checked and value ints and has void setters. The nested CarBranchBean is a brand type separate
 * from CarBranchCustomerBean.CarBranchBean, and its item type comes from its own mutable type
 * field.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

import com.wellevio.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InitAddContactsBean {

    private String phone;
    private String name;
    private String coname;
    private String address;
    private String source;
    private String remark;
    /**
     * sex is an int, so an unset sex reads 0 and cannot be told apart from an explicit 0.
     */
    private int sex;
    private String sales;
    private String tel;
    private String post;
    private String role;
    private String section;
    /**
     * Integer rather than int, so it can be null. getType returns null when unset, and unboxing
     * that into an int throws NullPointerException.
     */
    private Integer type;
    private String weixin;
    private String uid;
    /**
     * pbids holds InitAddContactsBean.CarBranchBean. Unlike CarBranchCustomerBean.CarBranchBean it
     * does not override equals, so List.contains finds only the same object, not another bean with
     * the same pbid.
     */
    private List<CarBranchBean> pbids;
    /**
     * category, level and area share CommonSelectBean, so each entry has a name plus checked and
     * value ints.
     */
    private List<CommonSelectBean> category;
    private List<CommonSelectBean> level;
    private List<CommonSelectBean> area;

    public String getUid() {
        return uid;
    }

    public InitAddContactsBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getPost() {
        return post;
    }

    public InitAddContactsBean setPost(String post) {
        this.post = post;
        return this;
    }

    public int getSex() {
        return sex;
    }

    public InitAddContactsBean setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public String getSales() {
        return sales;
    }

    public InitAddContactsBean setSales(String sales) {
        this.sales = sales;
        return this;
    }

    public String getTel() {
        return tel;
    }

    public InitAddContactsBean setTel(String tel) {
        this.tel = tel;
        return this;
    }

    public String getRole() {
        return role;
    }

    public InitAddContactsBean setRole(String role) {
        this.role = role;
        return this;
    }

    public String getSection() {
        return section;
    }

    public InitAddContactsBean setSection(String section) {
        this.section = section;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public InitAddContactsBean setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getWeixin() {
        return weixin;
    }

    public InitAddContactsBean setWeixin(String weixin) {
        this.weixin = weixin;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public InitAddContactsBean setType(Integer type) {
        this.type = type;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public InitAddContactsBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getName() {
        return name;
    }

    public InitAddContactsBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getConame() {
        return coname;
    }

    public InitAddContactsBean setConame(String coname) {
        this.coname = coname;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public InitAddContactsBean setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getSource() {
        return source;
    }

    public InitAddContactsBean setSource(String source) {
        this.source = source;
        return this;
    }

    public List<CarBranchBean> getPbids() {
        return pbids;
    }

    public InitAddContactsBean setPbids(List<CarBranchBean> pbids) {
        this.pbids = pbids;
        return this;
    }

    public List<CommonSelectBean> getCategory() {
        return category;
    }

    public InitAddContactsBean setCategory(List<CommonSelectBean> category) {
        this.category = category;
        return this;
    }

    public List<CommonSelectBean> getLevel() {
        return level;
    }

    public InitAddContactsBean setLevel(List<CommonSelectBean> level) {
        this.level = level;
        return this;
    }

    public List<CommonSelectBean> getArea() {
        return area;
    }

    public InitAddContactsBean setArea(List<CommonSelectBean> area) {
        this.area = area;
        return this;
    }

    public static class CommonSelectBean{

        private String name;
        /**
         * checked is an int, not a boolean like CarBranchCustomerBean's checkSelect, and
         * setChecked stores any int as given.
         */
        private int checked;
        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getChecked() {
            return checked;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }
    }

    public static class CarBranchBean implements MultiItemEntity {
        /**
         * Gson writes this field as pbname and, when reading, also accepts name. This is the
         * reverse of CarBranchCustomerBean.CarBranchBean, which writes name.
         */
        @SerializedName(value = "pbname",alternate = "name")
        private String pbname;
        private String pbid;
        /**
         * Starts at 1 for an instance built by its no-arg constructor, including Gson input that
         * omits type, so getItemType reports 1 by default.
         */
        private int type = 1;
        public String getPbid() {
            return pbid;
        }

        public CarBranchBean setPbid(String pbid) {
            this.pbid = pbid;
            return this;
        }

        public String getPbname() {
            return pbname;
        }

        public CarBranchBean setPbname(String pbname) {
            this.pbname = pbname;
            return this;
        }

        public int getType() {
            return type;
        }

        public CarBranchBean setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Returns the mutable type field, so setType(2) changes the reported item type from then
         * on. No range check applies.
         */
        @Override
        public int getItemType() {
            return type;
        }
    }
}
