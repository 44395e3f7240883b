/*
 * Abstract RecyclerView adapter that binds a list of beans to one item layout and, while the list
 * is shorter than a cap, appends one extra row using a separate no-data layout. getItemCount
 * decides whether that extra row exists and getItemViewType marks every position past the data as
 * TYPE_NO_DATA. onCreateViewHolder and onBindViewHolder then pick the layout and the subclass
 * hook, convert or convertNoData. Taps on data rows go to an optional OnItemClickListeners.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class DiscoveryRecyclerAdapter<Bean> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int MAX_UPLOAD_IMAGE = 8;
    public static final int TYPE_COMMON_VIEW = 100001;
    public static final int TYPE_NO_DATA = 100002;
    /**
     * Zero, the default, means the cap falls back to MAX_UPLOAD_IMAGE.
     */
    private int maxUploadImage;

    /**
     * 布局资源id
     **/
    private int noDataLayoutId = -1;
    private int layoutId;
    protected Context mContext;
    protected List<Bean> mDatas;
    private boolean hasShowNoData;

    public DiscoveryRecyclerAdapter(Context mContext, int layoutId, List<Bean> mdatas) {
        this(mContext, layoutId, mdatas, false);
    }

    /**
     * @param mContext     上下文对象
     * @param layoutId     正常显示布局的xml的id
     * @param mDatas       展示的数据集合
     */
    public DiscoveryRecyclerAdapter(Context mContext, int layoutId, List<Bean> mDatas, boolean hasShowNoData) {
        this(mContext, layoutId, -1, mDatas, hasShowNoData);
    }

    /**
     * A noDatalayoutId of -1 selects the built-in record_recycler_item_no_data layout in
     * onCreateViewHolder.
     */
    public DiscoveryRecyclerAdapter(Context mContext, int layoutId, int noDatalayoutId, List<Bean> mDatas, boolean hasShowNoData) {
        this.mContext = mContext;
        // A null list is replaced with an empty one so getItemCount and getItemViewType can call
        // size without a null check.
        this.mDatas = mDatas == null ? new ArrayList<>() : mDatas;
        this.layoutId = layoutId;
        this.hasShowNoData = hasShowNoData;
        this.noDataLayoutId = noDatalayoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_COMMON_VIEW:
                viewHolder = ViewHolder.create(mContext, layoutId, parent);
                break;
            case TYPE_NO_DATA:
                viewHolder = ViewHolder.create(mContext, noDataLayoutId == -1 ? R.layout.record_recycler_item_no_data : noDataLayoutId, parent);
                break;
        }

        return viewHolder;
    }

    public void setMaxUploadImage(int maxUploadImage) {
        this.maxUploadImage = maxUploadImage;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_COMMON_VIEW:
                bindCommonItem(holder, position);
                break;
            case TYPE_NO_DATA:
                bindNoDataItem(holder, position);
                break;
        }
    }

    private void bindCommonItem(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        Bean bean = mDatas.get(position);
        convert(viewHolder, bean);
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null){
                    // position is the one captured at bind time, used both to look up the bean and
                    // as the reported index.
                    mItemClickListener.onItemClick(viewHolder, mDatas.get(position), position);
                }
            }
        });
    }

    private void bindNoDataItem(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The no-data row has no bean, so subclasses receive null; the default convertNoData does
        // nothing.
        convertNoData(viewHolder, null);
    }

    public Bean getItem(int pos) {
        if (mDatas == null || mDatas.isEmpty()) {
            return null;
        }
        // For a non-empty list, an index at or past the end, such as the trailing extra row,
        // throws IndexOutOfBoundsException from List.get.
        return mDatas.get(pos);
    }

    @Override

    public int getItemCount() {
        // Example with maxUploadImage 0: 3 beans give 4 rows, the last being the extra slot; 8
        // beans give 8 rows and no slot; an empty list gives 1 row.
        return mDatas.size() < (maxUploadImage == 0 ? MAX_UPLOAD_IMAGE : maxUploadImage) ? (mDatas.size() + 1) : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas == null || mDatas.isEmpty()) {
            return TYPE_NO_DATA;
        } else {
            // With 3 beans, position 3 is the extra slot and gets TYPE_NO_DATA; positions 0 to 2
            // are data rows.
            if (position >= mDatas.size()) {
                return TYPE_NO_DATA;
            }
            return TYPE_COMMON_VIEW;
        }
    }

    protected abstract void convert(ViewHolder viewHolder, Bean bean);

    protected void convertNoData(ViewHolder viewHolder, Bean bean) {
    }

    /**
     * Stays null until setOnItemClickListener is called; until then taps on data rows are ignored.
     */
    private OnItemClickListeners<Bean> mItemClickListener;

    public void setOnItemClickListener(OnItemClickListeners<Bean> listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListeners<T> {

        void onItemClick(RecyclerView.ViewHolder holder, T bean, int position);
    }

}
