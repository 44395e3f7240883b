package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * The "confimInfoNew" object of a publish reply: the invitation to join the export zone, shown by
 * XPopupCkzqRuZhuDialog. Gson fills it by field name; rightButRoute is the route the commit button
 * opens.
 */
public class PublishCarCkDialogBean {

    private String title;
    private String desc;
    private List<ListDTO> list;
    private String rightButMsg;
    private String rightButRoute;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public String getRightButMsg() {
        return rightButMsg;
    }

    public String getRightButRoute() {
        return rightButRoute;
    }

    /**
     * One row of the dialog: an icon URL and its text.
     */
    public static class ListDTO {

        private String icon;
        private String content;

        public String getIcon() {
            return icon;
        }

        public String getContent() {
            return content;
        }
    }
}
