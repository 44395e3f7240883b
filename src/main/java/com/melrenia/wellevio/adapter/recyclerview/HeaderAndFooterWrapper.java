/*
 * Header views are kept in a SparseArrayCompat keyed by their own view type, in the order they
 * were added. Positions below the header count map to those views. Every later position is handed
 * to the inner adapter after subtracting the header count, both for view types and binding. The
 * observer registered in the constructor applies the same shift to the inner adapter's change
 * notices, so add headers before items start changing.
 */
package com.melrenia.wellevio.adapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts header views above the rows of another RecyclerView adapter. Each header is its own row
 * type; every other position is handed to the inner adapter, shifted by the number of headers.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view types count up from here: the first header is 200000 and the second 200001. They
     * must not match any inner adapter type, such as BaseAdapter's 100001 and 100002.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 200000;

    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // Changes announced by the inner adapter are redrawn by this one.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Only the two positions are shifted; itemCount is not passed on.
                notifyItemMoved(fromPosition + getHeadersCount(), toPosition + getHeadersCount());
            }
        });
    }

    public void addHeaderView(View view) {
        // Using the current size as the offset gives each new header the next type, so
        // keyAt(position) returns the headers in add order.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    private int getHeadersCount() {
        return mHeaderViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return mHeaderViews.keyAt(position);
        }
        // With 2 headers, position 5 becomes inner position 3.
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inner view types find no header here and fall through to the inner adapter.
        View header = mHeaderViews.get(viewType);
        if (header != null) {
            // The holder wraps the stored header view itself, not a fresh copy.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeadersCount()) {
            // Header views come ready-made, so there is nothing to bind.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount();
    }
}
