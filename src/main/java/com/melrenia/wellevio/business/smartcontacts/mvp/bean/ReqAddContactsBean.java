/*
 * Collects a contact's details as plain fields, each with a getter and a setter that returns this
 * so calls chain, as in setName(n).setPhone(p). Nothing is checked or derived: string fields stay
 * null and int fields stay 0 until set. Unlike the entry bean in LocalContactsListBean, section
 * here is a plain stored string rather than one derived from a name.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

public class ReqAddContactsBean {

    /**
     * Kept apart from id; setting one never changes the other.
     */
    private String fromId;

    /**
     * Defaults to 0, so an unset type cannot be told apart from an explicit 0.
     */
    private int type;
    private String id;
    private String name;
    private String phone;
    /**
     * A second number stored next to phone; neither is validated or normalised here.
     */
    private String tel;
    /**
     * An int code starting at 0; this class defines no meaning for its values.
     */
    private int sex;
    private String post;
    private String role;
    private String area;//所在地区
    private String weixin;
    private String remark;

    /**
     * category and level, like type and sex, start at 0 when left unset.
     */
    private int category;
    private int level;
    private String coname;
    /**
     * Stored apart from area; nothing here combines the two.
     */
    private String address;
    private String sales;
    private String source;
    private String section;
    private String pbids;

    public int getType() {
        return type;
    }

    public ReqAddContactsBean setType(int type) {
        this.type = type;
        return this;
    }

    public String getFromId() {
        return fromId;
    }

    public ReqAddContactsBean setFromId(String fromId) {
        this.fromId = fromId;
        return this;
    }

    public String getName() {
        return name;
    }

    public ReqAddContactsBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public ReqAddContactsBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public int getSex() {
        return sex;
    }

    public ReqAddContactsBean setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public int getCategory() {
        return category;
    }

    public ReqAddContactsBean setCategory(int category) {
        this.category = category;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public ReqAddContactsBean setLevel(int level) {
        this.level = level;
        return this;
    }

    public String getConame() {
        return coname;
    }

    public ReqAddContactsBean setConame(String coname) {
        this.coname = coname;
        return this;
    }

    public String getArea() {
        return area;
    }

    public ReqAddContactsBean setArea(String area) {
        this.area = area;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public ReqAddContactsBean setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getSource() {
        return source;
    }

    public ReqAddContactsBean setSource(String source) {
        this.source = source;
        return this;
    }

    public String getSales() {
        return sales;
    }

    public ReqAddContactsBean setSales(String sales) {
        this.sales = sales;
        return this;
    }

    public String getTel() {
        return tel;
    }

    public ReqAddContactsBean setTel(String tel) {
        this.tel = tel;
        return this;
    }

    public String getPost() {
        return post;
    }

    public ReqAddContactsBean setPost(String post) {
        this.post = post;
        return this;
    }

    public String getRole() {
        return role;
    }

    public ReqAddContactsBean setRole(String role) {
        this.role = role;
        return this;
    }

    public String getWeixin() {
        return weixin;
    }

    public ReqAddContactsBean setWeixin(String weixin) {
        this.weixin = weixin;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public ReqAddContactsBean setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getSection() {
        return section;
    }

    public ReqAddContactsBean setSection(String section) {
        this.section = section;
        return this;
    }

    public String getPbids() {
        return pbids;
    }

    public ReqAddContactsBean setPbids(String pbids) {
        this.pbids = pbids;
        return this;
    }

    public String getId() {
        return id;
    }

    public ReqAddContactsBean setId(String id) {
        this.id = id;
        return this;
    }
}
