package com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit;

import com.alibaba.fastjson.annotation.JSONField;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

/**
 * A province of public/getProvince ("data"). In the province list it is a NORMAL row and
 * isSelect 1 marks the one whose cities are open; its copy heads the city list as a PTITLE row.
 */
public class ProvinceBean implements MultiItemEntity {

    private String id;
    private String name;
    private String provinceCode;
    @JSONField(serialize = false, deserialize = false)
    private int isSelect;
    @JSONField(serialize = false, deserialize = false)
    private int itemType = CarAddrAdapter.NORMAL;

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

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * The same province as the title row of its city list.
     */
    public ProvinceBean copy() {
        ProvinceBean bean = new ProvinceBean();
        bean.id = id;
        bean.name = name;
        bean.provinceCode = provinceCode;
        bean.itemType = CarAddrAdapter.PTITLE;
        return bean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
