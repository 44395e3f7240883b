/*
 * Wraps another RecyclerView adapter and appends footer views after its rows. Positions below the
 * wrapped adapter's count go to that adapter, and each later position maps to one footer through a
 * view type of its own. The wrapped adapter's change events are re-sent as this adapter's, so the
 * list keeps up with its data.
 */
package com.wellevio.uilibrary.view.refsh.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter so footer views (the "loading more" row of PtrFrameLayout) can
 * follow its rows. Row positions and changes of the wrapped adapter pass through unchanged.
 */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer view types count down from here: the first footer is -2000, the second -2001, and so
     * on.
     */
    private static final int TYPE_FOOTER_BASE = -2000;

    private final RecyclerView.Adapter mAdapter;
    private final List<View> mFooters = new ArrayList<>();

    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Footers always follow every row, so a changed row range keeps the same positions here
        // and is forwarded unshifted.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    public void addFooter(View view) {
        // A view already added is ignored, so one footer never fills two positions.
        if (!mFooters.contains(view)) {
            mFooters.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeFooter(View view) {
        if (mFooters.remove(view)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 rows, position 6 is footer index 1 and gets view type -2000 - 1 =
        // -2001.
        int count = mAdapter.getItemCount();
        if (position >= count) {
            return TYPE_FOOTER_BASE - (position - count);
        }
        return mAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type must fall within the current footer range; -2000 minus the type gives back the
        // footer index, here -2000 - (-2001) = 1.
        if (viewType <= TYPE_FOOTER_BASE && viewType > TYPE_FOOTER_BASE - mFooters.size()) {
            View footer = mFooters.get(TYPE_FOOTER_BASE - viewType);
            // A view can have only one parent at a time, so the footer is detached from any
            // earlier parent before RecyclerView attaches it again.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footers are ready-made views, so only positions of the wrapped adapter are bound.
        if (position < mAdapter.getItemCount()) {
            mAdapter.onBindViewHolder(holder, position);
        }
    }
}
