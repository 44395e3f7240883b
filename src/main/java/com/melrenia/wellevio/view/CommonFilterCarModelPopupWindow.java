/*
 * A drop-down popup that lists FilterBean rows in a RecyclerView and lets the user pick exactly
 * one of them. The constructor inflates the shared popup layout through CommonPopWindow and then
 * runs initView, which builds the adapter over the filterbeans list. setFilterbeans refills that
 * list in place. A row tap updates every bean's checkSelected flag, redraws, reports the chosen
 * id, name and whole list to the listener, and closes the popup. Tapping the row that is already
 * selected only closes it.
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

public class CommonFilterCarModelPopupWindow extends CommonPopWindow {
    /**
     * Handed to the adapter when it is built. setFilterbeans changes its contents and never
     * replaces the reference, and the click handler indexes this list by adapter position.
     */
    private List<FilterBean> filterbeans = new ArrayList<>();
    FilterAdapter adapter;
    private boolean showRigthBinggo;
    private OnItemClickListener itemClickListener;

    /**
     * The adapter copies this flag when initView builds it, and the constructor already runs
     * initView. A value set afterwards is passed on to the existing adapter and its rows.
     */
    public CommonFilterCarModelPopupWindow setShowRigthBinggo(boolean showRigthBinggo) {
        this.showRigthBinggo = showRigthBinggo;
        if (adapter != null) {
            adapter.showBinggo = showRigthBinggo;
            adapter.notifyDataSetChanged();
        }
        return this;
    }
    public CommonFilterCarModelPopupWindow setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * The false flag makes CommonPopWindow drop the translucent background that init set. It also
     * sets a wrap-content height and a match-parent width before initView looks up the
     * RecyclerView.
     */
    public CommonFilterCarModelPopupWindow(Activity mContext) {
        super(mContext, R.layout.view_filter_pop, false);
        initView(mContext);
    }

    /**
     * Public and called once by the constructor. A second call would build a fresh adapter and
     * replace the one in the field.
     */
    public void initView(Context mContext) {
        RecyclerView recyclerView = getContentView().findViewById(R.id.rcy_filter);
        adapter = new FilterAdapter(filterbeans, showRigthBinggo);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The adapter position is used directly as the list index, so rows and entries of
                // filterbeans must correspond one to one.
                FilterBean filterBean = filterbeans.get(position);
                // Re-tapping the current selection closes the popup without calling the listener.
                if (filterBean.getCheckSelected() == 1) {
                    dismiss();
                    return;
                }

                // All flags are cleared first, so after the next line exactly one bean has
                // checkSelected == 1.
                for (FilterBean filterBe : filterbeans) {
                    filterBe.setCheckSelected(0);
                }
                filterBean.setCheckSelected(1);
                // Qualified with the outer class because the callback's own adapter parameter
                // hides the field.
                CommonFilterCarModelPopupWindow.this.adapter.notifyDataSetChanged();

                if (itemClickListener != null) {
                    // The listener sees the list with the new selection already applied.
                    itemClickListener.onItemClick(filterBean.getId(), filterBean.getName(), filterbeans);
                }
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * Replaces the rows in place. A null argument makes ArrayList.addAll throw
     * NullPointerException. Before initView runs, adapter is null and only the list is filled.
     */
    public CommonFilterCarModelPopupWindow setFilterbeans(List<FilterBean> filterbeans) {
        this.filterbeans.clear();
        this.filterbeans.addAll(filterbeans);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return this;
    }


    /**
     * Renders one FilterBean per row. Name, right text and count each get the selected colour when
     * checkSelected == 1 and the normal colour otherwise.
     */
    public static class FilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {
        private boolean showBinggo;

        public FilterAdapter(@Nullable List<FilterBean> data,boolean showBinggo) {
            super(R.layout.item_filter_car_model_common, data);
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

            // The right-hand and count views are toggled by whether their text is empty, and only
            // non-empty text is built into a coloured span.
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
            // The marker's flag is true only for the selected row, and only when showBinggo was
            // set.
            holder.setGone(R.id.img_binggo, filterBean.getCheckSelected() == 1&&showBinggo);
        }
    }

    /**
     * Receives the chosen bean's id and name plus the full list after its flags were updated.
     */
    public interface OnItemClickListener {
        void onItemClick(String id,String name, List<FilterBean> filterbeans);
    }
}
