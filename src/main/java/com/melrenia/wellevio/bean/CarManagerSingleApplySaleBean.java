/*
 * Holds the data for one vehicle's sale application as plain fields with matching getters and
 * setters, so a record can be filled field by field and read back with no logic in between. Two
 * nested types describe the items of its five lists: TypeBean gives the title and int type pairs
 * of the four option lists, and CarImage gives the car's pictures. Nothing is validated or
 * derived. Every setter stores its argument as given and every getter returns the stored value, so
 * a field that was never set reads as null, or as 0 for the int fields.
 */
package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field at its Java
 * default until a setter runs.
 */
public class CarManagerSingleApplySaleBean {

    private String carCode;
    private String modelId;
    private String modelName;
    /**
     * Prices such as guidePrice, carPrice and invoicePrice are kept as text, so any arithmetic
     * needs a parse first, and Double.parseDouble throws on a null or non-numeric value.
     */
    private String guidePrice;
    private String formalityType;
    /**
     * produceData and warehouseAge are stored as raw strings with no check on their format, so any
     * date or age arithmetic has to parse them first.
     */
    private String produceData;
    private String appearanceColor;
    private String carPrice;//销售报价
    private String interiorColor;
    private String vin;
    private String warehouseName;
    private String invoicePrice;
    private String warehouseAge;
    /**
     * priceType, orderType and carStatus are ints, so a record where they were never set reads
     * them as 0, and code that gives 0 a meaning cannot tell it from a missing value.
     */
    private int priceType;//价格申请

    private int orderType;//订单

    private int carStatus;//车辆状态

    /**
     * carStatusTitle is held apart from the numeric carStatus and nothing here ties the two
     * together, so calling one setter leaves the other unchanged.
     */
    private String carStatusTitle;//车辆状态

    private String remark;
    private String otherRequest;
    /**
     * imageHost is stored separately from the path strings in CarImage, and this class never joins
     * them, so any full address is built outside it.
     */
    private String imageHost;


    private String smailType;//合格证
    private String billFrom;//发票来源
    private String billType;//发票类型


    /**
     * Each list field keeps the exact reference passed to its setter with no copy, so changes made
     * later through that list, or through the getter's result, show up for every holder of this
     * object.
     */
    private List<CarImage> carImages;

    /**
     * All four option lists share TypeBean, so an entry carries only a display title and an int
     * type, and which option group it belongs to is known only from the list that holds it.
     */
    private List<TypeBean> invoiceCases;//开票案例
    private List<TypeBean> invoiceMolds;//票据/开票资料
    private List<TypeBean> dates;//开票日期要求
    private List<TypeBean> procedureCases;//过户案例

    /**
     * isHaveGuidePrice is an int flag kept beside the guidePrice string, and nothing here checks
     * that the two agree, so setting guidePrice leaves the flag untouched and the reverse also
     * holds.
     */
    private int isHaveGuidePrice;

    public String getSmailType() {
        return smailType;
    }

    public void setSmailType(String smailType) {
        this.smailType = smailType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getCarStatusTitle() {
        return carStatusTitle;
    }

    public void setCarStatusTitle(String carStatusTitle) {
        this.carStatusTitle = carStatusTitle;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getAppearanceColor() {
        return appearanceColor;
    }

    public void setAppearanceColor(String appearanceColor) {
        this.appearanceColor = appearanceColor;
    }

    public String getInteriorColor() {
        return interiorColor;
    }

    public void setInteriorColor(String interiorColor) {
        this.interiorColor = interiorColor;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public int getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(int carStatus) {
        this.carStatus = carStatus;
    }


    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public int getIsHaveGuidePrice() {
        return isHaveGuidePrice;
    }

    public void setIsHaveGuidePrice(int isHaveGuidePrice) {
        this.isHaveGuidePrice = isHaveGuidePrice;
    }

    public String getWarehouseAge() {
        return warehouseAge;
    }

    public void setWarehouseAge(String warehouseAge) {
        this.warehouseAge = warehouseAge;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public String getProduceData() {
        return produceData;
    }

    public void setProduceData(String produceData) {
        this.produceData = produceData;
    }

    public String getFormalityType() {
        return formalityType;
    }

    public void setFormalityType(String formalityType) {
        this.formalityType = formalityType;
    }

    public String getBillFrom() {
        return billFrom;
    }

    public void setBillFrom(String billFrom) {
        this.billFrom = billFrom;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getInvoicePrice() {
        return invoicePrice;
    }

    public void setInvoicePrice(String invoicePrice) {
        this.invoicePrice = invoicePrice;
    }

    public String getImageHost() {
        return imageHost;
    }

    public void setImageHost(String imageHost) {
        this.imageHost = imageHost;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public List<TypeBean> getInvoiceCases() {
        return invoiceCases;
    }

    public void setInvoiceCases(List<TypeBean> invoiceCases) {
        this.invoiceCases = invoiceCases;
    }

    public List<TypeBean> getInvoiceMolds() {
        return invoiceMolds;
    }

    public void setInvoiceMolds(List<TypeBean> invoiceMolds) {
        this.invoiceMolds = invoiceMolds;
    }

    public List<TypeBean> getDates() {
        return dates;
    }

    public void setDates(List<TypeBean> dates) {
        this.dates = dates;
    }

    public List<TypeBean> getProcedureCases() {
        return procedureCases;
    }

    public void setProcedureCases(List<TypeBean> procedureCases) {
        this.procedureCases = procedureCases;
    }

    public List<CarImage> getCarImages() {
        return carImages;
    }

    public void setCarImages(List<CarImage> carImages) {
        this.carImages = carImages;
    }


    public String getOtherRequest() {
        return otherRequest;
    }

    public void setOtherRequest(String otherRequest) {
        this.otherRequest = otherRequest;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }




    /**
     * One entry of an option list. title holds the text and type holds the int code, which reads 0
     * when it was never set, so 0 cannot be told apart from a missing code.
     */
    public static class TypeBean {
        private String title;
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One picture of the car, holding a relative path and two address strings. isTop is an int
     * flag that reads 0 when unset, and this class neither sorts nor filters the list by it.
     */
    public static class CarImage {

        private String relativePath;
        private String bigImageUrl;
        private String imageUrl;
        private int isTop;

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public String getRelativePath() {
            return relativePath;
        }

        public void setRelativePath(String relativePath) {
            this.relativePath = relativePath;
        }

        public String getBigImageUrl() {
            return bigImageUrl;
        }

        public void setBigImageUrl(String bigImageUrl) {
            this.bigImageUrl = bigImageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
