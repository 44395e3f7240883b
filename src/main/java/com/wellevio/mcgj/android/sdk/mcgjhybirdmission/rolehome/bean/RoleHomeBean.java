package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.rolehome.bean;

/**
 * The personal home page of the role web screen; its share settings (WebShareBean).
 */
public class RoleHomeBean {

    /**
     * What a share of the page carries: title, introduction, link and picture.
     */
    public static class WebShareBean {
        private String share_title;
        private String share_introduction;
        private String share_url;
        private String share_img;

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_introduction() {
            return share_introduction;
        }

        public void setShare_introduction(String share_introduction) {
            this.share_introduction = share_introduction;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }
    }
}
