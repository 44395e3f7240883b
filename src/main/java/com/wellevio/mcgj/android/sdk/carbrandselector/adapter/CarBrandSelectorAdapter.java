/*
 * Binds the brand list as a multi-type list: section titles (type 1), brand rows (type 2),
 * separator lines (type 3), an "any brand" row (type 4) and a history row (type 5) that nests its
 * own RecyclerView filled by HistoryAdapter. The selected brand is highlighted by comparing object
 * identity with mSelectedItem. A tap on a history entry can update that selection through
 * mHistoryHash and then reports the entry's code to HistoryClickListener. The owner supplies the
 * listener and the map through their setters.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractQuickAdapter;
import com.wellevio.mcgj.android.sdk.carbrandselector.R;
import com.wellevio.mcgj.android.sdk.carbrandselector.bean.CarBrandSelectorBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.entity.CarBrandSelectorEntity;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.uikit.line.McgjGridSpaceItemDecoration;

import java.util.List;
import java.util.Map;

public class CarBrandSelectorAdapter extends AbstractMultiItemAdapter<CarBrandSelectorEntity> {

    /**
     * Compared by reference in convert, so only the exact entity instance passed to
     * setSelectedItem is drawn in the highlight colour.
     */
    private CarBrandSelectorEntity mSelectedItem;

    private HistoryClickListener mHistoryClickListener;

    /**
     * Maps a position in the history list to the entity that should become selected when that
     * history entry is tapped.
     */
    private Map<Integer, CarBrandSelectorEntity> mHistoryHash;

    public CarBrandSelectorAdapter(List<CarBrandSelectorEntity> data) {
        super(data);
    }

    @Override
    public void addItemTypeForAdapter() {
        // Types 2 and 4 share one layout, so the "any brand" row reuses the brand row's name and
        // logo views.
        addItemType(2, R.layout.car_brand_selector_recycle_item_select_car_item);
        addItemType(4, R.layout.car_brand_selector_recycle_item_select_car_item);
        addItemType(3, R.layout.car_brand_selector_recycle_item_select_car_line);
        addItemType(1, R.layout.car_brand_selector_recycle_item_select_car_title);
        addItemType(5, R.layout.car_brand_selector_recycle_item_brand_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBrandSelectorEntity item) {
        int itemViewType = helper.getItemViewType();
        if (1 == itemViewType) {
            helper.setText(R.id.tv_label, item.getCarLabel());
        } else if (2 == itemViewType) {
            // The logo view is hidden when the brand has no picture URL, but the image load below
            // still runs.
            helper.setText(R.id.tv_name, item.getLBean().getName())
                    .setTextColor(R.id.tv_name, ColorUtils.getColor(mSelectedItem == item ? R.color.ui_primary_color_0055FF : R.color.ui_base_font_black_1B1C33))
                    .setGone(R.id.iv_logo, TextUtils.isEmpty(item.getLBean().getPic()));
            McgjImageLoader.getInstance().loadImage(getContext(), item.getLBean().getPic()).into((ImageView) helper.getView(R.id.iv_logo));
        } else if (4 == itemViewType) {
            // The "any brand" row always shows the bundled default logo, set visible here because
            // a recycled holder may have come from a brand row that hid it.
            helper.setText(R.id.tv_name, "不限品牌")
                    .setVisible(R.id.iv_logo, true);
            McgjImageLoader.getInstance().loadImage(getContext(), R.drawable.car_brand_selector_default_logo).into((ImageView) helper.getView(R.id.iv_logo));

        } else if (5 == itemViewType) {
            RecyclerView rvHistory = helper.getView(R.id.rv_history);
            List<CarBrandSelectorBean.LBean> historyList = item.getHistoryList();
            // The decoration is added only when none exists, because holders are rebound and a
            // second decoration would add the spacing again.
            if (rvHistory.getItemDecorationCount() == 0) {
                rvHistory.addItemDecoration(new McgjGridSpaceItemDecoration(5, SizeUtils.dp2px(16f), SizeUtils.dp2px(16f), true));
            }
            // A new HistoryAdapter is created on every bind. Its instance initializer registers
            // the click listener, which captures this bind's historyList, so positions always
            // refer to the list currently shown.
            rvHistory.setAdapter(new HistoryAdapter(R.layout.car_brand_selector_recycle_item_sub_item_history, historyList) {
                {
                    setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Nothing happens without a listener. With a listener but no map, the
                            // code is still reported but the selection is left unchanged.
                            if (mHistoryClickListener != null) {
                                CarBrandSelectorBean.LBean lBean = historyList.get(position);

                                if (mHistoryHash != null) {
                                    // If the map has no entity at this position, a new entity
                                    // wrapping the history bean is selected instead. Because the
                                    // highlight uses identity, that new entity matches no row in
                                    // the main list.
                                    CarBrandSelectorEntity carBrandSelectorEntity = mHistoryHash.get(position);
                                    if (carBrandSelectorEntity == null) {
                                        carBrandSelectorEntity = new CarBrandSelectorEntity();
                                        carBrandSelectorEntity.setLBean(lBean);
                                    }
                                    CarBrandSelectorAdapter.this.setSelectedItem(carBrandSelectorEntity);
                                    // A full refresh redraws the highlight colour on every brand
                                    // row after the selection changes.
                                    CarBrandSelectorAdapter.this.notifyDataSetChanged();
                                }

                                mHistoryClickListener.onClickHistoryItem(lBean.getCode());
                            }
                        }
                    });
                }
            });
        }
    }

    public CarBrandSelectorEntity getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(CarBrandSelectorEntity selectedItem) {
        this.mSelectedItem = selectedItem;
    }

    public HistoryClickListener getHistoryClickListener() {
        return mHistoryClickListener;
    }

    public void setHistoryClickListener(HistoryClickListener mHistoryClickListener) {
        this.mHistoryClickListener = mHistoryClickListener;
    }

    public Map<Integer, CarBrandSelectorEntity> getHistoryHash() {
        return mHistoryHash;
    }

    public void setHistoryHash(Map<Integer, CarBrandSelectorEntity> mHistoryHash) {
        this.mHistoryHash = mHistoryHash;
    }

    /**
     * Binds one history entry with its name and logo. It is used only inside the type 5 row.
     */
    public static class HistoryAdapter extends AbstractQuickAdapter<CarBrandSelectorBean.LBean> {

        public HistoryAdapter(int layoutResId, List<CarBrandSelectorBean.LBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarBrandSelectorBean.LBean item) {
            helper.setText(R.id.tv_name, item.getName());

            McgjImageLoader.getInstance().loadImage(getContext(), item.getPic()).into((ImageView) helper.getView(R.id.iv_logo));
        }
    }

    /**
     * Receives the code of the tapped history bean after any selection update has been applied.
     */
    public interface HistoryClickListener {
        void onClickHistoryItem(String code);
    }

}
