/*
 * Holds a certification result three levels deep: the outer class has fields s, c and l, where l
 * is an LBean whose nested InfoBean, AuthInfoBean and list of CompanyTypeListBean carry the
 * details. Each accessor only reads or replaces its field, so nothing here checks a status, parses
 * a date or links the type list to a chosen type. Every object and list starts null, so a chain
 * such as getL().getAuthInfo().getId() needs a null check at each step.
 */
package com.melrenia.wellevio.bean;

import java.util.List;

public class EnterPriseCertificationBean {

    private String s;
    private String c;
    /**
     * l stays null until setL runs, so code reading through getL must check it first.
     */
    private LBean l;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public LBean getL() {
        return l;
    }

    public void setL(LBean l) {
        this.l = l;
    }

    /**
     * Groups an int certStatus and a certMsg text with three parts that may each be absent: info,
     * authInfo and companyTypeList.
     */
    public static class LBean {

        /**
         * Being a primitive, certStatus reads 0 when never set, so an unset value and an explicit
         * 0 look the same to callers; no allowed set of codes is enforced here.
         */
        private int certStatus;//认证状态
        private String certMsg;//提示信息
        private InfoBean info;

        /**
         * authInfo and info are separate objects, so either can be present without the other.
         */
        private AuthInfoBean authInfo;
        /**
         * companyTypeList holds CompanyTypeListBean pairs with no index by key, so finding a value
         * means walking the list.
         */
        private List<CompanyTypeListBean> companyTypeList;

        public int getCertStatus() {
            return certStatus;
        }

        public void setCertStatus(int certStatus) {
            this.certStatus = certStatus;
        }

        public String getCertMsg() {
            return certMsg;
        }

        public void setCertMsg(String certMsg) {
            this.certMsg = certMsg;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public AuthInfoBean getAuthInfo() {
            return authInfo;
        }

        public void setAuthInfo(AuthInfoBean authInfo) {
            this.authInfo = authInfo;
        }

        /**
         * Returns the stored list reference, so edits through the result change this bean; it is
         * null until set.
         */
        public List<CompanyTypeListBean> getCompanyTypeList() {
            return companyTypeList;
        }

        public void setCompanyTypeList(List<CompanyTypeListBean> companyTypeList) {
            this.companyTypeList = companyTypeList;
        }

        /**
         * Keeps name, address and location as three independent strings; location is not parsed or
         * split here.
         */
        public static class InfoBean {
            private String name;
            private String address;
            private String location;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }
        }

        /**
         * Stores every submitted detail as a string, including registCapital and the
         * businessFromDate and businessToDate pair, so numeric or date checks must parse them; no
         * method compares the two dates or checks their order.
         */
        public static class AuthInfoBean {
            /**
             * businessLicPic, shopBrandPic, identityCardCorrect and identityCardOpposite each have
             * a matching Big field; each pair is set through separate setters, so one half can be
             * filled while the other is null.
             */
            private String businessLicPic;
            private String businessLicPicBig;
            /**
             * materialType and materialNumber are stored as given, with no check that the number
             * fits the type.
             */
            private String materialType;
            private String materialNumber;
            private String licenseCompanyName;
            private String businessToDate;
            /**
             * source is a free string; nothing here restricts its values.
             */
            private String source;
            /**
             * 认证id
             */
            private String id;
            private String shopBrandPic;
            private String shopBrandPicBig;
            /**
             * companyType and companyTypeN are two distinct strings with their own accessors;
             * neither is filled from the other, so both must be set if both are read.
             */
            private String companyType;
            private String corporationName;
            private String registCapital;
            private String businessFromDate;
            /**
             * companyName and licenseCompanyName are separate fields; nothing makes them match.
             */
            private String companyName;
            private String shopCode;
            private String identityCardCorrect;
            private String identityCardCorrectBig;
            /**
             * identityCode is kept as plain text, separate from the card picture fields, and no
             * format check is applied.
             */
            private String identityCode;
            private String identityCardOpposite;
            private String identityCardOppositeBig;
            private String companyTypeN;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getShopCode() {
                return shopCode;
            }

            public void setShopCode(String shopCode) {
                this.shopCode = shopCode;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCompanyType() {
                return companyType;
            }

            public void setCompanyType(String companyType) {
                this.companyType = companyType;
            }

            public String getRegistCapital() {
                return registCapital;
            }

            public void setRegistCapital(String registCapital) {
                this.registCapital = registCapital;
            }

            public String getMaterialType() {
                return materialType;
            }

            public void setMaterialType(String materialType) {
                this.materialType = materialType;
            }

            public String getBusinessFromDate() {
                return businessFromDate;
            }

            public void setBusinessFromDate(String businessFromDate) {
                this.businessFromDate = businessFromDate;
            }

            public String getBusinessToDate() {
                return businessToDate;
            }

            public void setBusinessToDate(String businessToDate) {
                this.businessToDate = businessToDate;
            }

            public String getShopBrandPic() {
                return shopBrandPic;
            }

            public void setShopBrandPic(String shopBrandPic) {
                this.shopBrandPic = shopBrandPic;
            }

            public String getBusinessLicPic() {
                return businessLicPic;
            }

            public void setBusinessLicPic(String businessLicPic) {
                this.businessLicPic = businessLicPic;
            }

            public String getLicenseCompanyName() {
                return licenseCompanyName;
            }

            public void setLicenseCompanyName(String licenseCompanyName) {
                this.licenseCompanyName = licenseCompanyName;
            }

            public String getCorporationName() {
                return corporationName;
            }

            public void setCorporationName(String corporationName) {
                this.corporationName = corporationName;
            }

            public String getMaterialNumber() {
                return materialNumber;
            }

            public void setMaterialNumber(String materialNumber) {
                this.materialNumber = materialNumber;
            }

            public String getIdentityCode() {
                return identityCode;
            }

            public void setIdentityCode(String identityCode) {
                this.identityCode = identityCode;
            }

            public String getIdentityCardCorrect() {
                return identityCardCorrect;
            }

            public void setIdentityCardCorrect(String identityCardCorrect) {
                this.identityCardCorrect = identityCardCorrect;
            }

            public String getIdentityCardOpposite() {
                return identityCardOpposite;
            }

            public void setIdentityCardOpposite(String identityCardOpposite) {
                this.identityCardOpposite = identityCardOpposite;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getCompanyTypeN() {
                return companyTypeN;
            }

            public void setCompanyTypeN(String companyTypeN) {
                this.companyTypeN = companyTypeN;
            }

            public String getShopBrandPicBig() {
                return shopBrandPicBig;
            }

            public void setShopBrandPicBig(String shopBrandPicBig) {
                this.shopBrandPicBig = shopBrandPicBig;
            }

            public String getBusinessLicPicBig() {
                return businessLicPicBig;
            }

            public void setBusinessLicPicBig(String businessLicPicBig) {
                this.businessLicPicBig = businessLicPicBig;
            }

            public String getIdentityCardCorrectBig() {
                return identityCardCorrectBig;
            }

            public void setIdentityCardCorrectBig(String identityCardCorrectBig) {
                this.identityCardCorrectBig = identityCardCorrectBig;
            }

            public String getIdentityCardOppositeBig() {
                return identityCardOppositeBig;
            }

            public void setIdentityCardOppositeBig(String identityCardOppositeBig) {
                this.identityCardOppositeBig = identityCardOppositeBig;
            }
        }

        /**
         * One key and value pair of strings; the list in LBean can hold repeated keys, since
         * nothing here checks for them, and a lookup by key must scan the list.
         */
        public static class CompanyTypeListBean {

            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
