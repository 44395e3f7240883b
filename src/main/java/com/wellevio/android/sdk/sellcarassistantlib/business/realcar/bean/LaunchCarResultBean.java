/*
 * Serializable pair of ints, id and tryOnce, both 0 until set. Each setter returns this so calls
 * can be chained.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean;

import java.io.Serializable;

/**
 * 上架完成
 */
public class LaunchCarResultBean implements Serializable {
    private int id;
    private int tryOnce;

    public int getId() {
        return id;
    }

    public LaunchCarResultBean setId(int id) {
        this.id = id;
        return this;
    }

    public int getTryOnce() {
        return tryOnce;
    }

    public LaunchCarResultBean setTryOnce(int tryOnce) {
        this.tryOnce = tryOnce;
        return this;
    }
}
