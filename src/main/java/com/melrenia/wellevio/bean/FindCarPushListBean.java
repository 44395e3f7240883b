package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * Reply of buyMessage/buyMessageList: one page of the find-car requests that match the user's
 * subscription, and the page to ask for next.
 */
public class FindCarPushListBean {

    private int page;
    private List<ListBean> list;

    public int getPage() {
        return page;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One request. type "0" opens the web detail, any other the SDK detail; status "0" is no
     * longer valid, "1" open, "2" already priced. recommend, zhanting, is_sticky and show_time
     * switch the row's marks on.
     */
    public static class ListBean {

        private String buyId;
        private String title;
        private String status;
        private String type;
        private String time;
        private String show_time;
        private int recommend;
        private int zhanting;
        private String is_sticky;
        private String buy_title;
        private String buy_color;
        private String buy_remark;

        public String getBuyId() {
            return buyId;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getTime() {
            return time;
        }

        public String getShow_time() {
            return show_time;
        }

        public int getRecommend() {
            return recommend;
        }

        public int getZhanting() {
            return zhanting;
        }

        public String getIs_sticky() {
            return is_sticky;
        }

        public String getBuy_title() {
            return buy_title;
        }

        public String getBuy_color() {
            return buy_color;
        }

        public String getBuy_remark() {
            return buy_remark;
        }
    }
}
