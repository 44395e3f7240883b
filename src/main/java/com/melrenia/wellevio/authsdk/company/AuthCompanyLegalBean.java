/*
 * Serializable data holder for a three-level reply: the top object wraps one LBean in l, and LBean
 * pairs a header string with a DetailBean of eight string fields. Every field is read and written
 * only through its plain getter and setter, with no checks or conversion, so any field left unset
 * stays null. Since all three classes implement Serializable, a filled object can travel whole in
 * an Intent or Bundle. LBean is also the type handed to the host's toApplyAddCompany.
 */
package com.melrenia.wellevio.authsdk.company;

import java.io.Serializable;

/**
 * Reply that names the company already registered under a licence (the app's
 * bean.CompanyLegalBean is the same reply).
 */
public class AuthCompanyLegalBean implements Serializable {

    /**
     * Null until setL runs or a deserializer fills it, so code reading getL().getDetail() has to
     * null-check each level.
     */
    private LBean l;

    public LBean getL() {
        return l;
    }

    public void setL(LBean l) {
        this.l = l;
    }

    /**
     * The company that already holds the licence: a header notice and its details.
     */
    public static class LBean implements Serializable {

        private String header;
        /**
         * Independent of header: either one may be null without the other.
         */
        private DetailBean detail;

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        /**
         * Company found for the licence; these values are sent back by my/myCompanyApply.
         */
        public static class DetailBean implements Serializable {

            private String companyName;
            private String address;
            /**
             * Field names mix camel case with snake case, such as address_detail and
             * business_photo. If the reply is mapped by field name, each must keep this exact
             * spelling or it stays null.
             */
            private String address_detail;
            private String post;
            private String managerName;
            private String avatar;
            private String dscShopCode;
            private String business_photo;

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAddress_detail() {
                return address_detail;
            }

            public void setAddress_detail(String address_detail) {
                this.address_detail = address_detail;
            }

            public String getPost() {
                return post;
            }

            public void setPost(String post) {
                this.post = post;
            }

            public String getManagerName() {
                return managerName;
            }

            public void setManagerName(String managerName) {
                this.managerName = managerName;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getDscShopCode() {
                return dscShopCode;
            }

            public void setDscShopCode(String dscShopCode) {
                this.dscShopCode = dscShopCode;
            }

            public String getBusiness_photo() {
                return business_photo;
            }

            public void setBusiness_photo(String business_photo) {
                this.business_photo = business_photo;
            }
        }
    }
}
