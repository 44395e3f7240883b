/*
 * A single-choice filter popup. It shows FilterBean rows from a list that it owns and keeps in
 * sync with a RecyclerView adapter. Construction inflates the shared popup layout through
 * CommonPopWindow and then calls initView, which creates the adapter over that list.
 * setFilterbeans swaps the list's contents in place. A tap on an unselected row moves the
 * selection flag to it, redraws, notifies the listener and dismisses. A tap on the selected row
 * just dismisses. Rows use the item_filter_common layout.
 */
package com.melrenia.wellevio.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.utils.SpanHelper;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.cararea.bean.FilterBean;

import java.util.ArrayList;
import java.util.List;

public class CommonFilterPopupWindow extends CommonPopWindow {
    /**
     * The same instance is given to the adapter. Click positions index into it, so it is only
     * cleared and refilled, never reassigned.
     */
    private List<FilterBean> filterbeans = new ArrayList<>();
    FilterAdapter adapter;
    private boolean showRigthBinggo;
    private OnItemClickListener itemClickListener;

    /**
     * The value is read when initView creates the adapter during construction. Setting it
     * later passes it to the adapter built then and redraws.
     */
    public CommonFilterPopupWindow setShowRigthBinggo(boolean showRigthBinggo) {
        this.showRigthBinggo = showRigthBinggo;
        if (adapter != null) {
            adapter.showBinggo = showRigthBinggo;
            adapter.notifyDataSetChanged();
        }
        return this;
    }
    public CommonFilterPopupWindow setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Passing false to the superclass removes the dark background drawable. The size is set to
     * match-parent width and wrap-content height before the list view is wired.
     */
    public CommonFilterPopupWindow(Activity mContext) {
        super(mContext, R.layout.view_filter_pop, false);
        initView(mContext);
    }

    /**
     * Invoked by the constructor. Calling it again would attach a new adapter and lose the
     * reference to the old one.
     */
    public void initView(Context mContext) {
        RecyclerView recyclerView = getContentView().findViewById(R.id.rcy_filter);
        adapter = new FilterAdapter(filterbeans, showRigthBinggo);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position is taken as a direct index into filterbeans, which presumes no
                // extra rows sit in front of the data.
                FilterBean filterBean = filterbeans.get(position);
                // A row that is already selected produces no callback; the popup simply closes.
                if (filterBean.getCheckSelected() == 1) {
                    dismiss();
                    return;
                }

                // Resetting every flag before marking the tapped one keeps a single selected row.
                for (FilterBean filterBe : filterbeans) {
                    filterBe.setCheckSelected(0);
                }
                filterBean.setCheckSelected(1);
                // Explicit outer reference, since the parameter named adapter hides the field
                // here.
                CommonFilterPopupWindow.this.adapter.notifyDataSetChanged();

                if (itemClickListener != null) {
                    // The whole list is passed along with its updated flags, not just the picked
                    // item.
                    itemClickListener.onItemClick(filterBean.getId(), filterBean.getName(), filterbeans);
                }
                dismiss();
            }
        });

        recyclerView.setAdapter(adapter);

    }


    /**
     * A null list throws NullPointerException from addAll. The adapter refresh is skipped while it
     * does not yet exist.
     */
    public CommonFilterPopupWindow setFilterbeans(List<FilterBean> filterbeans) {
        this.filterbeans.clear();
        this.filterbeans.addAll(filterbeans);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return this;
    }


    /**
     * Binds FilterBean rows. Text colour follows checkSelected == 1, and optional right and count
     * texts are shown only when non-empty.
     */
    public static class FilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {
        private boolean showBinggo;

        public FilterAdapter(@Nullable List<FilterBean> data,boolean showBinggo) {
            super(R.layout.item_filter_common, data);
            this.showBinggo = showBinggo;
        }

        @Override
        protected void convert(BaseViewHolder holder, FilterBean filterBean) {
            SpanHelper.Bulider bulider = new SpanHelper.Bulider();
            bulider.addContent(filterBean.getName());
            if (filterBean.getCheckSelected() == 1) {
                bulider.setColor("#0055FF");
            } else {
                bulider.setColor("#1B1C33");
            }

            holder.setText(R.id.filter_name, bulider.build());

            if (TextUtils.isEmpty(filterBean.getRight())) {
                holder.setGone(R.id.tv_right, false);
            } else {
                holder.setGone(R.id.tv_right, true);
                SpanHelper.Bulider bulider1 = new SpanHelper.Bulider();
                bulider1.addContent(filterBean.getRight());

                if (filterBean.getCheckSelected() == 1) {
                    bulider1.setColor("#0055FF");
                } else {
                    bulider1.setColor("#1B1C33");
                }

                holder.setText(R.id.tv_right, bulider1.build());
            }
            if (TextUtils.isEmpty(filterBean.getCount())) {
                holder.setGone(R.id.tv_count, false);
            } else {
                holder.setGone(R.id.tv_count, true);
                SpanHelper.Bulider bulider2 = new SpanHelper.Bulider();
                bulider2.addContent(filterBean.getCount());

                if (filterBean.getCheckSelected() == 1) {
                    bulider2.setColor("#0055FF");
                } else {
                    bulider2.setColor("#1B1C33");
                }

                holder.setText(R.id.tv_count, bulider2.build());
            }
            // True only when this row is selected and showBinggo is on.
            holder.setGone(R.id.img_binggo, filterBean.getCheckSelected() == 1&&showBinggo);
        }
    }

    /**
     * Called with the picked id and name and the list whose flags now mark that pick.
     */
    public interface OnItemClickListener {
        void onItemClick(String id,String name, List<FilterBean> filterbeans);
    }
}
