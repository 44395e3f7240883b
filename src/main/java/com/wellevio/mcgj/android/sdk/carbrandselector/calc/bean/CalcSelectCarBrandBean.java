package com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean;

import java.util.List;

/**
 * Reply of info/pbrandByMode and info/getPbrandByPbid: the brands the dealer quotes most
 * (offenBrandList) and all brands grouped by letter (brandList).
 */
public class CalcSelectCarBrandBean {

    private List<OffenBrandListBean> offenBrandList;
    private List<BrandListBean> brandList;

    public List<OffenBrandListBean> getOffenBrandList() {
        return offenBrandList;
    }

    public void setOffenBrandList(List<OffenBrandListBean> offenBrandList) {
        this.offenBrandList = offenBrandList;
    }

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandListBean> brandList) {
        this.brandList = brandList;
    }

    /**
     * A frequently quoted brand: id, name and logo (cover).
     */
    public static class OffenBrandListBean {
        private int pbid;
        private String name;
        private String cover;

        public int getPbid() {
            return pbid;
        }

        public void setPbid(int pbid) {
            this.pbid = pbid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }

    /**
     * One letter (t) and its brands (l).
     */
    public static class BrandListBean {
        private String t;
        private List<ListBean> l;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public List<ListBean> getL() {
            return l;
        }

        public void setL(List<ListBean> l) {
            this.l = l;
        }

        /**
         * A brand: id, name and logo (pic).
         */
        public static class ListBean {
            private int pbid;
            private String name;
            private String pic;

            public int getPbid() {
                return pbid;
            }

            public void setPbid(int pbid) {
                this.pbid = pbid;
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
}
