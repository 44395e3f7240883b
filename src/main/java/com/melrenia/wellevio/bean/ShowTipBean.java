package com.melrenia.wellevio.bean;

import java.io.Serializable;

/**
 * A prompt that the server attaches to an entry the user may not open yet: type 1 shows a dialog
 * with title, tip and a button leading to jump_url or service_tel; type 2 a picture (web_url).
 */
public class ShowTipBean implements Serializable {
    private int type;
    private String title;
    private String tip;
    private String jump_url;
    private String web_url;
    private String button_content;
    private String service_tel;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public String getButton_content() {
        return button_content;
    }

    public String getService_tel() {
        return service_tel;
    }
}
