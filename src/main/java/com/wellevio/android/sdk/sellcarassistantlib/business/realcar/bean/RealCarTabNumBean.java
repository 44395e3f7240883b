/*
 * Holds only the two counts shelf and obtained, which RealCarListDataBean also carries; both read
 * as 0 until set, and the setters return this for chaining.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean;

import java.io.Serializable;

public class RealCarTabNumBean implements Serializable {
    private int shelf;
    private int obtained;

    public int getShelf() {
        return shelf;
    }

    public RealCarTabNumBean setShelf(int shelf) {
        this.shelf = shelf;
        return this;
    }

    public int getObtained() {
        return obtained;
    }

    public RealCarTabNumBean setObtained(int obtained) {
        this.obtained = obtained;
        return this;
    }
}
