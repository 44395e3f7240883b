/*
 * A plain value holder with one getter and setter per field and no logic of its own. The ids and
 * flags are ints, so any field missing from the reply stays 0. The text fields stay null until
 * they are set.
 */
package com.wellevio.mcgj.android.sdk.quotationshare.bean;

/**
 * Reply of info/getInfoEdit: the quotation's car (brand, series, model and mode), its price,
 * whether it is a parallel import, and the page that shares it.
 */
public class QuotationPriceEditInfoBean {

    /**
     * These ints read 0 when never set, so a 0 here cannot be told apart from a missing value.
     */
    private int pbid;
    private int psid;
    private int mid;
    private String mname;
    /**
     * The price is kept as text exactly as it was received, and no arithmetic is done on it here.
     */
    private String price;
    private int mode;
    /**
     * Stored as an int rather than a boolean, and its values are not interpreted in this class.
     */
    private int isParallelImportS;
    private String toSharePage;

    public int getPbid() {
        return pbid;
    }

    public void setPbid(int pbid) {
        this.pbid = pbid;
    }

    public int getPsid() {
        return psid;
    }

    public void setPsid(int psid) {
        this.psid = psid;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getIsParallelImportS() {
        return isParallelImportS;
    }

    public void setIsParallelImportS(int isParallelImportS) {
        this.isParallelImportS = isParallelImportS;
    }

    public String getToSharePage() {
        return toSharePage;
    }

    public void setToSharePage(String toSharePage) {
        this.toSharePage = toSharePage;
    }
}
