/*
 * Top-level row of a three-level expandable list: it holds a title and an index, owns level-one
 * children, and reports item type 0 and level 0.
 */
package com.melrenia.wellevio.business.carsource.batchpublish.model;

import com.wellevio.library.adapter.base.entity.AbstractExpandableItem;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

public class BatchPublish4sLevel0VM extends AbstractExpandableItem<BatchPublish4sLevel1VM> implements MultiItemEntity {

    public String title;
    public int index;

    public BatchPublish4sLevel0VM(String title, int index) {

        this.title = title;
        this.index = index;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
