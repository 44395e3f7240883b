/*
 * Holds one name, and its setter returns the bean so that calls can be chained.
 */
package com.melrenia.wellevio.business.carsearch;

public class SearchBean {
    private String name;


    public String getName() {
        return name;
    }


    public SearchBean setName(String name) {
        this.name = name;
        return this;
    }
}
