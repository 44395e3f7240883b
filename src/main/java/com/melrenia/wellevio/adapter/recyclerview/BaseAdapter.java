package com.melrenia.wellevio.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-layout RecyclerView adapter. Subclasses bind a row in convert, with or without its
 * position. With openEmpty set, an empty list shows a single no-data row
 * (R.layout.record_recycler_item_no_data unless another layout is given), bound in convertNoData.
 */
public class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public static final int TYPE_COMMON_VIEW = 100001;
    public static final int TYPE_NO_DATA = 100002;

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    private int mNoDataLayoutId;
    private boolean openEmpty;
    private OnItemClickListeners<T> mItemClickListener;

    public BaseAdapter(Context context, int layoutId, List<T> datas) {
        this(context, layoutId, datas, false);
    }

    public BaseAdapter(Context context, int layoutId, List<T> datas, boolean openEmpty) {
        this(context, layoutId, com.melrenia.wellevio.R.layout.record_recycler_item_no_data, datas, openEmpty);
    }

    public BaseAdapter(Context context, int layoutId, int noDataLayoutId, List<T> datas, boolean openEmpty) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mNoDataLayoutId = noDataLayoutId;
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        this.openEmpty = openEmpty;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_DATA) {
            return ViewHolder.create(mContext, mNoDataLayoutId, parent);
        }
        return ViewHolder.create(mContext, mLayoutId, parent);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NO_DATA) {
            convertNoData(holder, null);
            return;
        }
        final T data = mDatas.get(position);
        final int dataPosition = position;
        convert(holder, data, position);
        // The row reports the item it was bound with, so a wrapper that puts header rows before
        // this adapter's rows (HeaderAndFooterWrapper) does not shift the clicked item.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder, data, dataPosition);
                }
            }
        });
    }

    /**
     * Binds one row. Override this or convert(holder, data).
     */
    protected void convert(ViewHolder holder, T data, int position) {
        convert(holder, data);
    }

    protected void convert(ViewHolder holder, T data) {
    }

    /**
     * Binds the no-data row; data is null.
     */
    protected void convertNoData(ViewHolder holder, T data) {
    }

    @Override
    public int getItemCount() {
        if (mDatas.isEmpty() && openEmpty) {
            return 1;
        }
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas.isEmpty() && openEmpty) {
            return TYPE_NO_DATA;
        }
        return TYPE_COMMON_VIEW;
    }

    public List<T> getData() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListeners<T> itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListeners<T> {
        void onItemClick(RecyclerView.ViewHolder viewHolder, T data, int position);
    }
}
