/*
 * Base for multi-type lists that mix header rows (type 1) with data rows (type 2). The constructor
 * hands the data to the superclass and then calls addItemTypes, so subclasses register their
 * layouts there. Both attach hooks pass TYPE_HEADER to FullSpanUtil, so header rows take the whole
 * width when the list is laid out in spans.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.area;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.library.adapter.base.BaseMultiItemQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public abstract class BaseHeaderAdapter<T extends MultiItemEntity>  extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DATA = 2;

    public BaseHeaderAdapter(List<T> data) {
        super(data);
        // This runs inside this constructor, before any subclass field initialisers, so
        // implementations should only call addItemType.
        addItemTypes();
    }

    protected abstract void addItemTypes();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_HEADER);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, TYPE_HEADER);
    }

}
