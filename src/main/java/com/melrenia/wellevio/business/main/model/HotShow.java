/*
 * Holds one section of the resale marketing block. Its materialList holds the cards, and each card
 * carries its own jumpUrl, separate from the section's jumpUrl.
 */
package com.melrenia.wellevio.business.main.model;

import java.util.List;

/**
 * A section of the resale home marketing block (info/index "hotShow"): its material cards and
 * the page its "more" opens.
 */
public class HotShow {
    private String jumpUrl;
    /**
     * Has no initializer, so it may be null; check before iterating.
     */
    private List<ListBeanX> materialList;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public List<ListBeanX> getMaterialList() {
        return materialList;
    }

    public static class ListBeanX {
        private String title;
        private String imgUrl;
        private String is_vip_template;
        /**
         * Text flag; compare as a string.
         */
        private String label;
        /**
         * Kept as text and shown as given.
         */
        private String hotNum;
        /**
         * Target of this card alone; the section's "more" uses HotShow's own jumpUrl.
         */
        private String jumpUrl;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIs_vip_template() {
            return is_vip_template;
        }

        public String getLabel() {
            return label;
        }

        public String getHotNum() {
            return hotNum;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
