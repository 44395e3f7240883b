/*
 * Holds one car model choice when adding a car source: its id, name, configuration text, guide
 * price change text, and the outer and inside color options as lists of string maps. As a
 * BaseListTypeItemBean it also carries the inherited listItemType, for which TYPE_ONE to TYPE_FIVE
 * give the values 0 to 4. All accessors store and return fields as given, so both lists are null
 * until set.
 */
package com.melrenia.wellevio.bean;

import java.util.List;
import java.util.Map;

/**
 * 加车源选择车型
 */

public class AddCarsPickMidBean extends BaseListTypeItemBean {
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    public static final int TYPE_THREE = 2;
    public static final int TYPE_FOUR = 3;
    public static final int TYPE_FIVE = 4;
    private String mid;
    private String mname;
    private String configPrice;//配置信息
    private String changeGuidePriceDesc;
    /**
     * Not initialized here, unlike carCodeList in AddCarsBean, so readers must check colorList and
     * insideColorList for null.
     */
    private List<Map<String, String>> colorList;
    private List<Map<String, String>> insideColorList;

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

    public List<Map<String, String>> getColorList() {
        return colorList;
    }

    public void setColorList(List<Map<String, String>> colorList) {
        this.colorList = colorList;
    }

    public List<Map<String, String>> getInsideColorList() {
        return insideColorList;
    }

    public void setInsideColorList(List<Map<String, String>> insideColorList) {
        this.insideColorList = insideColorList;
    }

    public String getChangeGuidePriceDesc() {
        return changeGuidePriceDesc;
    }

    public void setChangeGuidePriceDesc(String changeGuidePriceDesc) {
        this.changeGuidePriceDesc = changeGuidePriceDesc;
    }
}
