/*
 * Gives every subclass an int listItemType, zero until set, and marks the subclasses Serializable.
 */
package com.melrenia.wellevio.bean;

import java.io.Serializable;

/**
 * 共用基本类，带type标识的列表项
 */

public class BaseListTypeItemBean implements Serializable {
    private int listItemType;

    public int getListItemType() {
        return listItemType;
    }

    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }


}
