/*
 * Holds one contact record with address, contact name, phone and coordinates, exposed through
 * getters and setters. Each setter returns the same instance, so a caller can chain calls while
 * filling it.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder.bean;

/**
 * 配货联系人信息
 */
public class BeiHuoInfoBean {
    private String address;
    private String contact;
    /**
     * Latitude and longitude are kept as strings, so any parsing into numbers is left to whoever
     * reads them.
     */
    private String latitude;
    private String longitude;
    private String phone;

    public String getAddress() {
        return address;
    }

    public BeiHuoInfoBean setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getContact() {
        return contact;
    }

    public BeiHuoInfoBean setContact(String contact) {
        this.contact = contact;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public BeiHuoInfoBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getLongitude() {
        return longitude;
    }

    public BeiHuoInfoBean setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getLatitude() {
        return latitude;
    }

    public BeiHuoInfoBean setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }
}
