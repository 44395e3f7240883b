package com.wellevio.mcgj.android.sdk.arch.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * One-layout list adapter of the broker SDK. It can page: an AbstractActivity drives its
 * load-more.
 */
public abstract class AbstractQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {

    public AbstractQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
