/*
 * Carries the data for one car-source entry being added: names and ids as strings, an int count,
 * color and interior color choices as lists of string maps, and a list of car code strings. It
 * extends BaseListTypeItemBean, so each instance also holds the inherited int listItemType that a
 * list can read to pick a row form, and TYPE_ONE and TYPE_TWO are the two values given here for
 * that tag. Every member is a plain getter or setter with no checks, so values pass through
 * unchanged. Fields stay null, or 0 for Num, until set, except carCodeList.
 */
package com.melrenia.wellevio.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 加车源
 */

public class AddCarsBean extends BaseListTypeItemBean {
    /**
     * Values 0 and 1 meant for the inherited listItemType; this class never sets or compares them
     * itself, and 0 is also what an unset tag holds.
     */
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;

    private String mname;
    private String psid;
    private String mid;
    private String penny;
    private String configPrice;//配置信息
    private String color;//颜色
    private String insideColor;//内饰颜色
    private int Num;
    private String price;
    private String pbid;//品牌
    private String pbName;
    private String psName;
    private String interiorColorCode;
    private String colorCode;
    private String vinStr;
    private List<Map<String, String>> colorArrList;//车辆颜色列表
    private List<Map<String, String>> interiorColorList;//内饰颜色列表
    /**
     * Starts as an empty ArrayList, so getCarCodeList returns a non-null list until setCarCodeList
     * replaces it; after that it returns whatever was passed, null included.
     */
    private List<String> carCodeList = new ArrayList<>();

    public String getPsid() {
        return psid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }


    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getConfigPrice() {
        return configPrice;
    }

    public void setConfigPrice(String configPrice) {
        this.configPrice = configPrice;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getInsideColor() {
        return insideColor;
    }

    public void setInsideColor(String insideColor) {
        this.insideColor = insideColor;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPenny() {
        return penny;
    }

    public void setPenny(String penny) {
        this.penny = penny;
    }

    public List<Map<String, String>> getColorArrList() {
        return colorArrList;
    }

    public void setColorArrList(List<Map<String, String>> colorArrList) {
        this.colorArrList = colorArrList;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        // The parameter is num and the field is Num, so the names differ only in case and the
        // assignment needs no this qualifier.
        Num = num;
    }

    public List<Map<String, String>> getInteriorColorList() {
        return interiorColorList;
    }

    public void setInteriorColorList(List<Map<String, String>> interiorColorList) {
        this.interiorColorList = interiorColorList;
    }

    public String getPbid() {
        return pbid;
    }

    public void setPbid(String pbid) {
        this.pbid = pbid;
    }

    public String getPbName() {
        return pbName;
    }

    public void setPbName(String pbName) {
        this.pbName = pbName;
    }

    public String getPsName() {
        return psName;
    }

    public void setPsName(String psName) {
        this.psName = psName;
    }

    public String getInteriorColorCode() {
        return interiorColorCode;
    }

    public void setInteriorColorCode(String interiorColorCode) {
        this.interiorColorCode = interiorColorCode;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getVinStr() {
        return vinStr;
    }

    public void setVinStr(String vinStr) {
        this.vinStr = vinStr;
    }

    /**
     * Declared with the raw List type, so callers see elements as Object and must cast them to
     * String themselves.
     */
    public List getCarCodeList() {
        return carCodeList;
    }

    public void setCarCodeList(List<String> carCodeList) {
        this.carCodeList = carCodeList;
    }
}
