package com.wellevio.library.adapter.base.entity;

/**
 * A row of a {@link com.wellevio.library.adapter.base.BaseMultiItemQuickAdapter}: its item type
 * picks the layout registered with addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
