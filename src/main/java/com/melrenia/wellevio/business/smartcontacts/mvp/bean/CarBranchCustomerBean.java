/*
 * Models brand entries for a multi-type list. The outer bean carries t and a list l of
 * CarBranchBean. Both classes implement MultiItemEntity with fixed item types 1 and 2, so one flat
 * list can hold both kinds and tell them apart. CarBranchBean fills its name through Gson from
 * either of two JSON keys and keeps two mutable boolean flags. Its equality rests on pbid alone,
 * so collections find or drop a brand whatever its flags or name.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

import android.text.TextUtils;

import com.wellevio.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 类备注：品牌展示
 */
public class CarBranchCustomerBean implements MultiItemEntity{

    private String t;
    private List<CarBranchBean> l;

    public String getT() {
        return t;
    }

    public CarBranchCustomerBean setT(String t) {
        this.t = t;
        return this;
    }

    public List<CarBranchBean> getL() {
        return l;
    }

    public CarBranchCustomerBean setL(List<CarBranchBean> l) {
        this.l = l;
        return this;
    }

    @Override
    public int getItemType() {
        // Constant 1, which differs from CarBranchBean's 2, so the two classes report distinct
        // types when mixed in one list.
        return 1;
    }

    public static class CarBranchBean implements MultiItemEntity{
        /**
         * Gson writes this field as name and, when reading, accepts either name or pbname, so JSON
         * that has only pbname still fills name.
         */
        @SerializedName(alternate = "pbname",value = "name")
        private String name;
        private String pbid;
        /**
         * Neither boolean flag takes part in equals or hashCode, so toggling them on a bean
         * already in a HashSet keeps its lookup intact.
         */
        private boolean checkSelect;
        private boolean checkShowLine;
        private String letter;
        private String pic;

        public String getPic() {
            return pic;
        }

        public CarBranchBean setPic(String pic) {
            this.pic = pic;
            return this;
        }

        public String getName() {
            return name;
        }

        public CarBranchBean setName(String name) {
            this.name = name;
            return this;
        }

        public String getPbid() {
            return pbid;
        }

        public CarBranchBean setPbid(String pbid) {
            this.pbid = pbid;
            return this;
        }

        public boolean isCheckSelect() {
            return checkSelect;
        }

        public CarBranchBean setCheckSelect(boolean checkSelect) {
            this.checkSelect = checkSelect;
            return this;
        }

        public String getLetter() {
            return letter;
        }

        public CarBranchBean setLetter(String letter) {
            this.letter = letter;
            return this;
        }

        public boolean isCheckShowLine() {
            return checkShowLine;
        }

        public CarBranchBean setCheckShowLine(boolean checkShowLine) {
            this.checkShowLine = checkShowLine;
            return this;
        }

        /**
         * Two brands are equal exactly when their pbid strings match. For example, pbid 12 named A
         * equals pbid 12 named B. TextUtils.equals treats two nulls as equal, so beans with null
         * pbid equal each other. The getClass check keeps subclasses unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            CarBranchBean carBranchBean = (CarBranchBean) o;
            return TextUtils.equals(pbid, carBranchBean.pbid);
        }

        @Override
        public int hashCode() {
            // Mirrors equals: a null pbid hashes to 0 and any other pbid uses its string hash, so
            // equal beans always share a hash.
            return pbid == null ? 0 : pbid.hashCode();
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }
}
