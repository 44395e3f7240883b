/*
 * Pairs a city with the id, name and code of its province in one flat object with getters and
 * setters only. All six fields are Strings with no defaults, so an unset field reads null. Being
 * Serializable lets the object be put into an Intent or a Bundle, which is how a pick can be
 * handed from one screen to another.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit;

import java.io.Serializable;

/**
 * A city together with its province, as public/getProvince lists the common cities
 * ("commonUseCitys") and as the address picker returns a pick under "city".
 */
public class HotCityBean implements Serializable {

    private String provinceId;
    private String provinceName;
    private String provinceCode;
    /**
     * The city's id and its code are separate values, so code that matches cities must use the
     * same one on both sides.
     */
    private String cityId;
    private String cityName;
    private String cityCode;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
