/*
 * Serializable record of one chosen province and city, each stored as an id and a name, with
 * chaining setters. Equality and hashing use only the two ids.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean;

import java.io.Serializable;

public class CarSaleSelectedBean implements Serializable {

    private int province_id;
    private String province_name;
    private int city_id;
    private String city_name;

    public int getProvince_id() {
        return province_id;
    }

    public CarSaleSelectedBean setProvince_id(int province_id) {
        this.province_id = province_id;
        return this;
    }

    public String getProvince_name() {
        return province_name;
    }

    public CarSaleSelectedBean setProvince_name(String province_name) {
        this.province_name = province_name;
        return this;
    }

    public int getCity_id() {
        return city_id;
    }

    public CarSaleSelectedBean setCity_id(int city_id) {
        this.city_id = city_id;
        return this;
    }

    public String getCity_name() {
        return city_name;
    }

    public CarSaleSelectedBean setCity_name(String city_name) {
        this.city_name = city_name;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof CarSaleSelectedBean)) return false;
        if (obj == this) return true;
        // Names are ignored: two beans with province_id 3 and city_id 5 are equal even if their
        // names differ, so list lookups match on ids alone.
        return (((CarSaleSelectedBean) obj).getCity_id() == this.getCity_id() &&
                ((CarSaleSelectedBean) obj).getProvince_id() == this.getProvince_id());

    }

    @Override
    public int hashCode() {
        // Uses the same two ids as equals, so equal beans get the same hash; for example, province
        // 3 and city 5 give 31*3+5 = 98.
        return 31 * province_id + city_id;
    }
}
