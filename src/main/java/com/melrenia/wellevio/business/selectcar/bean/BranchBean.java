/*
 * Holds one brand or series entry that fastjson fills from short JSON keys ("t", "pic", "v", "k",
 * "l"), with child entries nested in list, so one type can serve as both a group and its members.
 * The type field has no JSON key and is what getItemType returns. Setters return this so calls can
 * be chained. Equality and hashing look only at branchId.
 */
package com.melrenia.wellevio.business.selectcar.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Objects;

public class BranchBean implements MultiItemEntity {
    /**
     * Not annotated, so fastjson binds it by its own name "type"; getItemType returns this same
     * value.
     */
    private int type;

    @JSONField(name = "t")
    private String title;

    @JSONField(name = "pic")
    private String branchImg;//图片
    @JSONField(name = "v")
    private String branchName;
    private String count;
    @JSONField(name = "k")
    private String branchId;
    @JSONField(name = "l")
    private List<BranchBean>list;

    public int getType() {
        return type;
    }

    public BranchBean setType(int type) {
        this.type = type;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BranchBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getBranchImg() {
        return branchImg;
    }

    public BranchBean setBranchImg(String branchImg) {
        this.branchImg = branchImg;
        return this;
    }

    public String getBranchName() {
        return branchName;
    }

    public BranchBean setBranchName(String branchName) {
        this.branchName = branchName;
        return this;
    }

    public String getCount() {
        return count;
    }

    public BranchBean setCount(String count) {
        this.count = count;
        return this;
    }

    public List<BranchBean> getList() {
        return list;
    }

    public BranchBean setList(List<BranchBean> list) {
        this.list = list;
        return this;
    }

    public String getBranchId() {
        return branchId;
    }

    public BranchBean setBranchId(String branchId) {
        this.branchId = branchId;
        return this;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        BranchBean that = (BranchBean) o;
        // Only branchId is compared, so entries with the same id are equal whatever their name,
        // picture or children, and two entries with null ids are equal too; hashCode hashes that
        // same single field to stay consistent.
        return Objects.equals(branchId, that.branchId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(branchId);
    }
}
