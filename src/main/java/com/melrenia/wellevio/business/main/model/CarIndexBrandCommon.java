package com.melrenia.wellevio.business.main.model;

import java.util.List;

/**
 * The user's common brands (info/index "brandCommon"): t is the block title.
 */
public class CarIndexBrandCommon {
    private String t;
    private List<CarIndexBrandCell> l;

    public String getT() {
        return t;
    }

    public List<CarIndexBrandCell> getL() {
        return l;
    }
}
