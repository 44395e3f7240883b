/*
 * Generic base bean holding a list of T, a string t and a checked flag; subclasses such as
 * FindCarChooseBrandBean.LBeanX fix T.
 */
package com.melrenia.wellevio.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelList<T> {
    /**
     * Gson uses the JSON key l for this field, not list.
     */
    @SerializedName("l")
    protected List<T> list;

    protected String t;

    protected boolean isChecked;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

}
