/*
 * Holds one page of a real-car listing: the paging numbers page and nextPage, the counts share,
 * shelf and obtained, a list of ListBean rows and a SelectBean. Every setter stores its argument
 * and returns the same object, so a page can be filled in one chained expression. getList and
 * getSelect create and store an empty ArrayList or a new SelectBean when their field is null, so
 * callers never get null from them and anything added to the result stays in this bean. The outer
 * class and both nested classes implement Serializable.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RealCarListDataBean implements Serializable {

    private int share;
    private int page;
    private int nextPage;
    private int shelf;
    private int obtained;
    /**
     * May be null after construction or after setList(null); read it through getList, which puts
     * an empty list in its place.
     */
    private List<ListBean> list;
    private SelectBean select;

    public int getShare() {
        return share;
    }

    public RealCarListDataBean setShare(int share) {
        this.share = share;
        return this;
    }

    public int getPage() {
        return page;
    }

    public RealCarListDataBean setPage(int page) {
        this.page = page;
        return this;
    }

    public int getNextPage() {
        return nextPage;
    }

    public RealCarListDataBean setNextPage(int nextPage) {
        this.nextPage = nextPage;
        return this;
    }

    public int getShelf() {
        return shelf;
    }

    public RealCarListDataBean setShelf(int shelf) {
        this.shelf = shelf;
        return this;
    }

    public int getObtained() {
        return obtained;
    }

    public RealCarListDataBean setObtained(int obtained) {
        this.obtained = obtained;
        return this;
    }

    /**
     * Creates the list on first read and keeps it in the field, so later calls return the same
     * instance and a caller adding rows changes this bean. Example: on a new bean,
     * getList().add(row) followed by getList().size() gives 1.
     */
    public List<ListBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Follows the same rule as getList: a null select becomes a new SelectBean with brand and
     * inStockNum both null, and that bean is stored for later calls.
     */
    public SelectBean getSelect() {
        if (select == null) {
            select = new SelectBean();
        }
        return select;
    }

    public RealCarListDataBean setSelect(SelectBean select) {
        this.select = select;
        return this;
    }

    /**
     * Accepts null; the next getList call then swaps in a fresh empty list instead of returning
     * null.
     */
    public RealCarListDataBean setList(List<ListBean> list) {
        this.list = list;
        return this;
    }

    /**
     * One row of the list. Prices, colours, discount values and times are kept as strings exactly
     * as set, with no parsing or arithmetic here; id, discountType, inStockNum and isExpired are
     * ints that read as 0 when never set.
     */
    public static class ListBean implements Serializable {

        private int discountType;
        private int id;
        private boolean isSelected;
        private String modelName;
        private String guidePrice;
        private String price;
        private String outColor;
        private String insideColor;
        private String provinceName;
        private String cityName;
        private int inStockNum;
        private String userName;
        /**
         * discountVal and discountValue are separate strings with their own accessors; setting one
         * leaves the other untouched.
         */
        private String discountVal;
        private String discountValue;
        /**
         * The snake_case name carries into the accessors getTime_type and setTime_type.
         */
        private String time_type;
        private String shelfTime;
        /**
         * Stored as an int, not a boolean, and no range is enforced, so any int is kept as set.
         */
        private int isExpired;
        private String shortname;

        public boolean isSelected() {
            return isSelected;
        }

        public ListBean setSelected(boolean selected) {
            isSelected = selected;
            return this;
        }

        public int getId() {
            return id;
        }

        public ListBean setId(int id) {
            this.id = id;
            return this;
        }

        public String getModelName() {
            return modelName;
        }

        public ListBean setModelName(String modelName) {
            this.modelName = modelName;
            return this;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public ListBean setGuidePrice(String guidePrice) {
            this.guidePrice = guidePrice;
            return this;
        }

        public String getPrice() {
            return price;
        }

        public ListBean setPrice(String price) {
            this.price = price;
            return this;
        }

        public String getOutColor() {
            return outColor;
        }

        public ListBean setOutColor(String outColor) {
            this.outColor = outColor;
            return this;
        }

        public String getInsideColor() {
            return insideColor;
        }

        public ListBean setInsideColor(String insideColor) {
            this.insideColor = insideColor;
            return this;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public ListBean setProvinceName(String provinceName) {
            this.provinceName = provinceName;
            return this;
        }

        public String getCityName() {
            return cityName;
        }

        public ListBean setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public int getInStockNum() {
            return inStockNum;
        }

        public ListBean setInStockNum(int inStockNum) {
            this.inStockNum = inStockNum;
            return this;
        }

        public String getUserName() {
            return userName;
        }

        public ListBean setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public int getDiscountType() {
            return discountType;
        }

        public ListBean setDiscountType(int discountType) {
            this.discountType = discountType;
            return this;
        }

        public String getDiscountVal() {
            return discountVal;
        }

        public ListBean setDiscountVal(String discountVal) {
            this.discountVal = discountVal;
            return this;
        }

        public String getDiscountValue() {
            return discountValue;
        }

        public ListBean setDiscountValue(String discountValue) {
            this.discountValue = discountValue;
            return this;
        }

        public String getTime_type() {
            return time_type;
        }

        public ListBean setTime_type(String time_type) {
            this.time_type = time_type;
            return this;
        }

        public String getShelfTime() {
            return shelfTime;
        }

        public ListBean setShelfTime(String shelfTime) {
            this.shelfTime = shelfTime;
            return this;
        }

        public int getIsExpired() {
            return isExpired;
        }

        public ListBean setIsExpired(int isExpired) {
            this.isExpired = isExpired;
            return this;
        }

        public String getShortname() {
            return shortname;
        }

        public ListBean setShortname(String shortname) {
            this.shortname = shortname;
            return this;
        }
    }

    /**
     * This inStockNum is a String while ListBean.inStockNum is an int, so a value cannot be copied
     * between them without conversion.
     */
    public static class SelectBean implements Serializable {
        private String brand;
        private String inStockNum;

        public String getBrand() {
            return brand;
        }

        public SelectBean setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public String getInStockNum() {
            return inStockNum;
        }

        public SelectBean setInStockNum(String inStockNum) {
            this.inStockNum = inStockNum;
            return this;
        }
    }
}
