/*
 * Data-free placeholder row reporting item type 3, so the list gives it a separate layout.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.area;

import com.wellevio.library.adapter.base.entity.MultiItemEntity;

/**
 * 地区选择，占位样式
 * */
public class TransAreaBean implements MultiItemEntity{

    @Override
    public int getItemType() {
        return 3;
    }

}
