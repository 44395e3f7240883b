/*
 * Binds the model list: model rows (type 1) show the short name and a price, an "any model" row
 * (type 3) reuses the same layout without the price, and type 2 draws a separator line that needs
 * no data. convert chooses what to bind from the holder's view type.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.carbrandselector.R;
import com.wellevio.mcgj.android.sdk.carbrandselector.entity.CarModelSelectorEntity;

import java.util.List;

public class CarModelSelectorAdapter extends AbstractMultiItemAdapter<CarModelSelectorEntity> {

    private CarModelSelectorEntity mSelectedItem;

    public CarModelSelectorAdapter(List<CarModelSelectorEntity> data) {
        super(data);
    }

    @Override
    public void addItemTypeForAdapter() {
        addItemType(1, R.layout.car_brand_selector_recycle_item_select_model);
        addItemType(3, R.layout.car_brand_selector_recycle_item_select_model);
        addItemType(2, R.layout.car_brand_selector_recycle_item_select_car_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarModelSelectorEntity item) {
        int itemViewType = helper.getItemViewType();
        if (1 == itemViewType) {
            // The price view is hidden when the price is empty, so rows without a price show only
            // the name.
            helper.setText(R.id.tv_name, item.getLBean().getSname())
                    .setText(R.id.tv_price, item.getLBean().getPrice())
                    .setGone(R.id.tv_price, TextUtils.isEmpty(item.getLBean().getPrice()));
        } else if (3 == itemViewType) {
            // The price view is hidden explicitly because this row shares its layout with priced
            // model rows, and a recycled holder may still show an old price.
            helper.setText(R.id.tv_name, "不限车型")
                    .setGone(R.id.tv_price, true);
        }
    }

    public CarModelSelectorEntity getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(CarModelSelectorEntity selectedItem) {
        this.mSelectedItem = selectedItem;
    }
}
