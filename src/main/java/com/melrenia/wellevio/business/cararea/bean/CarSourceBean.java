/*
 * Holds one car-source list response: the filter option lists, the page of CarSourceInfoBean rows
 * that DiscountCarAdapter displays, two VIP alert payloads and paging numbers. Most setters return
 * this so calls can be chained, while the two alert setters return void. No getter substitutes an
 * empty list, so a list missing from the response reads as null.
 */
package com.melrenia.wellevio.business.cararea.bean;

import com.melrenia.wellevio.business.selectcar.bean.BranchBean;
import com.melrenia.wellevio.view.dialog.BlueVipDialog;

import java.util.List;

public class CarSourceBean {

    private List<FilterBean> psid;//车系
    private List<FilterBean> type;//车源类型
    private List<FilterBean> province;//省份
    private List<FilterBean> color;//颜色
    /**
     * Each row decides its own layout through CarSourceInfoBean.getItemType, so this list can mix
     * banners, VIP cards and car rows.
     */
    private List<CarSourceInfoBean> list;

    /**
     * newUserAlert and oldUserAlert share the BlueVipDialog bean type, and which one is shown is
     * left to the caller.
     */
    private BlueVipDialog.BlueUserVipBean newUserAlert;
    private BlueVipDialog.BlueUserVipBean oldUserAlert;

    /**
     * num and page are primitive ints, so they read as 0 when never set.
     */
    private int num;
    private int page;

    /**
     * pbid holds BranchBean items rather than FilterBean ones.
     */
    private List<BranchBean> pbid;

    public BlueVipDialog.BlueUserVipBean getNewUserAlert() {
        return newUserAlert;
    }

    public void setNewUserAlert(BlueVipDialog.BlueUserVipBean newUserAlert) {
        this.newUserAlert = newUserAlert;
    }

    public BlueVipDialog.BlueUserVipBean getOldUserAlert() {
        return oldUserAlert;
    }

    public void setOldUserAlert(BlueVipDialog.BlueUserVipBean oldUserAlert) {
        this.oldUserAlert = oldUserAlert;
    }

    public List<CarSourceInfoBean> getList() {
        return list;
    }

    public List<FilterBean> getPsid() {
        return psid;
    }

    public CarSourceBean setPsid(List<FilterBean> psid) {
        this.psid = psid;
        return this;
    }

    public CarSourceBean setList(List<CarSourceInfoBean> list) {
        this.list = list;
        return this;
    }

    public List<FilterBean> getColor() {
        return color;
    }

    public CarSourceBean setColor(List<FilterBean> color) {
        this.color = color;
        return this;
    }

    public List<FilterBean> getProvince() {
        return province;
    }

    public CarSourceBean setProvince(List<FilterBean> province) {
        this.province = province;
        return this;
    }

    public int getPage() {
        return page;
    }

    public CarSourceBean setPage(int page) {
        this.page = page;
        return this;
    }

    public int getNum() {
        return num;
    }

    public CarSourceBean setNum(int num) {
        this.num = num;
        return this;
    }

    public List<BranchBean> getPbid() {
        return pbid;
    }

    public CarSourceBean setPbid(List<BranchBean> pbid) {
        this.pbid = pbid;
        return this;
    }

    public List<FilterBean> getType() {
        return type;
    }

    public CarSourceBean setType(List<FilterBean> type) {
        this.type = type;
        return this;
    }


}
