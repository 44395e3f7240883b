/*
 * Serializable tree describing one car source's detail. The top object holds a share int, a list
 * of OrderBean rows and one InfoBean. InfoBean holds the pbid, psid and mid values with their
 * names, price strings, colors, area, stock counts, a list of CarSaleSelectedBean cities and an
 * AutoInfoBean of coded options. Each nested class also implements Serializable, so none of them
 * blocks Java serialization of the tree. getInfo, getAutoInfo and getCities create and store an
 * empty object on first call, while getOrder and the public fields can yield null.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarSourceDetailBean implements Serializable {
    private int share;
    /**
     * Public, unlike share, so it can be read or assigned directly; getOrder adds nothing on top
     * and returns null when no orders were set.
     */
    public List<OrderBean> order;
    /**
     * Also public; reading info directly can give null, whereas getInfo creates and stores an
     * empty InfoBean first.
     */
    public InfoBean info;

    public int getShare() {
        return share;
    }

    public CarSourceDetailBean setShare(int share) {
        this.share = share;
        return this;
    }


    /**
     * Unlike getInfo, this has no lazy default, so a caller that loops over the result must handle
     * null.
     */
    public List<OrderBean> getOrder() {
        return order;
    }

    public CarSourceDetailBean setOrder(List<OrderBean> order) {
        this.order = order;
        return this;
    }

    public InfoBean getInfo() {
        // The created InfoBean is stored, so a later getInfo returns the same object, and values
        // written through it, such as getInfo().setPrice(...), stay on this bean.
        if (info == null) return info = new InfoBean();
        return info;
    }

    /**
     * Accepts null; the next getInfo call then creates a fresh empty InfoBean in its place.
     */
    public CarSourceDetailBean setInfo(InfoBean info) {
        this.info = info;
        return this;
    }

    /**
     * One order row. Every field is a String, including price and createTime, so no number or date
     * parsing happens in this class.
     */
    public static class OrderBean implements Serializable {
        private String id;
        private String orderNum;
        private String price;
        private String city;
        private String createTime;
        private String status_name;

        /**
         * detailUrl is only stored and returned here; no other field is derived from it.
         */
        private String detailUrl;

        public String getId() {
            return id;
        }

        public OrderBean setId(String id) {
            this.id = id;
            return this;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public OrderBean setOrderNum(String orderNum) {
            this.orderNum = orderNum;
            return this;
        }

        public String getCreateTime() {
            return createTime;
        }

        public OrderBean setCreateTime(String createTime) {
            this.createTime = createTime;
            return this;
        }

        public String getPrice() {
            return price;
        }

        public OrderBean setPrice(String price) {
            this.price = price;
            return this;
        }

        public String getStatus_name() {
            return status_name;
        }

        public OrderBean setStatus_name(String status_name) {
            this.status_name = status_name;
            return this;
        }

        public String getCity() {
            return city;
        }

        public OrderBean setCity(String city) {
            this.city = city;
            return this;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public OrderBean setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
            return this;
        }
    }

    /**
     * Car-source record. Ids such as pbid, psid, mid, province_id and city_id are Strings, while
     * status, discountType, second, inStockNum and sold are ints that read 0 until set.
     */
    public static class InfoBean implements Serializable {
        private String id;
        private String pbid;
        private String pbName;
        private String psid;
        private String psName;
        private String mid;
        private String modelName;
        private int status;
        private String guidePrice;
        /**
         * discountType is stored next to two separate strings, discountVal and discountValue. Each
         * has its own getter and setter, and nothing here keeps them in step.
         */
        private int discountType;
        private String discountVal;
        private String discountValue;
        /**
         * price and deposit, like guidePrice, are strings, so any arithmetic needs parsing by the
         * caller, which must handle null or non-numeric text.
         */
        private String price;
        private String deposit;
        private String outColor;
        private String insideColor;
        /**
         * province_id and city_id are Strings here but ints in CarSaleSelectedBean, so matching
         * this record's area against an entry in cities needs a conversion, for example "12"
         * against 12.
         */
        private String province_id;
        private String provinceName;
        private String city_id;
        private String cityName;
        /**
         * second, inStockNum and sold are stored as given; no check or total here ties inStockNum
         * to sold.
         */
        private int second;
        private int inStockNum;
        private int sold;
        /**
         * Public, so direct reads can see null; getCities creates the list on demand instead.
         */
        public List<CarSaleSelectedBean> cities;
        /**
         * Private, so access goes through getAutoInfo, which never returns null.
         */
        private AutoInfoBean autoInfo;

        public int getSecond() {
            return second;
        }

        public InfoBean setSecond(int second) {
            this.second = second;
            return this;
        }

        public int getStatus() {
            return status;
        }

        public InfoBean setStatus(int status) {
            this.status = status;
            return this;
        }

        public String getId() {
            return id;
        }

        public InfoBean setId(String id) {
            this.id = id;
            return this;
        }

        public String getPbid() {
            return pbid;
        }

        public InfoBean setPbid(String pbid) {
            this.pbid = pbid;
            return this;
        }

        public String getPbName() {
            return pbName;
        }

        public InfoBean setPbName(String pbName) {
            this.pbName = pbName;
            return this;
        }

        public String getPsid() {
            return psid;
        }

        public InfoBean setPsid(String psid) {
            this.psid = psid;
            return this;
        }

        public String getPsName() {
            return psName;
        }

        public InfoBean setPsName(String psName) {
            this.psName = psName;
            return this;
        }

        public String getMid() {
            return mid;
        }

        public InfoBean setMid(String mid) {
            this.mid = mid;
            return this;
        }

        public String getModelName() {
            return modelName;
        }

        public InfoBean setModelName(String modelName) {
            this.modelName = modelName;
            return this;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public InfoBean setGuidePrice(String guidePrice) {
            this.guidePrice = guidePrice;
            return this;
        }

        public int getDiscountType() {
            return discountType;
        }

        public InfoBean setDiscountType(int discountType) {
            this.discountType = discountType;
            return this;
        }

        public String getDiscountVal() {
            return discountVal;
        }

        public InfoBean setDiscountVal(String discountVal) {
            this.discountVal = discountVal;
            return this;
        }

        public String getDiscountValue() {
            return discountValue;
        }

        public InfoBean setDiscountValue(String discountValue) {
            this.discountValue = discountValue;
            return this;
        }

        public String getPrice() {
            return price;
        }

        public InfoBean setPrice(String price) {
            this.price = price;
            return this;
        }

        public String getDeposit() {
            return deposit;
        }

        public InfoBean setDeposit(String deposit) {
            this.deposit = deposit;
            return this;
        }

        public String getOutColor() {
            return outColor;
        }

        public InfoBean setOutColor(String outColor) {
            this.outColor = outColor;
            return this;
        }

        public String getInsideColor() {
            return insideColor;
        }

        public InfoBean setInsideColor(String insideColor) {
            this.insideColor = insideColor;
            return this;
        }

        public String getProvince_id() {
            return province_id;
        }

        public InfoBean setProvince_id(String province_id) {
            this.province_id = province_id;
            return this;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public InfoBean setProvinceName(String provinceName) {
            this.provinceName = provinceName;
            return this;
        }

        public String getCity_id() {
            return city_id;
        }

        public InfoBean setCity_id(String city_id) {
            this.city_id = city_id;
            return this;
        }

        public String getCityName() {
            return cityName;
        }

        public InfoBean setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public int getInStockNum() {
            return inStockNum;
        }

        public InfoBean setInStockNum(int inStockNum) {
            this.inStockNum = inStockNum;
            return this;
        }

        public int getSold() {
            return sold;
        }

        public InfoBean setSold(int sold) {
            this.sold = sold;
            return this;
        }

        public AutoInfoBean getAutoInfo() {
            // Same lazy pattern as getInfo: the new AutoInfoBean is stored, so edits through the
            // returned object persist on this InfoBean.
            if (autoInfo == null) return autoInfo = new AutoInfoBean();
            return autoInfo;
        }

        public InfoBean setAutoInfo(AutoInfoBean autoInfo) {
            this.autoInfo = autoInfo;
            return this;
        }

        public List<CarSaleSelectedBean> getCities() {
            // The created list is stored, so additions through the returned list persist. Because
            // CarSaleSelectedBean.equals compares only province_id and city_id, contains and
            // remove on this list match entries by those ids and ignore names.
            if (cities == null) return cities = new ArrayList<>();
            return cities;
        }

        /**
         * Passing null clears the list; the next getCities call creates a new empty one.
         */
        public InfoBean setCities(List<CarSaleSelectedBean> cities) {
            this.cities = cities;
            return this;
        }

        /**
         * Option block of the car source. Each int code sits next to a String with the same stem
         * plus Name, and several also have a Remark string, for example produceData,
         * produceDataName and produceDataRemark. The class never derives one from another, so
         * callers must set related fields together.
         */
        public static class AutoInfoBean implements Serializable {
            private int produceData;
            private String produceDataName;
            private String produceDataRemark;
            private int billFrom;
            private String billFromName;
            private String billFromRemark;
            private int formalityType;
            private String formalityTypeName;
            private String formalityRemark;
            private int shopInsure;
            private String shopInsureName;
            private int toShopType;
            private String toShopTypeName;
            private String otherRemark;
            /**
             * validityPeriod is an int with no unit given in this class; it reads 0 until set.
             */
            private int validityPeriod;

            public int getProduceData() {
                return produceData;
            }

            public AutoInfoBean setProduceData(int produceData) {
                this.produceData = produceData;
                return this;
            }

            public String getProduceDataName() {
                return produceDataName;
            }

            public AutoInfoBean setProduceDataName(String produceDataName) {
                this.produceDataName = produceDataName;
                return this;
            }

            public String getProduceDataRemark() {
                return produceDataRemark;
            }

            public AutoInfoBean setProduceDataRemark(String produceDataRemark) {
                this.produceDataRemark = produceDataRemark;
                return this;
            }

            public int getBillFrom() {
                return billFrom;
            }

            public AutoInfoBean setBillFrom(int billFrom) {
                this.billFrom = billFrom;
                return this;
            }

            public String getBillFromName() {
                return billFromName;
            }

            public AutoInfoBean setBillFromName(String billFromName) {
                this.billFromName = billFromName;
                return this;
            }

            public String getBillFromRemark() {
                return billFromRemark;
            }

            public AutoInfoBean setBillFromRemark(String billFromRemark) {
                this.billFromRemark = billFromRemark;
                return this;
            }

            public int getFormalityType() {
                return formalityType;
            }

            public AutoInfoBean setFormalityType(int formalityType) {
                this.formalityType = formalityType;
                return this;
            }

            public String getFormalityTypeName() {
                return formalityTypeName;
            }

            public AutoInfoBean setFormalityTypeName(String formalityTypeName) {
                this.formalityTypeName = formalityTypeName;
                return this;
            }

            public String getFormalityRemark() {
                return formalityRemark;
            }

            public AutoInfoBean setFormalityRemark(String formalityRemark) {
                this.formalityRemark = formalityRemark;
                return this;
            }

            public int getShopInsure() {
                return shopInsure;
            }

            public AutoInfoBean setShopInsure(int shopInsure) {
                this.shopInsure = shopInsure;
                return this;
            }

            public String getShopInsureName() {
                return shopInsureName;
            }

            public AutoInfoBean setShopInsureName(String shopInsureName) {
                this.shopInsureName = shopInsureName;
                return this;
            }

            public int getToShopType() {
                return toShopType;
            }

            public AutoInfoBean setToShopType(int toShopType) {
                this.toShopType = toShopType;
                return this;
            }

            public String getToShopTypeName() {
                return toShopTypeName;
            }

            public AutoInfoBean setToShopTypeName(String toShopTypeName) {
                this.toShopTypeName = toShopTypeName;
                return this;
            }

            public String getOtherRemark() {
                return otherRemark;
            }

            public AutoInfoBean setOtherRemark(String otherRemark) {
                this.otherRemark = otherRemark;
                return this;
            }

            public int getValidityPeriod() {
                return validityPeriod;
            }

            /**
             * Like every setter in this file, it returns this so calls can be chained, for example
             * new AutoInfoBean().setBillFrom(1).setValidityPeriod(7).
             */
            public AutoInfoBean setValidityPeriod(int validityPeriod) {
                this.validityPeriod = validityPeriod;
                return this;
            }
        }
    }
}
