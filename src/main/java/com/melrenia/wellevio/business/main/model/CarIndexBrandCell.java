package com.melrenia.wellevio.business.main.model;

/**
 * A brand cell of the home brand grid.
 */
public class CarIndexBrandCell {
    private String pbid;
    private String name;
    private String pic;

    public String getPbid() {
        return pbid;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
