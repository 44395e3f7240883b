package com.lanvitor.android.sdk.media.core.model;

/**
 * One shot of a guided car photo session: its position in the sequence, a code and the name shown
 * to the user.
 */
public class CarModel {

    private final int index;
    private final String code;
    private final String name;

    public CarModel(int index, String code, String name) {
        this.index = index;
        this.code = code;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
