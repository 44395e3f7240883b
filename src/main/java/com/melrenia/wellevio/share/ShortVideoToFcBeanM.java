/*
 * Holds the moments share reply as nested beans: pyq wraps a video card and a poster, and the
 * video card carries a CarInfoBean. Every nested class implements Serializable as well, because
 * Java serialization of the top bean needs each object it reaches to be Serializable. Any new
 * field type added here must be Serializable too. All fields have getters only.
 */
package com.melrenia.wellevio.share;

import java.io.Serializable;

/**
 * Moments share data of a short video (Y /video/shareToFc): pyq.video for the video card tab and
 * pyq.poster for the poster tab. Passed to both tabs as a Serializable argument.
 */
public class ShortVideoToFcBeanM implements Serializable {

    /**
     * Nothing here assigns pyq, so getPyq can return null, and callers reading the video or poster
     * must check it first.
     */
    private PyqBean pyq;

    public PyqBean getPyq() {
        return pyq;
    }

    public static class PyqBean implements Serializable {

        private VideoBean video;
        private PosterBean poster;

        public VideoBean getVideo() {
            return video;
        }

        public PosterBean getPoster() {
            return poster;
        }
    }

    public static class VideoBean implements Serializable {

        /**
         * 1 for a landscape video.
         */
        private int isWidth;
        private String coverUrl;
        private CarInfoBean carInfo;
        private String name;
        private String tel;
        private String shop_name;
        private String qr;
        private String cotent;
        /**
         * The video file, which the video tab saves to the phone for the user to post.
         */
        private String videoUrl;

        /**
         * Returns the raw int, so a value other than 1, including 0 when absent, means the video
         * is not landscape.
         */
        public int getIsWidth() {
            return isWidth;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public CarInfoBean getCarInfo() {
            return carInfo;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getQr() {
            return qr;
        }

        public String getCotent() {
            return cotent;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    /**
     * Nested in VideoBean only; the poster carries no car data.
     */
    public static class CarInfoBean implements Serializable {

        private String show_model_name;
        private String show_price_text;

        public String getShow_model_name() {
            return show_model_name;
        }

        public String getShow_price_text() {
            return show_price_text;
        }
    }

    /**
     * Has its own coverUrl, qr, name and cotent, apart from VideoBean's, so the poster tab needs
     * nothing from the video card.
     */
    public static class PosterBean implements Serializable {

        private String coverUrl;
        private String img_head;
        private String qr;
        private String name;
        private String postName;
        private String tip;
        private String cotent;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getImg_head() {
            return img_head;
        }

        public String getQr() {
            return qr;
        }

        public String getName() {
            return name;
        }

        public String getPostName() {
            return postName;
        }

        public String getTip() {
            return tip;
        }

        public String getCotent() {
            return cotent;
        }
    }
}
