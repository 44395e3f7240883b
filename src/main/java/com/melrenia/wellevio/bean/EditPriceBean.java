package com.melrenia.wellevio.bean;

/**
 * One row of the price edit popup: the price being edited, the row's title and its currency.
 */
public class EditPriceBean {
    private String price;
    private String title;
    private String currency;

    public EditPriceBean(String price, String title, String currency) {
        this.price = price;
        this.title = title;
        this.currency = currency;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getCurrency() {
        return currency;
    }
}
