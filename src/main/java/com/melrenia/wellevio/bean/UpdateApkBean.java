package com.melrenia.wellevio.bean;

import java.io.Serializable;

/**
 * Version information of common/version and of the update replies (s 5 or error 666): {
 * "title", "content", "url", "version", "type" }. type 0 lets the user skip the update; any
 * other type forces it.
 */
public class UpdateApkBean implements Serializable {

    private String title;
    private String content;
    private String url;
    private int version;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
