package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * Financial-service menu (second level): the banner picture and one entry per service, each with
 * its code ("jcd", "krd"), title, description, button text and the URL it opens.
 */
public class MoneyServiceBean {

    private String banner_img;
    private List<ActionsBean> actions;

    public String getBanner_img() {
        return banner_img;
    }

    public List<ActionsBean> getActions() {
        return actions;
    }

    public static class ActionsBean {
        private String code;
        private String title;
        private String desc;
        private String button_text;
        private String url;

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getButton_text() {
            return button_text;
        }

        public String getUrl() {
            return url;
        }
    }
}
