/*
 * Holds one car-source entry of the home tab. Its buttons are in l and its cars in carList, and
 * both nested types are read-only. The two lists start empty, so a new instance returns empty
 * lists rather than null. A caller can therefore iterate them without a null check unless the
 * loaded data sets them to null.
 */
package com.melrenia.wellevio.business.main.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A car-source entry of the home tab (info/index "carShow", "carShow_ck"); c names the entry
 * ("cheap", "ckzq", "mjo", ...). l holds its buttons and carList the cars it shows.
 */
public class CarIndexCarShow {
    private String c;
    private String title;
    private String subTitle;
    private String imgsrc;
    /**
     * Text flag, not a boolean; compare as a string.
     */
    private String isNew;
    private String pbid;
    private String pbname;
    /**
     * Starts empty rather than null, so getL() on a fresh object is safe to iterate.
     */
    private List<CarIndexCarShowLBean> l = new ArrayList<>();
    /**
     * Starts empty too; an entry with no cars gives an empty list.
     */
    private List<CarDetailBean> carList = new ArrayList<>();

    public String getC() {
        return c;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getPbid() {
        return pbid;
    }

    public String getPbname() {
        return pbname;
    }

    public List<CarIndexCarShowLBean> getL() {
        return l;
    }

    public List<CarDetailBean> getCarList() {
        return carList;
    }

    /**
     * One button of the entry, with its picture and router.
     */
    public static class CarIndexCarShowLBean {
        private String t;
        private String v;
        private String imgUrl;
        private String router;

        public String getT() {
            return t;
        }

        public String getV() {
            return v;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getRouter() {
            return router;
        }
    }

    /**
     * One car shown under the entry. pic and imgUrl are separate fields, and either may be the one
     * set.
     */
    public static class CarDetailBean {
        private String title;
        private String pic;
        private String imgUrl;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
