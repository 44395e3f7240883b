/*
 * Adapts the library quick adapter to store types. createBaseViewHolder makes holders of this
 * package's BaseViewHolder. setOnItemClickListener wraps a store listener in a library listener,
 * so clicks reach it with this store adapter as the source.
 */
package com.wellevio.mcgj.android.sdk.store.view.base;

import android.view.View;

import java.util.List;

/**
 * The store's quick adapter: the adapter library's BaseQuickAdapter, with holders of this
 * package's BaseViewHolder and an item click listener that is handed this adapter type.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder>
        extends com.wellevio.library.adapter.base.BaseQuickAdapter<T, K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // A null listener is passed on as null rather than wrapped, so no wrapper is left calling
        // a missing listener.
        if (listener == null) {
            super.setOnItemClickListener((com.wellevio.library.adapter.base.BaseQuickAdapter.OnItemClickListener) null);
            return;
        }
        super.setOnItemClickListener(new com.wellevio.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.wellevio.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                listener.onItemClick(BaseQuickAdapter.this, view, position);
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // The holder is always a plain BaseViewHolder, whatever K is.
        return (K) new BaseViewHolder(view);
    }
}
