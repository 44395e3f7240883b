/*
 * Three-level mutable data holder: the outer object carries one WarpObject, which groups three
 * lists of two-string BeanType entries, one AuthInfo record of id, picture and remark strings, and
 * two status strings. All fields are private with matching getters and setters that compute, check
 * and copy nothing. Since no field is initialised, a reader has to null-check each level before
 * stepping into the next one.
 */
package com.melrenia.wellevio.bean;

import java.util.List;

public class TabAuthenticationBean {

    /**
     * Starts null; getL returns it unchanged, so callers reach the nested lists or AuthInfo only
     * after checking it.
     */
    private WarpObject l;

    public WarpObject getL() {
        return l;
    }

    public void setL(WarpObject l) {
        this.l = l;
    }

    /**
     * Static nested, so it can be built on its own; every field starts null and the list setters
     * keep the caller's list reference rather than a copy.
     */
    public static class WarpObject {

        /**
         * All three lists hold the same BeanType entry shape, so code that walks one can walk the
         * others the same way.
         */
        private List<BeanType> areaTypeList;
        private List<BeanType> monthlyTypeList;
        private List<BeanType> salesmanTypeList;
        private AuthInfo authInfo;
        private String certMsg;
        /**
         * Kept as a String rather than a number, so any comparison against a status value has to
         * use equals, since == compares references.
         */
        private String certStatus;


        public List<BeanType> getAreaTypeList() {
            return areaTypeList;
        }

        public void setAreaTypeList(List<BeanType> areaTypeList) {
            this.areaTypeList = areaTypeList;
        }

        public List<BeanType> getMonthlyTypeList() {
            return monthlyTypeList;
        }

        public void setMonthlyTypeList(List<BeanType> monthlyTypeList) {
            this.monthlyTypeList = monthlyTypeList;
        }


        public List<BeanType> getSalesmanTypeList() {
            return salesmanTypeList;
        }

        public void setSalesmanTypeList(List<BeanType> salesmanTypeList) {
            this.salesmanTypeList = salesmanTypeList;
        }


        public AuthInfo getAuthInfo() {
            return authInfo;
        }

        public void setAuthInfo(AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        public String getCertMsg() {
            return certMsg;
        }

        public void setCertMsg(String certMsg) {
            this.certMsg = certMsg;
        }

        public String getCertStatus() {
            return certStatus;
        }

        public void setCertStatus(String certStatus) {
            this.certStatus = certStatus;
        }

        /**
         * Two-string entry; both start null and have no checks, so an entry may be only partly
         * filled.
         */
        public static class BeanType {

            private String k;
            private String v;

            public String getK() {
                return k;
            }

            public void setK(String k) {
                this.k = k;
            }

            public String getV() {
                return v;
            }

            public void setV(String v) {
                this.v = v;
            }
        }
        /**
         * Flat set of id and picture strings; the remark accessors appear before the fields they
         * use, which Java allows because field order in a class body does not restrict methods.
         */
        public static class AuthInfo {

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            private String area_cid;
            private String area_pic;
            private String auth_pic;
            private String monthly_cid;
            private String remark;
            private String salesman_cid;
            private String shop_band_pic;
            /**
             * These three fields use camel case while the fields above use underscores; each has
             * its own accessor pair, so renaming a field means renaming its getter and setter with
             * it.
             */
            private String shopBrandPicBig;
            private String areaPicBig;
            private String authPicBig;

            public String getArea_cid() {
                return area_cid;
            }

            public void setArea_cid(String area_cid) {
                this.area_cid = area_cid;
            }

            public String getArea_pic() {
                return area_pic;
            }

            public void setArea_pic(String area_pic) {
                this.area_pic = area_pic;
            }


            public String getAuth_pic() {
                return auth_pic;
            }

            public void setAuth_pic(String auth_pic) {
                this.auth_pic = auth_pic;
            }


            public String getMonthly_cid() {
                return monthly_cid;
            }

            public void setMonthly_cid(String monthly_cid) {
                this.monthly_cid = monthly_cid;
            }


            public String getSalesman_cid() {
                return salesman_cid;
            }

            public void setSalesman_cid(String salesman_cid) {
                this.salesman_cid = salesman_cid;
            }


            public String getShop_band_pic() {
                return shop_band_pic;
            }

            public void setShop_band_pic(String shop_band_pic) {
                this.shop_band_pic = shop_band_pic;
            }

            public String getShopBrandPicBig() {
                return shopBrandPicBig;
            }

            public void setShopBrandPicBig(String shopBrandPicBig) {
                this.shopBrandPicBig = shopBrandPicBig;
            }


            public String getAreaPicBig() {
                return areaPicBig;
            }

            public void setAreaPicBig(String areaPicBig) {
                this.areaPicBig = areaPicBig;
            }

            public String getAuthPicBig() {
                return authPicBig;
            }

            public void setAuthPicBig(String authPicBig) {
                this.authPicBig = authPicBig;
            }


        }
    }
}
