package com.melrenia.wellevio.bean;

/**
 * A row of the dealer home page list (V40UserDetailActivity): a car row carries the same data
 * as a car-list row; a news row adds its cover picture.
 */
public class UserDetailBean extends CarListBean {

    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
