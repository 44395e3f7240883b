/*
 * Section heading row for the model list: a single title string, reporting item type 1, which
 * ChooseModelAdapter binds to its title layout.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.model;

import com.wellevio.library.adapter.base.entity.MultiItemEntity;

/**
 * 标题样式
 * */
public class ModelTitileBean implements MultiItemEntity {
    public String title;

    public String getTitle() {
        return title;
    }

    public ModelTitileBean setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
