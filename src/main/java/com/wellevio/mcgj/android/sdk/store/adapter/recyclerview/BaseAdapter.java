/*
 * Lets store screens bind rows of the app's single-layout RecyclerView adapter through this
 * package's ViewHolder. For common rows, onCreateViewHolder inflates mLayoutId into that holder.
 * The inherited convert then narrows the holder type and forwards to convert(holder, data,
 * position), which by default forwards to convert(holder, data).
 */
package com.wellevio.mcgj.android.sdk.store.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * The store's one-layout adapter: the app's recyclerview.BaseAdapter, binding rows through
 * holders of this package's ViewHolder.
 */
public class BaseAdapter<T> extends com.melrenia.wellevio.adapter.recyclerview.BaseAdapter<T> {

    public BaseAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public com.melrenia.wellevio.adapter.recyclerview.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only common rows get the store holder; any other view type is left to the superclass.
        if (viewType == TYPE_COMMON_VIEW) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected final void convert(com.melrenia.wellevio.adapter.recyclerview.ViewHolder holder, T data, int position) {
        // The cast matches the holder that onCreateViewHolder makes for common rows.
        convert((ViewHolder) holder, data, position);
    }

    /** Binds one row. Override this or convert(holder, data). */
    protected void convert(ViewHolder holder, T data, int position) {
        convert(holder, data);
    }

    protected void convert(ViewHolder holder, T data) {
    }
}
