package com.wellevio.android.sdk.sellcarassistantlib.selectphoto.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One picture of an upload grid: basename is the stored name the server wants back, url the
 * picture shown in the grid (a local path until uploaded, or "add" for the add button) and url2
 * the full-size picture. Parcelable so that a grid's pictures can travel in fragment arguments.
 */
public class UploadImageResult implements Parcelable, Serializable {

    private String basename;
    private String url;
    private String url2;

    public UploadImageResult() {
    }

    public UploadImageResult(String basename, String url, String url2) {
        this.basename = basename;
        this.url = url;
        this.url2 = url2;
    }

    protected UploadImageResult(Parcel in) {
        basename = in.readString();
        url = in.readString();
        url2 = in.readString();
    }

    public static final Creator<UploadImageResult> CREATOR = new Creator<UploadImageResult>() {
        @Override
        public UploadImageResult createFromParcel(Parcel in) {
            return new UploadImageResult(in);
        }

        @Override
        public UploadImageResult[] newArray(int size) {
            return new UploadImageResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(basename);
        dest.writeString(url);
        dest.writeString(url2);
    }

    public String getBasename() {
        return basename;
    }

    public void setBasename(String basename) {
        this.basename = basename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }
}
