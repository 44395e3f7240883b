package com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit;

import com.alibaba.fastjson.annotation.JSONField;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.area.FindCarChooseAreaBean;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

/**
 * A city of public/getCity ("data"). The quote-area settings also keep, for each city, whether it
 * is chosen (selectStatus 1) and the province it belongs to. Two beans are the same city when
 * their ids match.
 */
public class CityBean implements MultiItemEntity {

    private String id;
    private String name;
    private String cityCode;
    @JSONField(serialize = false, deserialize = false)
    private int selectStatus;
    @JSONField(serialize = false, deserialize = false)
    private FindCarChooseAreaBean.ListBean relaPbean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public FindCarChooseAreaBean.ListBean getRelaPbean() {
        return relaPbean;
    }

    public void setRelaPbean(FindCarChooseAreaBean.ListBean relaPbean) {
        this.relaPbean = relaPbean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CityBean cityBean = (CityBean) o;
        return id != null ? id.equals(cityBean.id) : cityBean.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * A city row in both the address picker and the settings city grid.
     */
    @Override
    public int getItemType() {
        return CarAddrAdapter.NORMAL;
    }
}
