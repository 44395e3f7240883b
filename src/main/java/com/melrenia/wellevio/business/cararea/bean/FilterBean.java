/*
 * Describes one filter option that can hold nested options in its own list. Its checkSelected flag
 * drives the chip styling in DiscountCarTabAdapter.
 */
package com.melrenia.wellevio.business.cararea.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class FilterBean{

    /**
     * fastjson fills id from "id" or any of "key", "k" and "psid", and fills name from "name" or
     * "v". Filter groups keyed in these different ways all parse into this one type.
     */
    @JSONField(alternateNames = {"key","k","psid"},name = "id")
    private String id;

    @JSONField(alternateNames = {"name","v"},name = "name")
    private String name;
    private String count;
    private String right;
    private int checkSelected;
    private List<FilterBean> list;

    public String getRight() {
        return right;
    }

    public FilterBean setRight(String right) {
        this.right = right;
        return this;
    }

    public String getId() {
        return id;
    }

    public FilterBean setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * On first access it creates and stores an empty list, so callers can iterate or add without a
     * null check, and any items they add persist. A list cleared by setList(null) is replaced with
     * an empty one on the next call.
     */
    public List<FilterBean> getList() {
        if (list==null){
            list=new ArrayList<>();
        }
        return list;
    }

    public FilterBean setList(List<FilterBean> list) {
        this.list = list;
        return this;
    }

    public String getName() {
        return name;
    }

    public FilterBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getCount() {
        return count;
    }

    public FilterBean setCount(String count) {
        this.count = count;
        return this;
    }

    public int getCheckSelected() {
        return checkSelected;
    }

    public FilterBean setCheckSelected(int checkSelected) {
        this.checkSelected = checkSelected;
        return this;
    }
}
