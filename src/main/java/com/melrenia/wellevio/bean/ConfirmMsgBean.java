package com.melrenia.wellevio.bean;

/**
 * The "confimInfo" object of a submit reply: a confirm dialog the server asks for before it
 * accepts the submit. Gson fills it by field name; submitKey tells which check raised it (for
 * example "checkSameInfoYx" or "belowPricePub").
 */
public class ConfirmMsgBean {

    private String title;
    private String content;
    private String submitKey;
    private String submitButMsg;
    private String cancelButMsg;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSubmitKey() {
        return submitKey;
    }

    public String getSubmitButMsg() {
        return submitButMsg;
    }

    public String getCancelButMsg() {
        return cancelButMsg;
    }
}
