/*
 * Holds one page of car records as plain data. The outer object carries three int counters (total,
 * curPage and nextPage) and a list of nested LBean records, and each LBean carries a flat set of
 * text and int attributes for one car. Each getter returns its field unchanged, and each setter
 * stores its argument with no check, conversion or side effect, so the objects enforce no rules of
 * their own. Nothing here reads one field to set another, so callers must fill every field they
 * need and keep related fields consistent themselves.
 */
package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * The counters and the list sit side by side with nothing tying them together; for example,
 * setTotal(57) next to a list of 10 entries is kept exactly as given, and total is never
 * recomputed from l.size().
 */
public class CarManagerForListAsInBean {

    /**
     * Defaults to 0 until setTotal is called, and negative values are accepted as well.
     */
    private int total;
    /**
     * curPage and nextPage are independent ints: setNextPage does not read curPage, so a caller
     * that wants nextPage to be curPage + 1 (say 3 then 4) has to set both.
     */
    private int curPage;
    private int nextPage;
    /**
     * Null until setL is called, so getL on a fresh object returns null rather than an empty list.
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
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object's contents.
     */
    public List<LBean> getL() {
        return l;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that same list show up
     * through getL.
     */
    public void setL(List<LBean> l) {
        this.l = l;
    }

    /**
     * As a static nested class, LBean can be built with new CarManagerForListAsInBean.LBean()
     * without an outer instance. It is a different type from CarManagerForListAsOutBean.LBean
     * despite the shared simple name, so a list of one cannot be passed to the other's setL.
     */
    public static class LBean {

        private String appearanceColor;
        /**
         * Int fields such as this one start at 0, so a record whose setter was never called cannot
         * be told apart from one explicitly set to 0.
         */
        private int carStatus;
        private String interiorColor;
        private int saleStatus;
        private int putCarStatus;
        private String seriesName;
        /**
         * Stored as a String, so no arithmetic or range check applies to it here.
         */
        private String warehouseAge;
        /**
         * Prices are kept as text exactly as supplied; for example, "12.50" stays "12.50" with no
         * rounding or parsing, and a null stays null.
         */
        private String saleFixPrice;
        /**
         * estimatedRepaymentStatus (an int) and estimatedRepaymentDate (a String) are set
         * separately, and neither setter reads or changes the other.
         */
        private int estimatedRepaymentStatus;
        private String seriesCode;
        private int orderType;
        private String guidePrice;
        private int orderStatus;
        /**
         * Warehouse city and province codes and names are four independent Strings, so setting a
         * code does not fill in its name.
         */
        private String warehouseCityCode;
        private String modelName;
        private String brandCode;
        private String modelCode;
        private String statusTitle;
        private String warehouseProvinceCode;
        private String vin;
        private int distType;
        private String seller;
        private String warehouseName;
        private String estimatedRepaymentDate;
        private String warehouseCityName;
        private String warehouseProvinceName;
        /**
         * Time values are plain Strings with no parsing, so String.compareTo on two of them
         * compares characters, not points in time.
         */
        private String saleOrderCreateTime;
        private String updateTime;
        private String warehouseId;
        private String saleCreateTime;
        private String createTime;
        private String carId;
        private String financePrice;
        /**
         * Each analysis_name_field_ value is a separate String from the plain field with the
         * similar name: setVin does not touch analysis_name_field_vin, nor the reverse, so both
         * must be set when both are used.
         */
        private String analysis_name_field_seller;
        private String analysis_name_field_vin;
        private String analysis_name_field_financePrice;
        private String analysis_name_field_modelName;
        private String analysis_name_field_warehouseName;
        private String analysis_name_field_seriesName;
        private String analysis_name_field_saleFixPrice;
        private String analysis_name_field_brandName;
        private String analysis_name;
        /**
         * analysis_name_alone_guidePrice is likewise independent of guidePrice, and neither setter
         * updates the other.
         */
        private String analysis_name_alone_guidePrice;
        /**
         * Defaults to false. Its accessor uses the is prefix (isCheck), which JavaBeans naming
         * reads as a boolean property named check.
         */
        private boolean check;
        private int buttonConfig;
        private int saleIconConfig;

        /**
         * Reads priceConfig, which is declared further down; Java gives a field the whole class
         * body as its scope, so its position does not matter.
         */
        public int getPriceConfig() {
            return priceConfig;
        }

        public void setPriceConfig(int priceConfig) {
            this.priceConfig = priceConfig;
        }

        /**
         * Has no initializer, so it holds 0 until setPriceConfig runs.
         */
        private int priceConfig;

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

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getSeller() {
            return seller;
        }

        public void setSeller(String seller) {
            this.seller = seller;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        /**
         * Returns null until setDetailURL is called, since the String field below has no
         * initializer.
         */
        public String getDetailURL() {
            return detailURL;
        }

        public void setDetailURL(String detailURL) {
            this.detailURL = detailURL;
        }

        private String detailURL;

        public String getAnalysis_name_field_brandName() {
            return analysis_name_field_brandName;
        }

        public void setAnalysis_name_field_brandName(String analysis_name_field_brandName) {
            this.analysis_name_field_brandName = analysis_name_field_brandName;
        }

        public String getAnalysis_name_alone_guidePrice() {
            return analysis_name_alone_guidePrice;
        }

        public void setAnalysis_name_alone_guidePrice(String analysis_name_alone_guidePrice) {
            this.analysis_name_alone_guidePrice = analysis_name_alone_guidePrice;
        }

        public String getAnalysis_name_field_seller() {
            return analysis_name_field_seller;
        }

        public void setAnalysis_name_field_seller(String analysis_name_field_seller) {
            this.analysis_name_field_seller = analysis_name_field_seller;
        }

        public String getSeriesCode() {
            return seriesCode;
        }

        public void setSeriesCode(String seriesCode) {
            this.seriesCode = seriesCode;
        }

        public String getSaleFixPrice() {
            return saleFixPrice;
        }

        public void setSaleFixPrice(String saleFixPrice) {
            this.saleFixPrice = saleFixPrice;
        }

        public String getEstimatedRepaymentDate() {
            return estimatedRepaymentDate;
        }

        public void setEstimatedRepaymentDate(String estimatedRepaymentDate) {
            this.estimatedRepaymentDate = estimatedRepaymentDate;
        }

        public String getAnalysis_name_field_vin() {
            return analysis_name_field_vin;
        }

        public void setAnalysis_name_field_vin(String analysis_name_field_vin) {
            this.analysis_name_field_vin = analysis_name_field_vin;
        }

        public String getAnalysis_name_field_modelName() {
            return analysis_name_field_modelName;
        }

        public void setAnalysis_name_field_modelName(String analysis_name_field_modelName) {
            this.analysis_name_field_modelName = analysis_name_field_modelName;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getAnalysis_name_field_warehouseName() {
            return analysis_name_field_warehouseName;
        }

        public void setAnalysis_name_field_warehouseName(String analysis_name_field_warehouseName) {
            this.analysis_name_field_warehouseName = analysis_name_field_warehouseName;
        }

        public String getInteriorColor() {
            return interiorColor;
        }

        public void setInteriorColor(String interiorColor) {
            this.interiorColor = interiorColor;
        }

        public String getWarehouseCityCode() {
            return warehouseCityCode;
        }

        public void setWarehouseCityCode(String warehouseCityCode) {
            this.warehouseCityCode = warehouseCityCode;
        }

        public String getModelCode() {
            return modelCode;
        }

        public void setModelCode(String modelCode) {
            this.modelCode = modelCode;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getFinancePrice() {
            return financePrice;
        }

        public void setFinancePrice(String financePrice) {
            this.financePrice = financePrice;
        }

        public String getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public String getWarehouseProvinceName() {
            return warehouseProvinceName;
        }

        public void setWarehouseProvinceName(String warehouseProvinceName) {
            this.warehouseProvinceName = warehouseProvinceName;
        }

        public String getAnalysis_name_field_seriesName() {
            return analysis_name_field_seriesName;
        }

        public void setAnalysis_name_field_seriesName(String analysis_name_field_seriesName) {
            this.analysis_name_field_seriesName = analysis_name_field_seriesName;
        }

        /**
         * Reads brandName, declared as the last field of LBean. It is separate from brandCode and
         * analysis_name_field_brandName, and none of the three setters changes the others.
         */
        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public int getCarStatus() {
            return carStatus;
        }

        public void setCarStatus(int carStatus) {
            this.carStatus = carStatus;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getWarehouseCityName() {
            return warehouseCityName;
        }

        public void setWarehouseCityName(String warehouseCityName) {
            this.warehouseCityName = warehouseCityName;
        }

        public int getSaleStatus() {
            return saleStatus;
        }

        public void setSaleStatus(int saleStatus) {
            this.saleStatus = saleStatus;
        }

        public int getPutCarStatus() {
            return putCarStatus;
        }

        public void setPutCarStatus(int putCarStatus) {
            this.putCarStatus = putCarStatus;
        }

        public String getAnalysis_name_field_saleFixPrice() {
            return analysis_name_field_saleFixPrice;
        }

        public void setAnalysis_name_field_saleFixPrice(String analysis_name_field_saleFixPrice) {
            this.analysis_name_field_saleFixPrice = analysis_name_field_saleFixPrice;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getSaleCreateTime() {
            return saleCreateTime;
        }

        public void setSaleCreateTime(String saleCreateTime) {
            this.saleCreateTime = saleCreateTime;
        }

        public int getEstimatedRepaymentStatus() {
            return estimatedRepaymentStatus;
        }

        public void setEstimatedRepaymentStatus(int estimatedRepaymentStatus) {
            this.estimatedRepaymentStatus = estimatedRepaymentStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(String warehouseId) {
            this.warehouseId = warehouseId;
        }

        public String getAppearanceColor() {
            return appearanceColor;
        }

        public void setAppearanceColor(String appearanceColor) {
            this.appearanceColor = appearanceColor;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(String guidePrice) {
            this.guidePrice = guidePrice;
        }

        public String getAnalysis_name() {
            return analysis_name;
        }

        public void setAnalysis_name(String analysis_name) {
            this.analysis_name = analysis_name;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        /**
         * Like the other late declarations, orderCode is an ordinary instance field, and placing
         * it after its accessors changes nothing at run time.
         */
        private String orderCode;

        public String getAnalysis_name_field_financePrice() {
            return analysis_name_field_financePrice;
        }

        public void setAnalysis_name_field_financePrice(String analysis_name_field_financePrice) {
            this.analysis_name_field_financePrice = analysis_name_field_financePrice;
        }

        public String getWarehouseProvinceCode() {
            return warehouseProvinceCode;
        }

        public void setWarehouseProvinceCode(String warehouseProvinceCode) {
            this.warehouseProvinceCode = warehouseProvinceCode;
        }

        /**
         * color is its own field: setting appearanceColor or interiorColor leaves it as it was,
         * and setColor leaves those two unchanged.
         */
        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        private String color;

        public String getStatusTitle() {
            return statusTitle;
        }

        public void setStatusTitle(String statusTitle) {
            this.statusTitle = statusTitle;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getSaleOrderCreateTime() {
            return saleOrderCreateTime;
        }

        public void setSaleOrderCreateTime(String saleOrderCreateTime) {
            this.saleOrderCreateTime = saleOrderCreateTime;
        }

        public int getDistType() {
            return distType;
        }

        public void setDistType(int distType) {
            this.distType = distType;
        }

        /**
         * isButton is an int, not a boolean. Under JavaBeans naming, getIsButton exposes a
         * property named isButton, and the setter accepts any int, not just 0 or 1.
         */
        public int getIsButton() {
            return isButton;
        }

        public void setIsButton(int isButton) {
            this.isButton = isButton;
        }

        /**
         * isHaveGuidePrice is not derived from guidePrice: setting guidePrice leaves this at
         * whatever was stored, or 0 if it was never set.
         */
        public int getIsHaveGuidePrice() {
            return isHaveGuidePrice;
        }

        public void setIsHaveGuidePrice(int isHaveGuidePrice) {
            this.isHaveGuidePrice = isHaveGuidePrice;
        }

        /**
         * shareButtonConfig is separate from buttonConfig, and each has its own setter and a
         * default of 0.
         */
        public int getShareButtonConfig() {
            return shareButtonConfig;
        }

        public void setShareButtonConfig(int shareButtonConfig) {
            this.shareButtonConfig = shareButtonConfig;
        }

        /**
         * These three int fields sit after the accessors that use them and start at 0 like the
         * other ints.
         */
        private int isButton;
        private int isHaveGuidePrice;
        private int shareButtonConfig;

        public String getWarehouseAge() {
            return warehouseAge;
        }

        public void setWarehouseAge(String warehouseAge) {
            this.warehouseAge = warehouseAge;
        }

        private String brandName;
    }
}
