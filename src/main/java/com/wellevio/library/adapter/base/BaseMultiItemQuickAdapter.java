package com.wellevio.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.wellevio.library.adapter.base.entity.IExpandable;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows choose their layout by item type: each type is registered with
 * {@link #addItemType}. Rows that are {@link IExpandable} can show and hide their child rows,
 * which are kept in the same data list right after their parent.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : -255;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts == null ? 0 : layouts.get(viewType, 0);
        if (layoutResId == 0) {
            throw new IllegalStateException("no layout added for item type " + viewType);
        }
        return createBaseViewHolder(parent, layoutResId);
    }

    // ---- expandable rows --------------------------------------------------------------------

    /**
     * Shows the children of the row at a data position; children that are themselves expanded
     * bring their own children along. Returns how many rows were inserted.
     */
    public int expand(int position, boolean animate, boolean shouldNotify) {
        IExpandable expandable = getExpandableItem(position);
        if (expandable == null) {
            return 0;
        }
        int count = 0;
        if (!expandable.isExpanded()) {
            List<T> rows = flatten(expandable);
            mData.addAll(position + 1, rows);
            count = rows.size();
            expandable.setExpanded(true);
        }
        if (shouldNotify) {
            if (animate) {
                int layoutPosition = position + getHeaderLayoutCount();
                notifyItemChanged(layoutPosition);
                notifyItemRangeInserted(layoutPosition + 1, count);
            } else {
                notifyDataSetChanged();
            }
        }
        return count;
    }

    public int expand(int position, boolean animate) {
        return expand(position, animate, true);
    }

    /** Hides the children (and their shown children) of the row at a data position. */
    public int collapse(int position, boolean animate) {
        IExpandable expandable = getExpandableItem(position);
        if (expandable == null) {
            return 0;
        }
        int count = 0;
        if (expandable.isExpanded()) {
            count = removeShownChildren(expandable, position + 1);
            expandable.setExpanded(false);
        }
        int layoutPosition = position + getHeaderLayoutCount();
        if (animate) {
            notifyItemChanged(layoutPosition);
            notifyItemRangeRemoved(layoutPosition + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    /** Data position of the expandable row whose children hold the item, or -1. */
    public int getParentPosition(T item) {
        int position = mData.indexOf(item);
        for (int i = position - 1; i >= 0; i--) {
            T candidate = mData.get(i);
            if (candidate instanceof IExpandable) {
                List subItems = ((IExpandable) candidate).getSubItems();
                if (subItems != null && subItems.contains(item)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private IExpandable getExpandableItem(int position) {
        T item = getItem(position);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }

    @SuppressWarnings("unchecked")
    private List<T> flatten(IExpandable expandable) {
        List<T> rows = new ArrayList<>();
        List subItems = expandable.getSubItems();
        if (subItems == null) {
            return rows;
        }
        for (Object sub : subItems) {
            rows.add((T) sub);
            if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) {
                rows.addAll(flatten((IExpandable) sub));
            }
        }
        return rows;
    }

    private int removeShownChildren(IExpandable expandable, int from) {
        int count = flatten(expandable).size();
        for (int i = 0; i < count && from < mData.size(); i++) {
            mData.remove(from);
        }
        return count;
    }
}
