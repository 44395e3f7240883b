/*
 * Holds the five counters passed to IFindCarListNumView.showListNum, filled by fastjson from the
 * data object of the listNum reply.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar;

public class ListNunBean {

    /**
     * all : 50
     * unPrice : 50
     * dorice : 0
     * sucPrice : 0
     * fail : 0
     */

    private int all;
    /**
     * The counters are plain ints, so a key missing from the reply reads as 0 rather than null.
     */
    private int unPrice;
    private int dorice;
    private int sucPrice;
    private int fail;

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public int getUnPrice() {
        return unPrice;
    }

    public void setUnPrice(int unPrice) {
        this.unPrice = unPrice;
    }

    public int getDorice() {
        return dorice;
    }

    public void setDorice(int dorice) {
        this.dorice = dorice;
    }

    public int getSucPrice() {
        return sucPrice;
    }

    public void setSucPrice(int sucPrice) {
        this.sucPrice = sucPrice;
    }

    public int getFail() {
        return fail;
    }

    public void setFail(int fail) {
        this.fail = fail;
    }
}
