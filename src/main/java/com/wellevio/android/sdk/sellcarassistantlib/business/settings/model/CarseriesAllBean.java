/*
 * Describes one brand entry of a nationwide series list as a type-2 row: id, name, picture, hot
 * flag, a choose state and an optional nested row list. The picture and the state are read from
 * the JSON keys pic and is_choose. Equality and hashing use pbid alone.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 全国车系的车系内容
 * */
public class CarseriesAllBean implements MultiItemEntity {
    private String pbid;
    private String name;
    /**
     * Filled from the JSON key pic, not img.
     */
    @JSONField(name = "pic")
    private String img;
    private int isHot;
    /**
     * Typed as MultiItemEntity so it can hold rows of any item type; it is stored and returned as
     * given.
     */
    private List<MultiItemEntity> carSeriesList;
    /**
     * is_choose in the JSON becomes type here; no logic in this class reads it.
     */
    @JSONField(name = "is_choose")
    private int type;

    public int getType() {
        return type;
    }

    public CarseriesAllBean setType(int type) {
        this.type = type;
        return this;
    }

    public String getPbid() {
        return pbid;
    }

    public CarseriesAllBean setPbid(String pbid) {
        this.pbid = pbid;
        return this;
    }

    public String getName() {
        return name;
    }

    public CarseriesAllBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getImg() {
        return img;
    }

    public CarseriesAllBean setImg(String img) {
        this.img = img;
        return this;
    }

    public int getIsHot() {
        return isHot;
    }

    public CarseriesAllBean setIsHot(int isHot) {
        this.isHot = isHot;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CarseriesAllBean that = (CarseriesAllBean) o;
        // Two entries with the same pbid are equal whatever their name, picture or state.
        return pbid.equals(that.pbid);
    }

    @Override
    public int hashCode() {
        return pbid.hashCode();
    }

    public List<MultiItemEntity> getCarSeriesList() {
        return carSeriesList;
    }

    public CarseriesAllBean setCarSeriesList(List<MultiItemEntity> carSeriesList) {
        this.carSeriesList = carSeriesList;
        return this;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
