/*
 * Holds the resale page reply: one LBean with a flat list of commonly used services, and the other
 * services split into OtherServiceBean groups, each a title over its own ServiceBean list. The
 * page itself shows one flat list, so ServiceBean doubles as a row type. Its title and layoutType
 * fields, with their setters, exist for the title rows the screen builds. The server fields have
 * getters only and stay as they came.
 */
package com.melrenia.wellevio.myservice.bean;

import com.melrenia.wellevio.bean.ShowTipBean;
import com.melrenia.wellevio.bean.UpdateApkBean;

import java.util.List;

/**
 * Reply of retailServiceMenu/setPageMenus for the resale service page: the commonly used services
 * and the other services in titled groups.
 */
public class MySeviceBean2 {

    /**
     * Nothing here assigns it, so getL returns null unless the reply fills it; check it before
     * reading the lists.
     */
    private LBean l;

    public LBean getL() {
        return l;
    }

    public static class LBean {

        private List<ServiceBean> commonMenus;
        /**
         * Unlike MySeviceBean, the other services arrive grouped, and each group's items share the
         * ServiceBean type of commonMenus.
         */
        private List<OtherServiceBean> otherMenus;

        public List<ServiceBean> getCommonMenus() {
            return commonMenus;
        }

        public List<OtherServiceBean> getOtherMenus() {
            return otherMenus;
        }

        /**
         * A titled group of other services.
         */
        public static class OtherServiceBean {

            private String title;
            /**
             * The group's title is kept on the group, not on its items.
             */
            private List<ServiceBean> list;

            public String getTitle() {
                return title;
            }

            public List<ServiceBean> getList() {
                return list;
            }
        }

        /**
         * One row of the flat page list: a service tile, or (layoutType 2) a section title. The
         * screen sets title, layoutType and delete itself; viewType 0 is a service.
         */
        public static class ServiceBean {

            private String name;
            private String code;
            private String icon;
            private String url;
            private String router;
            private String status;
            private String reddot;
            private String bubble;
            private String needAuth;
            private String authMsg;
            private UpdateApkBean updateVersion;
            /**
             * Present only in this reply's tiles; MySeviceBean's tiles have no such field.
             */
            private ShowTipBean showTip;
            /**
             * Set by the screen for a title row; it is separate from OtherServiceBean's title,
             * which names a group in the reply.
             */
            private String title;
            /**
             * Defaults to 0; only a value of 2 marks a section title.
             */
            private int layoutType;
            /**
             * There is no setter here, unlike MySeviceBean, so the screen cannot change it; it
             * stays 0, a service, unless the reply gives another value.
             */
            private int viewType;
            private boolean delete;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public String getIcon() {
                return icon;
            }

            public String getUrl() {
                return url;
            }

            public String getRouter() {
                return router;
            }

            public String getStatus() {
                return status;
            }

            public String getReddot() {
                return reddot;
            }

            public String getBubble() {
                return bubble;
            }

            public String getNeedAuth() {
                return needAuth;
            }

            public String getAuthMsg() {
                return authMsg;
            }

            public UpdateApkBean getUpdateVersion() {
                return updateVersion;
            }

            public ShowTipBean getShowTip() {
                return showTip;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getLayoutType() {
                return layoutType;
            }

            public void setLayoutType(int layoutType) {
                this.layoutType = layoutType;
            }

            public int getViewType() {
                return viewType;
            }

            public boolean isDelete() {
                return delete;
            }

            public void setDelete(boolean delete) {
                this.delete = delete;
            }
        }
    }
}
