/*
 * Holds the service menu reply as plain fields: the top object wraps one LBean, which splits the
 * tiles into a commonly used list and an other list. Both lists use the same ServiceBean type.
 * Only viewType and delete have setters, so the screen can mark tiles, but every value from the
 * server stays as it came.
 */
package com.melrenia.wellevio.myservice.bean;

import com.melrenia.wellevio.bean.UpdateApkBean;

import java.util.List;

/**
 * Reply of serviceMenu/setPageMenus (retailServiceMenu/setPageMenus for the resale version): the
 * user's commonly used services and all other services.
 */
public class MySeviceBean {

    /**
     * Nothing here assigns it, so getL returns null unless the reply fills it, and callers must
     * check it before reading either list.
     */
    private LBean l;

    public LBean getL() {
        return l;
    }

    public static class LBean {

        /**
         * Both lists hold ServiceBean, so one tile type serves both grids and moving a tile
         * between them needs no conversion.
         */
        private List<ServiceBean> commonMenus;
        private List<ServiceBean> otherMenus;

        public List<ServiceBean> getCommonMenus() {
            return commonMenus;
        }

        public List<ServiceBean> getOtherMenus() {
            return otherMenus;
        }

        /**
         * One service tile. viewType and delete are kept by the screen only: viewType 0 is a
         * service and 1 the trailing "edit" tile; delete marks an other-service that is already
         * among the commonly used ones.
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
             * An int that defaults to 0, so a tile the screen has not marked counts as a service,
             * the one type the drag rules let move.
             */
            private int viewType;
            /**
             * Defaults to false until the screen calls setDelete.
             */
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

            public int getViewType() {
                return viewType;
            }

            public void setViewType(int viewType) {
                this.viewType = viewType;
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
