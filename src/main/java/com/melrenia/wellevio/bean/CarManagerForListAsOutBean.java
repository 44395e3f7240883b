/*
 * Holds one page of car records as plain data in the same shape as CarManagerForListAsInBean:
 * three int counters, a list of nested LBean records, and per-record text and int attributes. Each
 * getter returns its field, and each setter stores its argument unchecked. Its LBean carries a
 * subset of the fields of CarManagerForListAsInBean.LBean and differs in one default: putCarStatus
 * starts at 1 instead of 0. Nothing here converts between the two classes, so values pass from one
 * to the other only if a caller copies them field by field.
 */
package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * As in CarManagerForListAsInBean, total, curPage and nextPage are stored as given and never
 * checked against each other or against the list size.
 */
public class CarManagerForListAsOutBean {

    private int total;
    private int curPage;
    /**
     * nextPage is not computed from curPage, so a caller holding curPage 2 must still call
     * setNextPage to get 3 here.
     */
    private int nextPage;
    /**
     * Null until setL is called, so a fresh object returns null from getL, not an empty list.
     */
    private List<LBean> l;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * Returns the stored list itself, so edits made through the result change this object.
     */
    public List<LBean> getL() {
        return l;
    }

    /**
     * Stores the caller's list reference without copying, so entries added to that list later
     * appear through getL.
     */
    public void setL(List<LBean> l) {
        this.l = l;
    }

    /**
     * This LBean is a distinct static nested type from CarManagerForListAsInBean.LBean. It has no
     * fields for warehouseAge, orderStatus, distType, saleOrderCreateTime, check, detailURL,
     * isButton, isHaveGuidePrice, shareButtonConfig or analysis_name_field_saleFixPrice, so those
     * values have nowhere to go in this class.
     */
    public static class LBean {

        private String appearanceColor;
        /**
         * Int fields such as carStatus have no initializer and read 0 until set.
         */
        private int carStatus;
        private String interiorColor;
        private String seller;
        /**
         * Starts at 1, unlike putCarStatus in CarManagerForListAsInBean.LBean, which starts at 0.
         * For example, new CarManagerForListAsOutBean.LBean().getPutCarStatus() returns 1, while
         * the same call on a new CarManagerForListAsInBean.LBean returns 0, until a setter
         * overwrites either.
         */
        private int putCarStatus = 1;
        /**
         * Prices stay Strings exactly as supplied, with no parsing or rounding, so "9.9" and
         * "9.90" are kept as different texts.
         */
        private String saleFixPrice;
        private int estimatedRepaymentStatus;
        private String seriesCode;
        private int orderType;
        private String guidePrice;
        private String warehouseCityCode;
        private String modelName;
        private String brandCode;
        private String modelCode;
        private String statusTitle;
        /**
         * vin is stored as given, with no length or format check.
         */
        private String vin;
        private String warehouseName;
        /**
         * estimatedRepaymentDate is a String kept apart from the int estimatedRepaymentStatus, and
         * neither setter updates the other.
         */
        private String estimatedRepaymentDate;
        /**
         * Warehouse city and province names and codes are four separate Strings, so setting a code
         * leaves the matching name untouched.
         */
        private String warehouseCityName;
        private String warehouseProvinceName;
        private String warehouseProvinceCode;
        /**
         * Time values are unparsed Strings, so comparing two with String.compareTo orders them by
         * characters, not by time.
         */
        private String updateTime;
        private String warehouseId;
        private String saleCreateTime;
        private String createTime;
        private String carId;
        private String financePrice;
        /**
         * color is independent of appearanceColor and interiorColor, and no setter keeps them in
         * step.
         */
        private String color;
        /**
         * priceConfig, buttonConfig and saleIconConfig are ints with no initializer, so each reads
         * 0 until its setter runs.
         */
        private int priceConfig;

