package com.melrenia.wellevio.business.main.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The brands under one initial letter (info/index "brandShow"): t is the letter.
 */
public class CarIndexBrandShow {
    private String t;
    private List<CarIndexBrandCell> l = new ArrayList<>();

    public String getT() {
        return t;
    }

    public List<CarIndexBrandCell> getL() {
        return l;
    }
}
