package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;

/**
 * A city picked in ChooseCityActivity, returned as the Serializable extra "city".
 */
public class CityAddressBean implements Serializable {

    private String name;
    private String cityid;

    public CityAddressBean(String name, String cityid) {
        this.name = name;
        this.cityid = cityid;
    }

    public String getName() {
        return name;
    }

    public String getCityid() {
        return cityid;
    }
}
