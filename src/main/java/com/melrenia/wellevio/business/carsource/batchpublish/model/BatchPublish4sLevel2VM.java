/*
 * Leaf row of the expandable list, with item type 2 and no children. It carries one model's
 * pricing fields, selection, edit and first/last flags, and its index, parentIndex and topIndex
 * positions. Its getters turn a null or empty title, infoId or price into "", and a null or empty
 * guideprice, price_input or isConfigPrice into "0". getMid and getMode return the stored value
 * unchanged.
 */
package com.melrenia.wellevio.business.carsource.batchpublish.model;

import android.text.TextUtils;

import com.wellevio.library.adapter.base.entity.MultiItemEntity;

public class BatchPublish4sLevel2VM implements MultiItemEntity {

    public int selected;
    private String title;
    private String mid;
    private String mode;
    private String guideprice;
    private String price;
    private String infoId;
    private String price_input;
    private String isConfigPrice;
    private int price_type;

    public int index;
    public int parentIndex;
    public int topIndex;

    /**
     * These public flags are set by whoever builds the list; nothing in this class reads or
     * derives them.
     */
    public boolean isFirst;
    public boolean isLast;
    public boolean isEdit;

    public BatchPublish4sLevel2VM(int selected, int index, int parentIndex, int topIndex) {

        this.selected = selected;
        this.index = index;
        this.parentIndex = parentIndex;
        this.topIndex = topIndex;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title)?"":title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * An unset guide price reads as "0" rather than empty, so parsing the result as a number gives
     * zero instead of throwing on an empty string.
     */
    public String getGuideprice() {
        return TextUtils.isEmpty(guideprice)?"0":guideprice;
    }

    public void setGuideprice(String guideprice) {
        this.guideprice = guideprice;
    }
    
    /**
     * price_type is a plain int, so it is 0 until it is set.
     */
    public int getPrice_type() {
        return price_type;
    }

    public void setPrice_type(int price_type) {
        this.price_type = price_type;
    }

    public String getInfoId() {
        return TextUtils.isEmpty(infoId)?"":infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getPrice_input() {
        return TextUtils.isEmpty(price_input)?"0":price_input;
    }

    public void setPrice_input(String price_input) {
        this.price_input = price_input;
    }

    public String getPrice() {
        return TextUtils.isEmpty(price)?"":price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsConfigPrice() {
        return TextUtils.isEmpty(isConfigPrice)?"0":isConfigPrice;
    }

    public void setIsConfigPrice(String isConfigPrice) {
        this.isConfigPrice = isConfigPrice;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