        /**
         * Reads buttonConfig, which is declared below its accessors; Java lets a method use a
         * field declared anywhere in the class body.
         */
        public int getButtonConfig() {
            return buttonConfig;
        }

        public void setButtonConfig(int buttonConfig) {
            this.buttonConfig = buttonConfig;
        }

        public int getSaleIconConfig() {
            return saleIconConfig;
        }

        public void setSaleIconConfig(int saleIconConfig) {
            this.saleIconConfig = saleIconConfig;
        }

        public int getPriceConfig() {
            return priceConfig;
        }

        public void setPriceConfig(int priceConfig) {
            this.priceConfig = priceConfig;
        }

        private int buttonConfig;
        private int saleIconConfig;
        /**
         * Each analysis_name_field_ String is stored apart from the plain field it is named after;
         * for example, setSeller leaves analysis_name_field_seller unchanged.
         */
        private String analysis_name_field_seller;
        private String analysis_name_field_vin;
        private String analysis_name_field_financePrice;
        private String analysis_name_field_modelName;
        private String analysis_name_field_warehouseName;
        private String analysis_name_field_seriesName;
        private String analysis_name_field_brandName;
        private String analysis_name;
        /**
         * analysis_name_alone_guidePrice is not updated by setGuidePrice, and it does not update
         * guidePrice either.
         */
        private String analysis_name_alone_guidePrice;
        private String seriesName;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getInteriorColor() {
            return interiorColor;
        }

        public void setInteriorColor(String interiorColor) {
            this.interiorColor = interiorColor;
        }

        public String getAnalysis_name_field_warehouseName() {
            return analysis_name_field_warehouseName;
        }

