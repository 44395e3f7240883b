/*
 * Combines the library item-type interface with Serializable, redeclaring getItemType.
 */
package com.melrenia.wellevio.bean.entiry;

import java.io.Serializable;

public interface MultiItemEntity extends Serializable, com.wellevio.library.adapter.base.entity.MultiItemEntity {
    int getItemType();
}
