/*
 * One bean serves both resale blocks, the task block and the overview block. Their items share
 * Task1Bean, so a change to that class affects both blocks. All fields are read-only.
 */
package com.melrenia.wellevio.business.main.model;

import com.melrenia.wellevio.bean.ShowTipBean;

import java.util.List;

/**
 * The resale home's task and overview blocks (info/index "todayTasks", "todayOverview").
 */
public class TodayTasksBean {
    private String title;
    private String today;
    private String more;
    private String moreTitle;
    /**
     * Neither list has an initializer, so either may be null when the block lacks it.
     */
    private List<Task1Bean> overview;
    private List<Task1Bean> tasks;

    public String getTitle() {
        return title;
    }

    public String getToday() {
        return today;
    }

    public String getMore() {
        return more;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public List<Task1Bean> getOverview() {
        return overview;
    }

    public List<Task1Bean> getTasks() {
        return tasks;
    }

    /**
     * One item of either block: a title with a count and icon, a link (url or router) and an
     * optional tip.
     */
    public static class Task1Bean {
        private String title;
        /**
         * Kept as text, so a count is shown as given and not parsed.
         */
        private String count;
        private String icon;
        private String new_bubble;
        private String log_point;
        private String url;
        private String router;
        /**
         * Null when the item has no tip to show.
         */
        private ShowTipBean showTip;

        public String getTitle() {
            return title;
        }

        public String getCount() {
            return count;
        }

        public String getIcon() {
            return icon;
        }

        public String getNew_bubble() {
            return new_bubble;
        }

        public String getLog_point() {
            return log_point;
        }

        public String getUrl() {
            return url;
        }

        public String getRouter() {
            return router;
        }

        public ShowTipBean getShowTip() {
            return showTip;
        }
    }
}