        public void setAnalysis_name_field_warehouseName(String analysis_name_field_warehouseName) {
            this.analysis_name_field_warehouseName = analysis_name_field_warehouseName;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public int getSaleStatus() {
            return saleStatus;
        }

        public void setSaleStatus(int saleStatus) {
            this.saleStatus = saleStatus;
        }

        /**
         * saleStatus and orderCode are declared mid-class between accessors. Their position has no
         * effect, and they read 0 and null until set.
         */
        private int saleStatus;
        private String orderCode;
        public String getAnalysis_name_field_financePrice() {
            return analysis_name_field_financePrice;
        }

        public void setAnalysis_name_field_financePrice(String analysis_name_field_financePrice) {
            this.analysis_name_field_financePrice = analysis_name_field_financePrice;
        }

        /**
         * Returns 1 on a record whose setPutCarStatus was never called, because of the initializer
         * above.
         */
        public int getPutCarStatus() {
            return putCarStatus;
        }

        /**
         * Overwrites the starting value of 1 with any int, including 0.
         */
        public void setPutCarStatus(int putCarStatus) {
            this.putCarStatus = putCarStatus;
        }

        public String getSaleCreateTime() {
            return saleCreateTime;
        }

        public void setSaleCreateTime(String saleCreateTime) {
            this.saleCreateTime = saleCreateTime;
        }

        public String getAnalysis_name_alone_guidePrice() {
            return analysis_name_alone_guidePrice;
        }

        public void setAnalysis_name_alone_guidePrice(String analysis_name_alone_guidePrice) {
            this.analysis_name_alone_guidePrice = analysis_name_alone_guidePrice;
        }

        public String getSaleFixPrice() {
            return saleFixPrice;
        }

        public void setSaleFixPrice(String saleFixPrice) {
            this.saleFixPrice = saleFixPrice;
        }

        /**
         * brandName, declared a few lines below, is separate from brandCode and
         * analysis_name_field_brandName.
         */
        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(String guidePrice) {
            this.guidePrice = guidePrice;
        }

        public String getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getWarehouseCityName() {
            return warehouseCityName;
        }

        public void setWarehouseCityName(String warehouseCityName) {
            this.warehouseCityName = warehouseCityName;
        }

        public String getWarehouseProvinceName() {
            return warehouseProvinceName;
        }

        public void setWarehouseProvinceName(String warehouseProvinceName) {
            this.warehouseProvinceName = warehouseProvinceName;
        }

        private String brandName;

        public String getAnalysis_name_field_seller() {
            return analysis_name_field_seller;
        }

        public void setAnalysis_name_field_seller(String analysis_name_field_seller) {
            this.analysis_name_field_seller = analysis_name_field_seller;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getEstimatedRepaymentDate() {
            return estimatedRepaymentDate;
        }

        public void setEstimatedRepaymentDate(String estimatedRepaymentDate) {
            this.estimatedRepaymentDate = estimatedRepaymentDate;
        }

        public String getStatusTitle() {
            return statusTitle;
        }

        public void setStatusTitle(String statusTitle) {
            this.statusTitle = statusTitle;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(String warehouseId) {
            this.warehouseId = warehouseId;
        }

        public int getEstimatedRepaymentStatus() {
            return estimatedRepaymentStatus;
        }

        public void setEstimatedRepaymentStatus(int estimatedRepaymentStatus) {
            this.estimatedRepaymentStatus = estimatedRepaymentStatus;
        }

        public String getSeller() {
            return seller;
        }

        public void setSeller(String seller) {
            this.seller = seller;
        }

        public String getAnalysis_name_field_vin() {
            return analysis_name_field_vin;
        }

        public void setAnalysis_name_field_vin(String analysis_name_field_vin) {
            this.analysis_name_field_vin = analysis_name_field_vin;
        }

        /**
         * analysis_name is a single String with no link to the analysis_name_field_ values, so
         * setting one changes none of the others.
         */
        public String getAnalysis_name() {
            return analysis_name;
        }

        public void setAnalysis_name(String analysis_name) {
            this.analysis_name = analysis_name;
        }

        public String getAnalysis_name_field_brandName() {
            return analysis_name_field_brandName;
        }

        public void setAnalysis_name_field_brandName(String analysis_name_field_brandName) {
            this.analysis_name_field_brandName = analysis_name_field_brandName;
        }

        public String getAppearanceColor() {
            return appearanceColor;
        }

        public void setAppearanceColor(String appearanceColor) {
            this.appearanceColor = appearanceColor;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getAnalysis_name_field_seriesName() {
            return analysis_name_field_seriesName;
        }

        public void setAnalysis_name_field_seriesName(String analysis_name_field_seriesName) {
            this.analysis_name_field_seriesName = analysis_name_field_seriesName;
        }

        public int getCarStatus() {
            return carStatus;
        }

        public void setCarStatus(int carStatus) {
            this.carStatus = carStatus;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getWarehouseCityCode() {
            return warehouseCityCode;
        }

        public void setWarehouseCityCode(String warehouseCityCode) {
            this.warehouseCityCode = warehouseCityCode;
        }

        public String getWarehouseProvinceCode() {
            return warehouseProvinceCode;
        }

        public void setWarehouseProvinceCode(String warehouseProvinceCode) {
            this.warehouseProvinceCode = warehouseProvinceCode;
        }

        public String getFinancePrice() {
            return financePrice;
        }

        public void setFinancePrice(String financePrice) {
            this.financePrice = financePrice;
        }

        public String getAnalysis_name_field_modelName() {
            return analysis_name_field_modelName;
        }

        /**
         * Stores the argument like the other setters, and the blank line inside the body has no
         * effect.
         */
        public void setAnalysis_name_field_modelName(String analysis_name_field_modelName) {
            this.analysis_name_field_modelName = analysis_name_field_modelName;

        }

        public String getSeriesCode() {
            return seriesCode;
        }

        public void setSeriesCode(String seriesCode) {
            this.seriesCode = seriesCode;
        }

        public String getModelCode() {
            return modelCode;
        }

        public void setModelCode(String modelCode) {
            this.modelCode = modelCode;
        }
    }
}
