package com.melrenia.wellevio.common.db;

/**
 * FinalDb row marking an ad as read, by its aid. The base screens write it when an ad is opened
 * and the home adapters read it to decide on the red dot.
 */
public class ReadedAD {

    private int id;
    private String adid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }
}
