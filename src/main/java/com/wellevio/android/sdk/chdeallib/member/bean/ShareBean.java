/*
 * A mutable holder whose fields start null and change only through their setters. The deal screens
 * pass it to the host's onShareClick callback, and being Serializable it can also travel as an
 * Intent extra.
 */
package com.wellevio.android.sdk.chdeallib.member.bean;

import java.io.Serializable;

/**
 * A web page to share: its link, title, description and cover picture URL.
 */
public class ShareBean implements Serializable {
    /**
     * No getter fills in a default, so a field that was never set comes back as null.
     */
    private String url;
    private String title;
    private String description;
    private String cover;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
