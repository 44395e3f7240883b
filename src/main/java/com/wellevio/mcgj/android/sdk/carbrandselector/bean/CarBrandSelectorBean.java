package com.wellevio.mcgj.android.sdk.carbrandselector.bean;

import java.util.List;

/**
 * One letter group of the brand list (read by Gson): the letter (t) and its brands (l).
 */
public class CarBrandSelectorBean {

    private String t;
    private List<LBean> l;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public List<LBean> getL() {
        return l;
    }

    public void setL(List<LBean> l) {
        this.l = l;
    }

    /**
     * A brand: its id and code, name and logo (pic).
     */
    public static class LBean {
        private String id;
        private String code;
        private String name;
        private String pic;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
