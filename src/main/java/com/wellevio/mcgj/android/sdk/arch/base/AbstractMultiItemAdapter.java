package com.wellevio.mcgj.android.sdk.arch.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * List adapter whose rows have several layouts, one per item type. Subclasses register the
 * layouts in addItemTypeForAdapter, which the constructor calls.
 */
public abstract class AbstractMultiItemAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {

    public AbstractMultiItemAdapter(List<T> data) {
        super(data);
        addItemTypeForAdapter();
    }

    public abstract void addItemTypeForAdapter();
}
