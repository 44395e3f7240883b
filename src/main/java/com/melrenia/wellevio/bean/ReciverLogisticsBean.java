/*
 * Mutable holder pairing an origin and a destination, each with its own city id string. All four
 * fields are public and also have getters and setters, so both access paths read and write the
 * same state.
 */
package com.melrenia.wellevio.bean;

public class ReciverLogisticsBean {
    public String o_city_id;
    public String origin;
    public String d_city_id;
    public String destination;

    /**
     * Sets all four fields in one call; nothing is checked, so null values are stored as given.
     */
    public ReciverLogisticsBean(String o_city_id, String origin, String d_city_id, String destination) {
        this.o_city_id = o_city_id;
        this.origin = origin;
        this.d_city_id = d_city_id;
        this.destination = destination;
    }

    public String getO_city_id() {
        return o_city_id;
    }

    public void setO_city_id(String o_city_id) {
        this.o_city_id = o_city_id;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getD_city_id() {
        return d_city_id;
    }

    public void setD_city_id(String d_city_id) {
        this.d_city_id = d_city_id;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
