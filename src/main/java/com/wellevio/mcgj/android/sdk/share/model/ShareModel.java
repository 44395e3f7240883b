package com.wellevio.mcgj.android.sdk.share.model;

/**
 * What to share: a web page (title, summary, link, icon) and, for a mini program card, its
 * original id, page path and type (0 release, 1 test, 2 preview).
 */
public class ShareModel {
    private String title;
    private String summary;
    private String linkUrl;
    private String iconUrl;
    private String miniProgramOriginID;
    private String miniProgramPath;
    private int miniProgramType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * An http(s) address, a local file path or a "data:image/...;base64," text.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMiniProgramOriginID() {
        return miniProgramOriginID;
    }

    public void setMiniProgramOriginID(String miniProgramOriginID) {
        this.miniProgramOriginID = miniProgramOriginID;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }
}
