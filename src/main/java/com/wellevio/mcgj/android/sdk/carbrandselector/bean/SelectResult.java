/*
 * Holds one car selection as twelve nullable strings and lets Android pass it between components
 * as a Parcelable. Callers build it with the no-argument constructor and fill it through the
 * setters. writeToParcel and the Parcel constructor copy every field in one fixed order, and
 * CREATOR is how the platform rebuilds an instance. No value is checked, so any field may be null
 * or empty on either side of a transfer.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车型车系选择结果
 */
public class SelectResult implements Parcelable {
    /**
     * The ids and names come in three pairs (Pb, Ps, Pm), each kept as a plain string with no
     * format check.
     */
    private String mPbId;
    private String mPbName;
    private String mPsId;
    private String mPsName;
    private String mPmId;
    private String mPmName;

    /**
     * Price is kept as text, so nothing here parses or rounds it.
     */
    private String mPrice;

    // 车型车系品牌logo
    private String mBrandLogo;
    private String mSerieLogo;

    // 车型车系的编码
    private String mBrandCode;
    private String mSerieCode;
    private String mModelCode;

    public String getPbId() {
        return mPbId;
    }

    public void setPbId(String pbId) {
        mPbId = pbId;
    }

    public String getPbName() {
        return mPbName;
    }

    public void setPbName(String pbName) {
        mPbName = pbName;
    }

    public String getPsId() {
        return mPsId;
    }

    public void setPsId(String psId) {
        mPsId = psId;
    }

    public String getPsName() {
        return mPsName;
    }

    public void setPsName(String psName) {
        mPsName = psName;
    }

    public String getPmId() {
        return mPmId;
    }

    public void setPmId(String pmId) {
        mPmId = pmId;
    }

    public String getPmName() {
        return mPmName;
    }

    public void setPmName(String pmName) {
        mPmName = pmName;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public String getBrandLogo() {
        return mBrandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        mBrandLogo = brandLogo;
    }

    public String getSerieLogo() {
        return mSerieLogo;
    }

    public void setSerieLogo(String serieLogo) {
        mSerieLogo = serieLogo;
    }

    public String getBrandCode() {
        return mBrandCode;
    }

    public void setBrandCode(String brandCode) {
        mBrandCode = brandCode;
    }

    public String getSerieCode() {
        return mSerieCode;
    }

    public void setSerieCode(String serieCode) {
        mSerieCode = serieCode;
    }

    public String getModelCode() {
        return mModelCode;
    }

    public void setModelCode(String modelCode) {
        mModelCode = modelCode;
    }

    /**
     * Lets callers start from an empty result and set fields one by one; the Parcel constructor
     * serves unparceling only.
     */
    public SelectResult() {

    }

    @Override
    public String toString() {
        // Prints ten fields for debugging; the two logo fields are left out, so results that
        // differ only in logos print the same.
        return "pbId:" + this.mPbId + ", pbName:" + this.mPbName +
                ", psId:" + this.mPsId + ", psName:" + this.mPsName +
                ", pmId:" + this.mPmId + ", pmName:" + this.mPmName +
                ", price:" + this.mPrice +
                ", brandCode:" + this.mBrandCode +
                ", serieCode:" + this.mSerieCode +
                ", modelCode:" + this.mModelCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout, and the Parcel constructor must read the same
        // twelve strings in the same order. Adding, removing or reordering a field in only one
        // place shifts every later value into the wrong field.
        dest.writeString(this.mPbId);
        dest.writeString(this.mPbName);
        dest.writeString(this.mPsId);
        dest.writeString(this.mPsName);
        dest.writeString(this.mPmId);
        dest.writeString(this.mPmName);
        dest.writeString(this.mPrice);
        dest.writeString(this.mBrandLogo);
        dest.writeString(this.mSerieLogo);
        dest.writeString(this.mBrandCode);
        dest.writeString(this.mSerieCode);
        dest.writeString(this.mModelCode);
    }

    protected SelectResult(Parcel in) {
        // Parcel.readString gives back null where null was written, so null fields survive the
        // round trip.
        this.mPbId = in.readString();
        this.mPbName = in.readString();
        this.mPsId = in.readString();
        this.mPsName = in.readString();
        this.mPmId = in.readString();
        this.mPmName = in.readString();
        this.mPrice = in.readString();
        this.mBrandLogo = in.readString();
        this.mSerieLogo = in.readString();
        this.mBrandCode = in.readString();
        this.mSerieCode = in.readString();
        this.mModelCode = in.readString();
    }

    /**
     * Android finds this static field by name when it unparcels a SelectResult, for example from
     * Intent extras; createFromParcel just delegates to the protected constructor.
     */
    public static final Creator<SelectResult> CREATOR = new Creator<SelectResult>() {
        @Override
        public SelectResult createFromParcel(Parcel source) {
            return new SelectResult(source);
        }

        @Override
        public SelectResult[] newArray(int size) {
            return new SelectResult[size];
        }
    };
}
